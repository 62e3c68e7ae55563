/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.Stanza;

/** Told of each incoming stanza that its filter accepts. */
public interface StanzaListener {
    void processPacket(Stanza packet);
}
