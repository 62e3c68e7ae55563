// Stand-in for the push SDK's vendor checks (ctrip.android.pushsdkv2.utils.DeviceUtil), by Build.MANUFACTURER.
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    private static boolean maker(String... names) {
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String n : names) if (m.contains(n)) return true;
        return false;
    }

    public static boolean isHWDevice(Context context) { return maker("huawei", "honor"); }
    public static boolean isXMDevice(Context context) { return maker("xiaomi", "redmi"); }
    public static boolean isOppoDevice(Context context) { return maker("oppo", "realme", "oneplus"); }
    public static boolean isViVoDevice(Context context) { return maker("vivo"); }
}
