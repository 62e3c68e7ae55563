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
}
