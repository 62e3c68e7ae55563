// Stand-in for AndroidGodEye's main-thread block record (cn.hikyson.godeye.core.internal.modules.sm.BlockInfo):
// blockType "ShortBlock" or "LongBlock" with the matching detail filled.
package cn.hikyson.godeye.core.internal.modules.sm;

import java.util.List;
import java.util.Map;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;

public class BlockInfo {
    public static class ShortBlockInfo {
        public long timeStart;
        public long timeEnd;
        public long blockTime;
        public long threadTimeCost;
    }

    public static class LongBlockInfo {
        public long timeStart;
        public long timeEnd;
        public long blockTime;
        public long threadTimeCost;
        public List<CpuInfo> cpuRateInfos;
        public Map<Long, List<StackTraceElement>> mThreadStackEntries;
    }

    public String blockType;
    public ShortBlockInfo shortBlockInfo;
    public LongBlockInfo longBlockInfo;

    public BlockInfo(ShortBlockInfo info) {
        blockType = "ShortBlock";
        shortBlockInfo = info;
    }

    public BlockInfo(LongBlockInfo info) {
        blockType = "LongBlock";
        longBlockInfo = info;
    }
}
