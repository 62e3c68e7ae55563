/*
 * Maps option bit flags onto java.util.Base64: each public method picks a JDK encoder or decoder
 * from the flags, then either encodes a byte range into an ASCII string or decodes a string or
 * byte range back.
 */
package org.jivesoftware.smack.util.stringencoder.java7;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for the Java 7 encoders, on the JDK's codec. Options are the bit flags the encoders pass:
 * 8 = no line breaks, 16 = URL-safe alphabet.
 */
public final class Base64 {
    public static final int DONT_BREAK_LINES = 8;
    public static final int URL_SAFE = 16;

    private Base64() {
    }

    private static java.util.Base64.Encoder encoder(int options) {
        java.util.Base64.Encoder encoder = (options & URL_SAFE) != 0 ? java.util.Base64.getUrlEncoder() : java.util.Base64.getEncoder();
        // Only with neither flag set is the output broken into MIME lines of 76 characters joined
        // by '\n'; URL_SAFE gives unbroken URL-safe text whatever DONT_BREAK_LINES says.
        if ((options & DONT_BREAK_LINES) == 0 && (options & URL_SAFE) == 0) {
            encoder = java.util.Base64.getMimeEncoder(76, new byte[]{'\n'});
        }
        return encoder;
    }

    private static java.util.Base64.Decoder decoder(int options) {
        // Without URL_SAFE the MIME decoder is used, which skips line breaks and any other
        // characters outside the alphabet.
        return (options & URL_SAFE) != 0 ? java.util.Base64.getUrlDecoder() : java.util.Base64.getMimeDecoder();
    }

    public static String encodeBytes(byte[] source, int options) {
        return encodeBytes(source, 0, source.length, options);
    }

    public static String encodeBytes(byte[] source, int offset, int len, int options) {
        byte[] part = new byte[len];
        System.arraycopy(source, offset, part, 0, len);
        return new String(encoder(options).encode(part), StandardCharsets.US_ASCII);
    }

    public static byte[] decode(String encoded) {
        return decode(encoded, 0);
    }

    public static byte[] decode(String encoded, int options) {
        return decoder(options).decode(encoded.trim());
    }

    public static byte[] decode(byte[] source, int offset, int len, int options) {
        byte[] part = new byte[len];
        System.arraycopy(source, offset, part, 0, len);
        return decoder(options).decode(part);
    }
}
