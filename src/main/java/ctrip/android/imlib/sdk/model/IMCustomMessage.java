package ctrip.android.imlib.sdk.model;

/**
 * A custom message: JSON text with an "action" that tells what it is.
 */
public class IMCustomMessage extends IMMessageContent {
    private String content;

    public static IMCustomMessage obtain(String content) {
        IMCustomMessage message = new IMCustomMessage();
        message.content = content;
        return message;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
