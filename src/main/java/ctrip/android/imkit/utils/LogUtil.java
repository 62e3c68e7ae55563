/*
 * Thin wrapper over android.util.Log. The overloads without a tag use "IMKit", and String.valueOf
 * makes a null message print as the text null.
 */
package ctrip.android.imkit.utils;

import android.util.Log;

/**
 * Log of the chat kit.
 */
public class LogUtil {
    private static final String TAG = "IMKit";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(TAG, String.valueOf(tag), throwable);
    }
}
