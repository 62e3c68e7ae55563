// Stand-in for the Baidu push host's settings (com.baidu.android.pushservice.PushSettings): holds the debug flag.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
    private static volatile boolean debugMode;

    public static void enableDebugMode(Context context, boolean enabled) {
        debugMode = enabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
