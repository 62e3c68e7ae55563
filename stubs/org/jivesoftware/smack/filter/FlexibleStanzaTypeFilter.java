/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.filter;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

/** Accepts stanzas of one kind (here: messages) that acceptSpecific accepts. */
public abstract class FlexibleStanzaTypeFilter<S extends Stanza> implements StanzaFilter {

    @SuppressWarnings("unchecked")
    @Override
    public final boolean accept(Stanza stanza) {
        if (!(stanza instanceof Message)) {
            return false;
        }
        return acceptSpecific((S) stanza);
    }

    protected abstract boolean acceptSpecific(S stanza);
}
