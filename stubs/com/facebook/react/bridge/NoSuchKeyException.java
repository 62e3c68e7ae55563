// Stand-in for React Native's missing-key error (com.facebook.react.bridge.NoSuchKeyException).
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String key) {
        super(key);
    }
}
