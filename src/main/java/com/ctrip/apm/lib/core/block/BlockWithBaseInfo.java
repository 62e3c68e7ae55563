/*
 * Holds one detected block together with the page name and device info inherited from BaseInfo, in
 * the shape Gson serializes for storage and upload. fromBlockInfo copies the timings from the
 * short or long variant of a BlockInfo according to its blockType. Only long blocks supply a CPU
 * sample and a stack trace, and each is reduced to a single string.
 */
package com.ctrip.apm.lib.core.block;

import android.text.TextUtils;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;

import com.ctrip.apm.lib.core.BaseInfo;
import com.ctrip.apm.lib.util.ThrowableUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class BlockWithBaseInfo extends BaseInfo {
    @Expose
    // ms
    @SerializedName("timeStartMillis")
    public long timeStartMillis;

    @Expose
    // ms
    @SerializedName("timeEndMillis")
    public long timeEndMillis;

    @Expose
    // ms
    @SerializedName("blockTimeMillis")
    public long blockTimeMillis;

    @Expose
    // ms
    @SerializedName("blockThreadTimeMillis")
    public long blockThreadTimeMillis;

    /**
     * Empty for short blocks and when a long block has no usable first CPU sample; otherwise it is
     * the String.valueOf of that first sample.
     */
    @Expose
    @SerializedName("cpuRatio")
    public String cpuRatio;

    /**
     * Null for short blocks and when no thread has a non-empty stack.
     */
    @Expose
    @SerializedName("stackTrace")
    public String stackTrace;

    public static BlockWithBaseInfo fromBlockInfo(String pageName, Map<String, Object> deviceInfo, BlockInfo blockInfo) {
        BlockWithBaseInfo blockWithBaseInfo = new BlockWithBaseInfo();
        blockWithBaseInfo.pageName = pageName;
        blockWithBaseInfo.deviceInfo = deviceInfo;
        // Any blockType other than ShortBlock or LongBlock leaves the timings at zero and cpuRatio
        // and stackTrace null, though the page name and device info are still set.
        if ("ShortBlock".equals(blockInfo.blockType)) {
            blockWithBaseInfo.timeStartMillis = blockInfo.shortBlockInfo.timeStart;
            blockWithBaseInfo.timeEndMillis = blockInfo.shortBlockInfo.timeEnd;
            blockWithBaseInfo.blockTimeMillis = blockInfo.shortBlockInfo.blockTime;
            blockWithBaseInfo.blockThreadTimeMillis = blockInfo.shortBlockInfo.threadTimeCost;
            blockWithBaseInfo.cpuRatio = "";
            blockWithBaseInfo.stackTrace = null;
        } else if ("LongBlock".equals(blockInfo.blockType)) {
            blockWithBaseInfo.timeStartMillis = blockInfo.longBlockInfo.timeStart;
            blockWithBaseInfo.timeEndMillis = blockInfo.longBlockInfo.timeEnd;
            blockWithBaseInfo.blockTimeMillis = blockInfo.longBlockInfo.blockTime;
            blockWithBaseInfo.blockThreadTimeMillis = blockInfo.longBlockInfo.threadTimeCost;
            blockWithBaseInfo.cpuRatio = cpuRatioOf(blockInfo.longBlockInfo.cpuRateInfos);
            blockWithBaseInfo.stackTrace = stackTraceOf(blockInfo.longBlockInfo.mThreadStackEntries);
        }
        return blockWithBaseInfo;
    }

    // 取第一个非空线程堆栈
    private static String stackTraceOf(Map<Long, List<StackTraceElement>> mThreadStackEntries) {
        if (mThreadStackEntries == null || mThreadStackEntries.isEmpty()) {
            return null;
        }
        // Follows the map's own iteration order, so with several threads the stack chosen is the
        // first non-empty one in that order.
        for (Map.Entry<Long, List<StackTraceElement>> entry : mThreadStackEntries.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            StackTraceElement[] stackTraceElements = entry.getValue().toArray(new StackTraceElement[0]);
            String stackTrace = ThrowableUtil.getStackTraceString(stackTraceElements);
            if (TextUtils.isEmpty(stackTrace)) {
                continue;
            }
            return stackTrace;
        }
        return null;
    }

    private static String cpuRatioOf(List<CpuInfo> cpuRateInfos) {
        if (cpuRateInfos == null || cpuRateInfos.isEmpty()) {
            return "";
        }
        // Only the first sample is reported; later samples in the list are ignored.
        CpuInfo cpuInfo = cpuRateInfos.get(0);
        if (cpuInfo == null) {
            return "";
        }
        return String.valueOf(cpuInfo);
    }

    public BlockWithBaseInfo() {
    }

    /**
     * Leaves the inherited page name and device info unset.
     */
    public BlockWithBaseInfo(long timeStartMillis, long timeEndMillis, long blockTimeMillis, long blockThreadTimeMillis,
                             String cpuRatio, String stackTrace) {
        this.timeStartMillis = timeStartMillis;
        this.timeEndMillis = timeEndMillis;
        this.blockTimeMillis = blockTimeMillis;
        this.blockThreadTimeMillis = blockThreadTimeMillis;
        this.cpuRatio = cpuRatio;
        this.stackTrace = stackTrace;
    }

    @Override
    public String toString() {
        // Prints only the block fields, not the inherited page name or device info.
        return "BlockWithContext{" +
                "timeStartMillis=" + timeStartMillis +
                ", timeEndMillis=" + timeEndMillis +
                ", blockTimeMillis=" + blockTimeMillis +
                ", blockThreadTimeMillis=" + blockThreadTimeMillis +
                ", cpuRatio='" + cpuRatio + '\'' +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }
}
