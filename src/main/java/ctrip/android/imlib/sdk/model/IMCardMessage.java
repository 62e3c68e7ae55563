package ctrip.android.imlib.sdk.model;

/**
 * A card: picture, title, text and a link to open.
 */
public class IMCardMessage extends IMMessageContent {
    private String title;
    private String content;
    private String imageUrl;
    private String clickUrl;
    private String extra;

    public static IMCardMessage obtain(String title, String content, String imageUrl, String clickUrl, String extra) {
        IMCardMessage message = new IMCardMessage();
        message.title = title;
        message.content = content;
        message.imageUrl = imageUrl;
        message.clickUrl = clickUrl;
        message.extra = extra;
        return message;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getClickUrl() { return clickUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
}
