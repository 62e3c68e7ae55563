// Stand-in for the maker's device helper (ctrip.foundation.util.DeviceUtil): values read from the running
// device through Android APIs.
package ctrip.foundation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.net.NetworkInterface;
import java.util.Collections;

import ctrip.foundation.FoundationContextHolder;

public class DeviceUtil {
    private static Context ctx() {
        return FoundationContextHolder.getContext();
    }

    public static String getAndroidID() {
        Context c = ctx();
        if (c == null) return "";
        String id = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** MAC address of wlan0 as aa:bb:.., or "" when not readable. */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static int getPixelFromDip(float dip) {
        Context c = ctx();
        DisplayMetrics dm = c == null ? null : c.getResources().getDisplayMetrics();
        if (dm == null) return (int) dip;
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, dm) + 0.5f);
    }

    /** [width, height] in pixels. */
    public static int[] getScreenSize(DisplayMetrics dm) {
        if (dm == null) return null;
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth() {
        Context c = ctx();
        return c == null ? 0 : c.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelePhoneIMSI() {
        Context c = ctx();
        if (c == null) return "";
        try {
            TelephonyManager tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || "robolectric".equals(Build.FINGERPRINT);
    }
}
