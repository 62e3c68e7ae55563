package ctrip.android.imlib.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * Device identifiers the chat library sends with its requests.
 */
public class DeviceUtil {

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        Context context = BaseContextUtil.getApplicationContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A stable id of this device (the Android id; the telephony id is not readable by apps). */
    public static String getDeviceId(Context context) {
        return getAndroidID();
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getWifiMAC(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
