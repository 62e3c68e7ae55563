package ctrip.android.imlib.sdk.implus;

import java.io.Serializable;

/**
 * An order shown as a card in a chat.
 */
public class OrderMessage implements Serializable {
    public String orderId;
    public String title;
    public String description;
    public String jumpUrl;
}
