package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMConversation;

/**
 * A conversation's info was loaded (fromServer: fresh from the server, else stored).
 */
public class GetConversationEvent {
    public final IMConversation conversation;
    public final boolean fromServer;

    public GetConversationEvent(IMConversation conversation, boolean fromServer) {
        this.conversation = conversation;
        this.fromServer = fromServer;
    }
}
