/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

/** Told about the life of a connection. */
public interface ConnectionListener {
    void connected(XMPPConnection connection);

    void authenticated(XMPPConnection connection, boolean resumed);

    void connectionClosed();

    void connectionClosedOnError(Exception e);

    void reconnectionSuccessful();

    void reconnectingIn(int seconds);

    void reconnectionFailed(Exception e);
}
