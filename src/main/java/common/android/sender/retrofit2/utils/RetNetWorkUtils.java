/*
 * Reads the device's current network state through ConnectivityManager. Both public methods go
 * through activeNetworkInfo, which turns a null Context, a missing service or any thrown exception
 * into null; a null result counts as offline. getNetworkTypeInfo always yields a non-null label.
 */
package common.android.sender.retrofit2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class RetNetWorkUtils {

    private RetNetWorkUtils() {
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) return null;
        // getActiveNetworkInfo throws SecurityException without the network-state permission;
        // catching it lets callers treat that as no network.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 当前网络类型，如 "WIFI"、"MOBILE-LTE"；无网络时为 "NONE"（不会返回 null，可直接作为请求头）
     */
    public static String getNetworkTypeInfo(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        if (info == null || !info.isConnected()) return "NONE";
        String type = info.getTypeName() == null ? "" : info.getTypeName();
        String subtype = info.getSubtypeName();
        // Example: type "MOBILE" and subtype "LTE" give "MOBILE-LTE"; for Wi-Fi the subtype is
        // usually empty, so the result is just "WIFI".
        return subtype == null || subtype.trim().isEmpty() ? type : type + "-" + subtype;
    }
}
