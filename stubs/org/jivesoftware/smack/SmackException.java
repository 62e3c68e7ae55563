/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

/** A client-side failure of the connection. */
public class SmackException extends Exception {
    public SmackException(String message) {
        super(message);
    }

    public SmackException(Throwable cause) {
        super(cause);
    }

    /** The connection is already connected (or logged in). */
    public static class AlreadyConnectedException extends SmackException {
        public AlreadyConnectedException() {
            super("Client is already connected");
        }
    }

    /** The connection is not connected. */
    public static class NotConnectedException extends SmackException {
        public NotConnectedException() {
            super("Client is not, or no longer, connected");
        }
    }

    /** The server did not answer in time. */
    public static class NoResponseException extends SmackException {
        public NoResponseException(String what) {
            super("No response received within reply timeout: " + what);
        }
    }
}
