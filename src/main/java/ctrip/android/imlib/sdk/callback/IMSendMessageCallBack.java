package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told when a message was sent (or failed); the last argument is a note or the message id before sending.
 */
public interface IMSendMessageCallBack {
    void onSent(IMMessage message, MessageSendStatus status, String note);
}
