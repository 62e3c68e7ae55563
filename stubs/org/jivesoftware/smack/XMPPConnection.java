/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. One-letter member names
 * are the names the callers use.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.DomainBareJid;

/**
 * A connection to an XMPP server: l() connected, m() logged in, e() host, f() port, c() service domain,
 * c(stanza) sends, a/b add and remove connection listeners, c(listener, filter) / c(listener) add and
 * remove stanza listeners.
 */
public interface XMPPConnection {
    boolean l();

    boolean m();

    String e();

    int f();

    DomainBareJid c();

    void c(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException;

    void a(ConnectionListener listener);

    void b(ConnectionListener listener);

    void c(StanzaListener listener, StanzaFilter filter);

    boolean c(StanzaListener listener);
}
