/*
 * Checks whether another app is installed by asking the PackageManager for its package info.
 */
package ctrip.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 设备上的应用信息
 */
public class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) return false;
        try {
            // Only the success of the lookup matters, so the returned info is ignored;
            // NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
