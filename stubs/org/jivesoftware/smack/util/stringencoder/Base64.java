/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.util.stringencoder;

import java.nio.charset.StandardCharsets;

/** Base64 through the encoder set by the initializer (the JDK's when none is set). */
public class Base64 {
    private static Encoder encoder;

    public static void setEncoder(Encoder encoder) {
        Base64.encoder = encoder;
    }

    public static String encode(String string) {
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        if (encoder != null) {
            return encoder.encodeToString(bytes, 0, bytes.length);
        }
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String string) {
        if (encoder != null) {
            return encoder.decode(string);
        }
        return java.util.Base64.getDecoder().decode(string);
    }

    /** A Base64 implementation. */
    public interface Encoder {
        byte[] decode(String string);

        byte[] decode(byte[] input, int offset, int len);

        String encodeToString(byte[] input, int offset, int len);

        byte[] encode(byte[] input, int offset, int len);
    }
}
