// Stand-in for AndroidGodEye's CPU sample (cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo), ratios 0..1.
package cn.hikyson.godeye.core.internal.modules.cpu;

public class CpuInfo {
    public double totalUseRatio;
    public double appCpuRatio;
    public double userCpuRatio;
    public double sysCpuRatio;
    public double ioWaitRatio;

    @Override
    public String toString() {
        return "CpuInfo{totalUseRatio=" + totalUseRatio + ", appCpuRatio=" + appCpuRatio + ", userCpuRatio=" + userCpuRatio + ", sysCpuRatio=" + sysCpuRatio + ", ioWaitRatio=" + ioWaitRatio + '}';
    }
}
