/*
 * Static helpers that read app and system state from a Context. Each returns null or false, or
 * does nothing, when its inputs are null or a system service is not available.
 */
package com.android.common.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

/**
 * 应用信息：剪贴板、manifest meta-data、服务运行状态
 */
public class AppUtils {

    private AppUtils() {
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null text is copied as an empty string under the clip label "text".
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    /**
     * manifest 中 application 的 meta-data 值，没有时为 null
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) return null;
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData == null) return null;
            Object value = metaData.get(metaKey);
            // Values of any type are turned into text. For example, an integer meta-data value of
            // 3 comes back as "3".
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 服务（类全名）是否正在运行
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        if (context == null || serviceClassName == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for every running-service entry, so the match is not cut short by
        // a limit.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            // Only the class name is compared, so a service with the same class name in any
            // package also matches.
            if (info.service != null && serviceClassName.equals(info.service.getClassName())) return true;
        }
        return false;
    }
}
