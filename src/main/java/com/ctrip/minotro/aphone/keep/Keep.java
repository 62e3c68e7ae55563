package com.ctrip.minotro.aphone.keep;

import android.content.Context;

/**
 * Keeps the app's process alive in the background so that pushes and the chat connection keep
 * arriving. Keeping a process alive belongs to the push services, which this build replaces with
 * plain stand-ins: start only remembers the application context.
 */
public final class Keep {

    private static volatile Context appContext;

    private Keep() {
    }

    public static void start(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static boolean isStarted() {
        return appContext != null;
    }
}
