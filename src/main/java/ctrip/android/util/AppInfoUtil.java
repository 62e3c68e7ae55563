/*
 * Static helpers that read facts about the running app from the Android framework: its version
 * name, whether this process is the main one, and whether it is in the foreground. Each helper
 * returns a fixed fallback ("" or a boolean) rather than throwing when the data cannot be read.
 */
package ctrip.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 应用信息：版本名、是否主进程、是否在前台
 */
public class AppInfoUtil {

    private AppInfoUtil() {
    }

    /**
     * 版本名（versionName），取不到时为 ""
     */
    public static String getVersionName(Context context) {
        if (context == null) return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package may declare no versionName, so null is turned into "" to keep the return
            // value non-null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当前进程是否为主进程（进程名等于包名）
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        String processName = null;
        // From API 28 the platform gives the process name directly; older releases search the
        // running-process list for the entry whose pid is our own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = android.app.Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        // If no name was found (no ActivityManager, or no matching pid), the process still counts
        // as the main one.
        return processName == null || context.getPackageName().equals(processName);
    }

    /**
     * 本进程是否在前台
     */
    public static boolean isAppOnForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills info with this process's own importance; only IMPORTANCE_FOREGROUND counts, so any
        // lower importance gives false.
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
