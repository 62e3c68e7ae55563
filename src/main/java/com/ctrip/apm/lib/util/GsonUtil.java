/*
 * Builds one Gson lazily on the first getGson call and hands that same instance to every later
 * caller.
 */
package com.ctrip.apm.lib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The shared Gson of the APM library.
 */
public class GsonUtil {
    private static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    // HTML escaping is off, so characters such as < and = stay literal in the
                    // JSON.
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
            }
        }
        return gson;
    }
}
