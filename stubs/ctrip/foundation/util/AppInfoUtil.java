// Stand-in for the maker's app-info helper (ctrip.foundation.util.AppInfoUtil).
package ctrip.foundation.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class AppInfoUtil {
    /** True when the calling process is the app's main process (named after the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return context.getPackageName().equals(info.processName);
        }
        return true;
    }

    /** True when one of the app's processes is in the foreground. */
    public static boolean isAppOnForeground() {
        Context context = ctrip.foundation.FoundationContextHolder.getContext();
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName != null && info.processName.startsWith(context.getPackageName())
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true;
        }
        return false;
    }
}
