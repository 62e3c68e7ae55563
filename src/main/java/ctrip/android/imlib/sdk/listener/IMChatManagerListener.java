package ctrip.android.imlib.sdk.listener;

import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;

import java.util.List;

/**
 * Listens to one conversation's traffic: new messages, read receipts, typing, revoked messages and the
 * state of message sync.
 */
public interface IMChatManagerListener {
    void onReceiveMessage(List<IMMessage> messages);

    void onReceiveMessageReceipt(String partnerJId, String messageId, long timeStamp);

    void onReceiveTypingMessage(int status, String partnerJId, String userId);

    void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification);

    void onMessageSyncStatusChange(int status, boolean finished);
}
