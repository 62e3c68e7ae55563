package com.ctrip.ibu.localization.plugin;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Helpers for the localization plugin methods called from React Native pages.
 */
public class IBURNPluginManager {

    /**
     * The status object passed first to a plugin callback: the method that answered and a success
     * status code of 0.
     */
    public static WritableMap buildCallbackResult(String functionName) {
        WritableMap result = new WritableNativeMap();
        result.putString("functionName", functionName);
        result.putInt("statusCode", 0);
        return result;
    }
}
