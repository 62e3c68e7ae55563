/*
 * Sorts the device into a manufacturer group, then tries that group's known background-start
 * settings screens in order. The first screen that resolves and starts wins. If none does, or the
 * group has none, it falls back to this app's system details page. Every start failure is
 * swallowed, so the call never throws for a missing screen.
 */
package com.android.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * 各厂商的自启动管理页
 */
public class AutoStartUtils {

    /**
     * Group codes returned by getDeviceType and accepted by openAutoRunActivity. Any other value
     * is treated like DEVICE_OTHER.
     */
    public static final int DEVICE_OTHER = 0;
    public static final int DEVICE_HUAWEI = 1;
    public static final int DEVICE_XIAOMI = 2;
    public static final int DEVICE_VIVO = 3;
    public static final int DEVICE_OPPO = 4;
    public static final int DEVICE_SAMSUNG = 5;

    private AutoStartUtils() {
    }

    /**
     * 按 Build.MANUFACTURER 判断厂商：0 其它、1 华为/荣耀、2 小米/红米、3 vivo、4 OPPO/realme/一加、5 三星
     */
    public static int getDeviceType() {
        // Locale.ROOT keeps the lower-casing independent of the user's language. A null
        // manufacturer becomes empty and falls through to DEVICE_OTHER.
        String m = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Matching is by substring, and the first group that matches wins, so the order of these
        // checks decides ties.
        if (m.contains("huawei") || m.contains("honor")) return DEVICE_HUAWEI;
        if (m.contains("xiaomi") || m.contains("redmi")) return DEVICE_XIAOMI;
        if (m.contains("vivo")) return DEVICE_VIVO;
        if (m.contains("oppo") || m.contains("realme") || m.contains("oneplus")) return DEVICE_OPPO;
        if (m.contains("samsung")) return DEVICE_SAMSUNG;
        return DEVICE_OTHER;
    }

    /**
     * 打开该厂商的自启动管理页；打不开时打开本应用的详情页
     */
    public static void openAutoRunActivity(Context context, int deviceType) {
        if (context == null) return;
        // Screens are listed in order of preference; later entries are tried only when earlier
        // ones fail.
        ComponentName[] candidates;
        switch (deviceType) {
            case DEVICE_HUAWEI:
                candidates = new ComponentName[]{
                        new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                        new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")};
                break;
            case DEVICE_XIAOMI:
                candidates = new ComponentName[]{
                        new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")};
                break;
            case DEVICE_VIVO:
                candidates = new ComponentName[]{
                        new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                        new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")};
                break;
            case DEVICE_OPPO:
                candidates = new ComponentName[]{
                        new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                        new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                        new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")};
                break;
            case DEVICE_SAMSUNG:
                candidates = new ComponentName[]{
                        new ComponentName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.ram.AutoRunActivity"),
                        new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity")};
                break;
            default:
                // No candidates, so the loop is skipped and the app details page opens directly.
                candidates = new ComponentName[0];
                break;
        }
        for (ComponentName component : candidates) {
            Intent intent = new Intent();
            intent.setComponent(component);
            // NEW_TASK lets the start work from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking that the intent resolves skips components that are not installed. The
            // try/catch still moves on when a resolved screen refuses to start.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception ignored) {
                }
            }
        }
        // A package: URI pointing at this app opens its system details settings page.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(details);
        } catch (Exception ignored) {
        }
    }
}
