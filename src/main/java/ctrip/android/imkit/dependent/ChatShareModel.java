/*
 * Holds one item to share into a chat as four strings set once in the constructor. Because it is
 * Serializable, it can travel in an Intent or Bundle extra.
 */
package ctrip.android.imkit.dependent;

import java.io.Serializable;

/**
 * Something shared into a chat: title, text, web page and picture.
 */
public class ChatShareModel implements Serializable {
    /**
     * Any of the four may be null; the constructor does not check them.
     */
    private final String title;
    private final String message;
    private final String webpageUrl;
    private final String imageUrl;

    public ChatShareModel(String title, String message, String webpageUrl, String imageUrl) {
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
    }

    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getWebpageUrl() { return webpageUrl; }
    public String getImageUrl() { return imageUrl; }
}
