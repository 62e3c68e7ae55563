package ctrip.android.imlib.sdk.model;

/**
 * A message of a type this version can't show: its raw body and type number.
 */
public class IMUnSupportMessage extends IMMessageContent {
    private String content;
    private int type;

    public static IMUnSupportMessage obtain(String content, int type) {
        IMUnSupportMessage message = new IMUnSupportMessage();
        message.content = content;
        message.type = type;
        return message;
    }

    public String getContent() { return content; }
    public int getType() { return type; }
}
