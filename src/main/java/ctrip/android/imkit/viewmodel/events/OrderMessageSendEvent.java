package ctrip.android.imkit.viewmodel.events;

import org.json.JSONObject;

/**
 * An order card is to be sent.
 */
public class OrderMessageSendEvent {
    public final String title;
    public final JSONObject orderBody;

    public OrderMessageSendEvent(String title, JSONObject orderBody) {
        this.title = title;
        this.orderBody = orderBody;
    }
}
