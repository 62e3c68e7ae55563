// Stand-in for the maker's foundation logger (ctrip.foundation.util.LogUtil): writes to android.util.Log
// and hands metrics/traces to the analytics stand-in (UBTMobileAgent).
package ctrip.foundation.util;

import android.util.Log;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

public class LogUtil {
    private static final String DEFAULT_TAG = "CtripLog";
    private static volatile boolean xlgEnable = true;

    public static boolean xlgEnabled() {
        return xlgEnable;
    }

    public static void setxlgEnable(boolean enable) {
        xlgEnable = enable;
    }

    /** Developer toasts/log dumps are shown only while logging is on. */
    public static boolean toastLgEnable() {
        return xlgEnable;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (xlgEnable) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String msg, Throwable t) {
        if (xlgEnable) Log.d(DEFAULT_TAG, String.valueOf(msg), t);
    }

    public static void d(String tag, String msg, Throwable t) {
        if (xlgEnable) Log.d(tag, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (xlgEnable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        if (xlgEnable) Log.e(DEFAULT_TAG, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        if (xlgEnable) Log.e(tag, String.valueOf(msg), t);
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (xlgEnable) Log.i(tag, String.valueOf(msg));
    }

    public static void logMetric(String name, Number value, Map<String, ?> tags) {
        UBTMobileAgent.getInstance().sendMetric(name, value, toStringMap(tags));
    }

    public static void logMetrics(String name, Number value, Map<String, ?> tags) {
        logMetric(name, value, tags);
    }

    public static void logMonitor(String name, Number value, Map<String, ?> tags) {
        UBTMobileAgent.getInstance().trackMonitor(name, value, toStringMap(tags));
    }

    public static void logTrace(String name, Map<String, ?> data) {
        UBTMobileAgent.getInstance().trace(name, toStringMap(data));
    }

    private static Map<String, String> toStringMap(Map<String, ?> in) {
        Map<String, String> out = new HashMap<>();
        if (in != null) {
            for (Map.Entry<String, ?> e : in.entrySet()) {
                out.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return out;
    }
}
