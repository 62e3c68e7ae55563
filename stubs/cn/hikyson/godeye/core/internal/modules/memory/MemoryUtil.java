// Stand-in for AndroidGodEye's memory sampler (cn.hikyson.godeye.core.internal.modules.memory.MemoryUtil): reads
// the system RAM, this process's PSS and the Java heap through Android's APIs.
package cn.hikyson.godeye.core.internal.modules.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

public class MemoryUtil {
    public static RamInfo getRamInfo(Context context) {
        RamInfo info = new RamInfo();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return info;
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        info.availMemKb = mi.availMem / 1024;
        info.totalMemKb = mi.totalMem / 1024;
        info.lowMemThresholdKb = mi.threshold / 1024;
        info.isLowMemory = mi.lowMemory;
        return info;
    }

    public static PssInfo getAppPssInfo(Context context) {
        PssInfo info = new PssInfo();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return info;
        Debug.MemoryInfo[] mis = am.getProcessMemoryInfo(new int[]{Process.myPid()});
        if (mis == null || mis.length == 0 || mis[0] == null) return info;
        Debug.MemoryInfo mi = mis[0];
        info.totalPssKb = mi.getTotalPss();
        info.dalvikPssKb = mi.dalvikPss;
        info.nativePssKb = mi.nativePss;
        info.otherPssKb = mi.otherPss;
        return info;
    }

    public static HeapInfo getAppHeapInfo() {
        Runtime rt = Runtime.getRuntime();
        HeapInfo info = new HeapInfo();
        info.freeMemKb = rt.freeMemory() / 1024;
        info.maxMemKb = rt.maxMemory() / 1024;
        info.allocatedKb = (rt.totalMemory() - rt.freeMemory()) / 1024;
        return info;
    }
}
