// Stand-in for React Native's callback to JavaScript (com.facebook.react.bridge.Callback): whoever creates it receives the arguments.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);

    /** Sends an event to the page; here it reaches invoke(eventName, data). */
    default void invokeEvent(String eventName, Object data) {
        invoke(eventName, data);
    }
}
