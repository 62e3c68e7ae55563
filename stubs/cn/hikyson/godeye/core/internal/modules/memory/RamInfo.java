// Stand-in for AndroidGodEye's RAM sample (cn.hikyson.godeye.core.internal.modules.memory.RamInfo), in KB.
package cn.hikyson.godeye.core.internal.modules.memory;

public class RamInfo {
    public long availMemKb;
    public long totalMemKb;
    public long lowMemThresholdKb;
    public boolean isLowMemory;

    @Override
    public String toString() {
        return "RamInfo{availMemKb=" + availMemKb + ", totalMemKb=" + totalMemKb + ", lowMemThresholdKb=" + lowMemThresholdKb + ", isLowMemory=" + isLowMemory + '}';
    }
}
