/*
 * Adapts a Base64 helper class from this package to Smack's Base64.Encoder interface as a
 * stateless singleton that is created when the class loads. Decoding calls go straight to the
 * helper. Encoding goes through encodeToString with fixed option flags, and the byte form is that
 * string converted to US-ASCII.
 */
package org.jivesoftware.smack.util.stringencoder.java7;

import java.io.UnsupportedEncodingException;

public final class Java7Base64Encoder implements org.jivesoftware.smack.util.stringencoder.Base64.Encoder {
    private static Java7Base64Encoder instance = new Java7Base64Encoder();

    private Java7Base64Encoder()
    {
    }

    public static Java7Base64Encoder getInstance()
    {
        return instance;
    }

    @Override
    public byte[] decode(String encoded)
    {
        return Base64.decode(encoded);
    }

    @Override
    public byte[] decode(byte[] encoded, int offset, int len)
    {
        // The trailing 0 passes no option flags to the decoder, unlike the encode path, which uses
        // encodeFlags.
        return Base64.decode(encoded, offset, len, 0);
    }

    // Option flags passed to the Base64 encoder
    private static int encodeFlags = 8;

    @Override
    public String encodeToString(byte[] encoded, int offset, int len)
    {
        return Base64.encodeBytes(encoded, offset, len, encodeFlags);
    }

    @Override
    public byte[] encode(byte[] encoded, int offset, int len)
    {
        // Building the string first keeps both encode methods on the same flags and output.
        String encodedString = encodeToString(encoded, offset, len);
        byte[] encodedBytes;
        try {
            encodedBytes = encodedString.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e) {
            // US-ASCII is a charset every Java platform must support, so this branch is not
            // expected to run.
            throw new AssertionError(e);
        }
        return encodedBytes;
    }
}
