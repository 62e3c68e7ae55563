package ctrip.android.ebooking.chat;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the chat module's events on the default event bus.
 */
public class EbkChatEventBusHelper {
    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
