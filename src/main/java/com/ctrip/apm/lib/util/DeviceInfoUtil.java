/*
 * Static helpers that gather device and app details: a root check, screen size, package and
 * process identity, memory and heap figures as text, and the app version. The root result and the
 * version pair are cached in static fields, each behind its own lock, so later calls skip the file
 * checks and package lookup.
 */
package com.ctrip.apm.lib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.util.Pair;

import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo;
import cn.hikyson.godeye.core.internal.modules.memory.MemoryUtil;
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo;
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo;

import java.io.File;
import java.util.Locale;

public class DeviceInfoUtil {

    /**
     * -1 means not yet checked, 1 rooted, 0 not rooted.
     */
    private static int rootState = -1;

    private static Pair<Long, String> packageVersion;

    private static final Object rootLock = new Object();
    private static final Object packageLock = new Object();

    public static boolean isRooted() {
        synchronized (rootLock) {
            if (rootState == 1) {
                return true;
            }
            if (rootState == 0) {
                return false;
            }
            // Every completed first call leaves rootState at 0 or 1, so the directory scan runs at
            // most once per process.
            boolean isRoot = false;
            String ROOT_PATH = "/";
            String SYSTEM_BIN = ROOT_PATH + "system/bin/";
            String SYSTEM_XBIN = ROOT_PATH + "system/xbin/";
            String SYSTEM_SBIN = ROOT_PATH + "system/sbin/";
            String SBIN = ROOT_PATH + "sbin/";
            String VENDOR_BIN = ROOT_PATH + "vendor/bin/";
            String[] paths = {SYSTEM_BIN, SYSTEM_XBIN, SYSTEM_SBIN, SBIN, VENDOR_BIN};

            // rooted if an su binary exists in one of the usual locations
            try {
                for (String path : paths) {
                    if (new File(path + "su").exists()) {
                        isRoot = true;
                        rootState = 1;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }

            if (!isRoot) {
                rootState = 0;
            }

            return isRoot;
        }
    }

    /**
     * When no WindowManager is returned the point stays at 0,0.
     */
    public static Point getScreenSize(Application application) {
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point;
    }

    public static boolean isSamePackage(Context context, String packageName) {
        // Null or empty names give false; otherwise the comparison ignores case and surrounding
        // whitespace.
        return !TextUtils.isEmpty(packageName) && packageName.toLowerCase().trim().equals(context.getPackageName().toLowerCase().trim());
    }

    /**
     * Looks for the entry whose pid matches this process; no match, or any exception such as a
     * null process list, yields an empty string.
     */
    public static String getCurrentProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName == null ? "" : appProcess.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @NonNull
    public static Pair<String, String> getMemoryInfo(Context context) {
        RamInfo ramInfo = MemoryUtil.getRamInfo(context);
        PssInfo appPssInfo = MemoryUtil.getAppPssInfo(context);
        // First value is available RAM in GB with its share of total RAM, e.g. 2097152 of 4194304
        // KB gives "2.000GB(50.000%)"; second is the app's total PSS in MB against total RAM, e.g.
        // 102400 KB gives "100.000MB(2.441%)".
        return new Pair<>(
                String.format(Locale.US, "%.3fGB(%.3f%%)",
                        ramInfo.availMemKb / (1024f * 1024f), ramInfo.availMemKb * 100f / ramInfo.totalMemKb),
                String.format(Locale.US, "%.3fMB(%.3f%%)",
                        appPssInfo.totalPssKb / 1024f, appPssInfo.totalPssKb * 100f / ramInfo.totalMemKb));
    }

    public static String getAppHeapInfo() {
        HeapInfo appHeapInfo = MemoryUtil.getAppHeapInfo();
        // Allocated heap in MB and as a share of the heap limit, e.g. 51200 of 262144 KB gives
        // "50.000MB(19.531%)".
        return String.format(Locale.US, "%.3fMB(%.3f%%)",
                appHeapInfo.allocatedKb / 1024f,
                appHeapInfo.allocatedKb * 100f / appHeapInfo.maxMemKb);
    }

    /**
     * Pairs the long version code with the version name; a failed lookup leaves the cache null, so
     * null is returned and the lookup is retried on the next call.
     */
    public static synchronized Pair<Long, String> getVersionInfo(Context context) {
        synchronized (packageLock) {
            if (packageVersion == null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    packageVersion = new Pair<>(PackageInfoCompat.getLongVersionCode(packageInfo), packageInfo.versionName);
                } catch (Throwable ignored) {
                }
            }
            return packageVersion;
        }
    }

}
