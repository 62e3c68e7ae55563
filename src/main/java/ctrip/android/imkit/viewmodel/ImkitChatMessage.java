/*
 * Extends the SDK message with chat-display data: the sender's user info, a leader flag and a
 * group-chat flag. parse builds a new instance by copying the base fields one by one from an
 * IMMessage. copy is the same operation under another name.
 */
package ctrip.android.imkit.viewmodel;

import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imlib.sdk.model.IMMessage;

public class ImkitChatMessage extends IMMessage {

    private ChatUserManager.ChatUserInfo userInfo;
    private boolean isLeader;
    private boolean isGroupChat;

    public void setUserInfo(ChatUserManager.ChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ChatUserManager.ChatUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }


    /**
     * The message must be non-null, because its id is read first for the stdout log line. Only the
     * fields set below are carried over. userInfo, isLeader and isGroupChat start empty or false,
     * and callers must set them after parsing.
     */
    public static ImkitChatMessage parse(IMMessage message) {
        System.out.println("ImkitChatMessage parse & messageid = " + message.getMessageId());
        ImkitChatMessage chatMessage = new ImkitChatMessage();
        chatMessage.setId(message.getId());
        chatMessage.setSendStatus(message.getSendStatus());
        chatMessage.setReceivedTime(message.getReceivedTime());
        chatMessage.setContent(message.getContent());
        chatMessage.setConversationType(message.getConversationType());
        chatMessage.setExtend(message.getExtend());
        chatMessage.setLocalId(message.getLocalId());
        chatMessage.setMessageDirection(message.getMessageDirection());
        chatMessage.setMessageId(message.getMessageId());
        chatMessage.setPartnerJId(message.getPartnerJId());
        chatMessage.setPlayStatus(message.getPlayStatus());
        chatMessage.setReceivedStatus(message.getReceivedStatus());
        chatMessage.setSenderJId(message.getSenderJId());
        chatMessage.setThreadId(message.getThreadId());
        chatMessage.setSentTime(message.getSentTime());
        chatMessage.setBizType(message.getBizType());
        return chatMessage;
    }

    public static ImkitChatMessage copy(IMMessage message) {
        return parse(message);
    }

    /**
     * Returns true at once for the same instance and otherwise defers fully to IMMessage's
     * equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return super.equals(obj);
    }

}
