package ctrip.android.ebooking.chat;

import android.text.TextUtils;

import ctrip.android.imkit.utils.ChatMessageHandlerUtil;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMSystemMessage;

import org.json.JSONObject;

/**
 * The one-line preview of a conversation's last message in the message lists.
 */
public class EbkChatConversationHelper {

    /** The preview with the sender's name when the conversation wants it, and the @-me mark. */
    public static String buildSenderLastMessage(ChatListModel chat) {
        return buildSenderLastMessage(chat, true);
    }

    /** The preview of a conversation's last message; withSender puts the sender's nick before it. */
    public static String buildSenderLastMessage(ChatListModel chat, boolean withSender) {
        if (chat == null) {
            return "";
        }
        String message = chat.getMessage() == null ? "" : chat.getMessage();
        if (withSender && chat.isNeedSender() && !TextUtils.isEmpty(chat.getNickName())) {
            message = chat.getNickName() + ": " + message;
        }
        if (chat.isRemindMe()) {
            message = "[有人@我] " + message;
        }
        return message;
    }

    /** The text a message shows as a preview: its text, or its kind in brackets. */
    public static String getMessageContent(IMMessage message) {
        if (message == null) {
            return "";
        }
        IMMessageContent content = message.getContent();
        if (content instanceof IMCardMessage) {
            String title = ((IMCardMessage) content).getTitle();
            return TextUtils.isEmpty(title) ? "[卡片]" : "[卡片] " + title;
        }
        if (content instanceof IMCustomSysMessage) {
            String title = ((IMCustomSysMessage) content).getTitle();
            return title == null ? "" : title;
        }
        if (content instanceof IMCustomMessage) {
            try {
                String title = new JSONObject(((IMCustomMessage) content).getContent()).optString("title", "");
                return TextUtils.isEmpty(title) ? "[消息]" : title;
            } catch (Exception e) {
                return "[消息]";
            }
        }
        if (content instanceof IMSystemMessage) {
            String text = ((IMSystemMessage) content).getContent();
            return text == null ? "" : text;
        }
        // text, reminders, pictures, voice, places and files show as their notice does
        return ChatMessageHandlerUtil.checkMessageType(message);
    }
}
