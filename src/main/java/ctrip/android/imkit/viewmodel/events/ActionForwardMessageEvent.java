/*
 * Immutable event carrying the display-level chat message chosen for forwarding, not the raw
 * IMMessage, plus a sender id.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * Forward was chosen on a message.
 */
public class ActionForwardMessageEvent {
    public final ImkitChatMessage message;
    public final String senderId;

    public ActionForwardMessageEvent(ImkitChatMessage message, String senderId) {
        this.message = message;
        this.senderId = senderId;
    }
}
