package ctrip.android.imlib.sdk.msg;

import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Sending messages and listening to a conversation (served by IMChatManager).
 */
public interface IMChatService {
    void addChatListener(IMChatManagerListener listener, String conversationId);

    void removeChatListener(IMChatManagerListener listener, String conversationId);

    void sendMessage(IMMessage message, IMSendMessageCallBack callBack);

    /** Tells the partner that this user is typing (or stopped). */
    void sendTypingStatus(int status, String userId);
}
