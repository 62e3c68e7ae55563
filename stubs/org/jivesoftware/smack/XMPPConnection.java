/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.DomainBareJid;

/**
 * A connection to an XMPP server: whether connected and logged in, host, port, service domain; sends
 * stanzas; adds and removes connection listeners and stanza listeners.
 */
public interface XMPPConnection {
    boolean isConnected();

    boolean isAuthenticated();

    String getHost();

    int getPort();

    DomainBareJid getXMPPServiceDomain();

    void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException;

    void addConnectionListener(ConnectionListener listener);

    void removeConnectionListener(ConnectionListener listener);

    void addSyncStanzaListener(StanzaListener listener, StanzaFilter filter);

    boolean removeSyncStanzaListener(StanzaListener listener);
}
