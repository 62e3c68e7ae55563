/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smackx.ping;

/** Told when the server stopped answering pings. */
public interface PingFailedListener {
    void pingFailed();
}
