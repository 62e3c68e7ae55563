// Stand-in for the analytics SDK's logcat helper (com.ctrip.ubt.mobile.util.LogCatUtil).
package com.ctrip.ubt.mobile.util;

import android.util.Log;

public class LogCatUtil {
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
