/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.initializer;

import java.util.List;

/** Sets up a part of the library; returns the exceptions met (or null). */
public interface SmackInitializer {
    List<Exception> initialize();
}
