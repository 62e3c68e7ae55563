/*
 * Reports connectivity from the active network and reads local IP and WLAN MAC addresses from the
 * network interfaces. Failures turn into false or "" rather than exceptions. The MAC address is
 * cached in a private preferences file under a key the caller supplies. Later calls with the same
 * key return the stored value without scanning the interfaces.
 */
package com.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 网络状态、IP 地址、MAC 地址
 */
public class NetWorkUtils {

    /**
     * Preferences file used only by the MAC address cache.
     */
    private static final String PREFS_NAME = "ebk_network_utils";

    private NetWorkUtils() {
    }

    /**
     * A null context, a missing service or any exception gives null, which both status checks read
     * as no network.
     */
    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) return null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 本机第一个非回环地址
     *
     * @param useIPv4 true 取 IPv4，false 取 IPv6
     * @return 没有时为 ""
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) continue;
                    String host = addr.getHostAddress();
                    if (host == null) continue;
                    // Addresses are told apart by text form: any colon means IPv6.
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) return host;
                    if (!useIPv4 && !isIPv4) {
                        // The zone suffix is cut off, so "fe80::1%wlan0" becomes "FE80::1" after
                        // uppercasing.
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ROOT);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address of the wanted family exists or enumeration threw.
        return "";
    }

    /**
     * WLAN 网卡的 MAC 地址，读到后存在 cacheKey 下，之后直接取缓存
     *
     * @return 读不到时为 ""
     */
    public static String getMacAddress(Context context, String cacheKey) {
        SharedPreferences prefs = context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs != null && cacheKey != null) {
            String cached = prefs.getString(cacheKey, null);
            // An empty cached value counts as absent, so the interfaces are scanned again.
            if (cached != null && cached.length() > 0) return cached;
        }
        String mac = "";
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, in any case.
                if (!"wlan0".equalsIgnoreCase(intf.getName())) continue;
                byte[] bytes = intf.getHardwareAddress();
                // A null hardware address ends the search with "".
                if (bytes == null) break;
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte is written as two uppercase hex digits joined by colons; a byte of
                    // -1 prints as "FF".
                    sb.append(String.format(Locale.ROOT, "%02X", b));
                }
                mac = sb.toString();
                break;
            }
        } catch (Exception ignored) {
        }
        // Only a non-empty result is cached, so a failed read is retried on the next call.
        if (prefs != null && cacheKey != null && mac.length() > 0) {
            prefs.edit().putString(cacheKey, mac).apply();
        }
        return mac;
    }
}
