// Stand-in for the Baidu map SDK's initialiser (com.baidu.mapapi.SDKInitializer): no map engine here; records
// the application context the SDK was initialised with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile Context context;

    public static void initialize(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static Context getContext() {
        return context;
    }
}
