package ctrip.android.imlib.sdk.model;

import ctrip.android.imlib.sdk.constant.MessageType;

/**
 * A system message (group changes, read receipts, time tips...): its raw text and which kind it is.
 */
public class IMSystemMessage extends IMMessageContent {
    private String content;
    private MessageType type;

    public static IMSystemMessage obtain(String content, MessageType type) {
        IMSystemMessage message = new IMSystemMessage();
        message.content = content;
        message.type = type;
        return message;
    }

    public String getContent() { return content; }
    public MessageType getType() { return type; }
    protected void setContent(String content) { this.content = content; }
    protected void setType(MessageType type) { this.type = type; }
}
