/*
 * Reads the device ID and the current process name for traces; each method returns an empty string
 * when it finds nothing, and the two share no state.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.List;

/**
 * Device and process facts for the recognizer's traces.
 */
public class DeviceUtils {

    /**
     * The device's ANDROID_ID; empty when it can't be read.
     */
    public static String getDeviceId(Context context) {
        // The try also covers a null context: the resulting exception, like any failure of the
        // lookup, gives the empty string.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The name of the current process; empty when it can't be found.
     */
    public static String getProcessName(Context context) {
        // From Android P (API 28) the platform names the process directly; older versions, or a
        // null answer, fall through to the scan of running processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                // The entry whose pid equals this process's pid gives the name; when the list has
                // no such entry, or is null, the result is empty.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return "";
    }
}
