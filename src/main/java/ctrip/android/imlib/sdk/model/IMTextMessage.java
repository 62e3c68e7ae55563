/*
 * Holds a text message body that obtain sets once; getText and getContent both return that same
 * text.
 */
package ctrip.android.imlib.sdk.model;

public class IMTextMessage extends IMMessageContent {
    private String text;

    public static IMTextMessage obtain(String text) {
        IMTextMessage message = new IMTextMessage();
        message.text = text;
        return message;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return text;
    }
}
