package ctrip.android.imlib.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * The application context for chat code that has none at hand. It is taken from the running process's
 * application (ActivityThread), so nothing needs to register it.
 */
public class BaseContextUtil {
    private static Context appContext;

    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        // asked each time (the process's application; a test host may start a new one); the last one found stays
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                appContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
            }
        } catch (Exception e) {
            LogUtils.e("BaseContextUtil: no application; " + e.getMessage());
        }
        return appContext;
    }
}
