/*
 * Immutable event pairing the message picked as a favorite with a sender id. Both are fixed at
 * construction.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Favorite was chosen on a message.
 */
public class ActionFavoriteMessageEvent {
    public final IMMessage message;
    public final String senderId;

    public ActionFavoriteMessageEvent(IMMessage message, String senderId) {
        this.message = message;
        this.senderId = senderId;
    }
}
