// Stand-in for AndroidGodEye's Java heap sample (cn.hikyson.godeye.core.internal.modules.memory.HeapInfo), in KB.
package cn.hikyson.godeye.core.internal.modules.memory;

public class HeapInfo {
    public long freeMemKb;
    public long maxMemKb;
    public long allocatedKb;

    @Override
    public String toString() {
        return "HeapInfo{freeMemKb=" + freeMemKb + ", maxMemKb=" + maxMemKb + ", allocatedKb=" + allocatedKb + '}';
    }
}
