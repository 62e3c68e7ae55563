/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.packet.id;

import java.util.UUID;

/** New stanza ids. */
public class StanzaIdUtil {
    /** A new unique stanza id. */
    public static String newStanzaId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }
}
