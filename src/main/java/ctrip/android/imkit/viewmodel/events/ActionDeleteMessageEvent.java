/*
 * Immutable event pairing the message picked for deletion with a sender id. Both are fixed at
 * construction.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Delete was chosen on a message.
 */
public class ActionDeleteMessageEvent {
    public final IMMessage message;
    public final String senderId;

    public ActionDeleteMessageEvent(IMMessage message, String senderId) {
        this.message = message;
        this.senderId = senderId;
    }
}
