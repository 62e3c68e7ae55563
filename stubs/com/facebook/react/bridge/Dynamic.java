// Stand-in for React Native's dynamic value (com.facebook.react.bridge.Dynamic).
package com.facebook.react.bridge;

public interface Dynamic {
    boolean isNull();
    ReadableType getType();
    boolean asBoolean();
    double asDouble();
    int asInt();
    String asString();
    ReadableMap asMap();
    ReadableArray asArray();
    void recycle();
}
