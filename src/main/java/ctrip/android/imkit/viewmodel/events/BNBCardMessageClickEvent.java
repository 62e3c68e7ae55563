/*
 * Immutable event carrying a homestay card's title, price, description, image and link. isSend
 * chooses between sending the card and opening the page behind jumpUrl, and every field is fixed
 * at construction.
 */
package ctrip.android.imkit.viewmodel.events;

/**
 * A homestay card was tapped: send it (isSend) or open its page.
 */
public class BNBCardMessageClickEvent {
    public final String title;
    public final String price;
    public final String description;
    public final String imageUrl;
    public final String jumpUrl;
    public final boolean isSend;

    public BNBCardMessageClickEvent(String title, String price, String description, String imageUrl, String jumpUrl, boolean isSend) {
        this.title = title;
        this.price = price;
        this.description = description;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
        this.isSend = isSend;
    }
}
