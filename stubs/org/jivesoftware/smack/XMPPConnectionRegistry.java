/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Listeners told of every new connection. */
public final class XMPPConnectionRegistry {
    private static final Set<ConnectionCreationListener> LISTENERS = new CopyOnWriteArraySet<>();

    private XMPPConnectionRegistry() {
    }

    /** Adds a listener told of each connection created from now on. */
    public static void addConnectionCreationListener(ConnectionCreationListener listener) {
        LISTENERS.add(listener);
    }

    static void connectionCreated(XMPPConnection connection) {
        for (ConnectionCreationListener listener : LISTENERS) {
            listener.connectionCreated(connection);
        }
    }
}
