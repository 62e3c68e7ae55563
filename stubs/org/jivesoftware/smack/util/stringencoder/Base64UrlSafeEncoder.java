/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.util.stringencoder;

/** URL-safe Base64 through the encoder set by the initializer. */
public class Base64UrlSafeEncoder {
    private static StringEncoder encoder;

    public static void setEncoder(StringEncoder encoder) {
        Base64UrlSafeEncoder.encoder = encoder;
    }

    public static StringEncoder getStringEncoder() {
        return encoder;
    }
}
