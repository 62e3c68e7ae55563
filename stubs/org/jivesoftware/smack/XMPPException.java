/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.packet.StreamError;

/** A failure the server reported. */
public class XMPPException extends Exception {
    public XMPPException(String message) {
        super(message);
    }

    /** The server closed the stream with a stream error. */
    public static class StreamErrorException extends XMPPException {
        private final StreamError streamError;

        public StreamErrorException(StreamError streamError) {
            super("Stream error: " + streamError);
            this.streamError = streamError;
        }

        public StreamError getStreamError() {
            return streamError;
        }
    }

    /** Login or another request was refused. */
    public static class XMPPErrorException extends XMPPException {
        public XMPPErrorException(String condition) {
            super(condition);
        }
    }
}
