/*
 * Debug lines reach the Android log only after setIsDebug(true); error lines always do. Both write
 * a null message as the text "null" through String.valueOf.
 */
package ctrip.android.imlib.sdk.utils;

import android.util.Log;

/**
 * Log of the chat library; debug lines only while debugging is on (IMSDKOptions.enableLog).
 */
public class LogUtils {
    private static final String TAG = "IMLib";
    /**
     * Starts false, so d() prints nothing until setIsDebug(true) is called.
     */
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
