package ctrip.android.imlib.sdk.model;

/**
 * An @-mention: the text, who sent it, and the mentioned user ids as JSON array text.
 */
public class IMRemindMessage extends IMMessageContent {
    private String content;
    private String senderNickName;
    private String remindUserList;

    public static IMRemindMessage obtain(String content, String senderNickName, String remindUserList) {
        IMRemindMessage message = new IMRemindMessage();
        message.content = content;
        message.senderNickName = senderNickName;
        message.remindUserList = remindUserList;
        return message;
    }

    public String getContent() { return content; }
    public String getSenderNickName() { return senderNickName; }
    public String getRemindUserList() { return remindUserList; }
}
