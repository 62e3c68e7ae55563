/*
 * Provides a singleton StringEncoder that turns strings into Base64 text and back. It passes the
 * same fixed flag value to both directions so that decode accepts what encode produces.
 */
package org.jivesoftware.smack.util.stringencoder.java7;

import org.jivesoftware.smack.util.stringencoder.StringEncoder;

public final class Java7Base64UrlSafeEncoder implements StringEncoder {
    private static Java7Base64UrlSafeEncoder instance = new Java7Base64UrlSafeEncoder();

    // Option flags passed to the Base64 encoder and decoder
    private static int encodeFlags = 24;

    private Java7Base64UrlSafeEncoder()
    {
    }

    public static Java7Base64UrlSafeEncoder getInstance()
    {
        return instance;
    }

    @Override
    public String encode(String str)
    {
        // getBytes() here and new String in decode both use the platform default charset.
        return Base64.encodeBytes(str.getBytes(),encodeFlags);
    }

    @Override
    public String decode(String str)
    {
        return new String(Base64.decode(str,encodeFlags));
    }
}
