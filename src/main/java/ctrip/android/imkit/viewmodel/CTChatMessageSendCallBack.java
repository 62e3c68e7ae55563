package ctrip.android.imkit.viewmodel;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told just before a message is handed to the SDK for sending (to adjust it).
 */
public interface CTChatMessageSendCallBack {
    void prepareSend(IMMessage message);
}
