/*
 * Installs the Java7 Base64 implementations as Smack's static standard and URL-safe encoders, so
 * Base64 calls made through those two facades afterwards use them.
 */
package org.jivesoftware.smack.android;

import java.util.List;

import org.jivesoftware.smack.initializer.SmackInitializer;
import org.jivesoftware.smack.util.stringencoder.Base64;
import org.jivesoftware.smack.util.stringencoder.Base64UrlSafeEncoder;
import org.jivesoftware.smack.util.stringencoder.java7.Java7Base64Encoder;
import org.jivesoftware.smack.util.stringencoder.java7.Java7Base64UrlSafeEncoder;

public class JavaSmackInitializer implements SmackInitializer {
    @Override
    public List<Exception> initialize() {
        Base64.setEncoder(Java7Base64Encoder.getInstance());
        Base64UrlSafeEncoder.setEncoder(Java7Base64UrlSafeEncoder.getInstance());
        // Collects no exceptions and returns null in place of a list.
        return null;
    }
}
