/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.util.stringencoder;

/** Encodes and decodes strings. */
public interface StringEncoder {
    String encode(String string);

    String decode(String string);
}
