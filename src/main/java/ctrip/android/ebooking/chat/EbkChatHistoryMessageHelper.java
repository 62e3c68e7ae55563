/*
 * Turns a page of server history records into IMMessage objects for display. Each body is decoded
 * by its numeric type through the SDK's MessageUtil, and the ids, thread, business type and times
 * are copied over. Direction comes from comparing the sender uid with the host's uid, and every
 * built message is marked sent, read and played.
 */
package ctrip.android.ebooking.chat;

import ctrip.android.ebooking.chat.sender.GetImPlusMessagesResponseType;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.ebooking.chat.util.EbkChatStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the message service's history messages into chat messages.
 */
public class EbkChatHistoryMessageHelper {

    /**
     * The messages of a conversation (partnerId), as this host sees them; selfUid (null: the stored host)
     * says which are the host's own. Messages of unknown type are left out.
     */
    public static List<IMMessage> buildIMMessageFromServerMessages(List<GetImPlusMessagesResponseType.ServerMessage> serverMessages,
                                                                   String selfUid, String partnerId) {
        List<IMMessage> messages = new ArrayList<>();
        if (serverMessages == null) {
            return messages;
        }
        // selfUid wins over the stored uid; if both are null, no message counts as the host's and
        // all of them come out as received.
        String me = selfUid != null ? selfUid : EbkChatStorage.getUid();
        for (GetImPlusMessagesResponseType.ServerMessage server : serverMessages) {
            if (server == null) {
                continue;
            }
            // The numeric type is passed as decimal text, e.g. 1 becomes "1"; a record the parser
            // cannot turn into content is dropped.
            IMMessageContent content = MessageUtil.getIMMessageContent(server.body, String.valueOf(server.msgType));
            if (content == null) {
                continue;
            }
            IMMessage message = new IMMessage();
            message.setMessageId(server.msgId);
            message.setLocalId(server.localId);
            // A given partnerId overrides each record's own partner, so every message lands in
            // that one conversation.
            message.setPartnerJId(partnerId != null ? partnerId : server.partnerJid);
            message.setSenderJId(server.fromUid);
            message.setThreadId(server.threadId);
            message.setBizType(server.bizType);
            // Only a chatType of "chat", in any case, makes a single chat; anything else, null
            // included, becomes a group chat.
            message.setConversationType("chat".equalsIgnoreCase(server.chatType) ? ConversationType.CHAT : ConversationType.GROUP_CHAT);
            message.setSentTime(server.createTime);
            message.setReceivedTime(server.createTime);
            message.setContent(content);
            // Example: me "abc" with fromUid "ABC" gives SEND; a null fromUid gives RECEIVE.
            boolean mine = me != null && me.equalsIgnoreCase(server.fromUid);
            message.setMessageDirection(mine ? MessageDirection.SEND : MessageDirection.RECEIVE);
            message.setSendStatus(MessageSendStatus.SENT);
            message.setReceivedStatus(MessageReceivedStatus.READ);
            message.setPlayStatus(MessagePlayStatus.PLAY);
            messages.add(message);
        }
        return messages;
    }
}
