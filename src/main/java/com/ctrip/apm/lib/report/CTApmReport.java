/*
 * Forwards performance findings to host-supplied callbacks held in one static ReportCallbacks.
 * reportBlocks gathers every stored block file, and can save a new block first so it joins the
 * batch. It parses each file as JSON, hands it to the block callback, deletes the file only when
 * the callback returns true, and traces each outcome. Leak and app-size reports go straight to
 * their callbacks.
 */
package com.ctrip.apm.lib.report;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.core.block.BlockStorage;
import com.ctrip.apm.lib.core.block.BlockWithBaseInfo;
import com.ctrip.apm.lib.core.leak.LeakWithBaseInfo;
import com.ctrip.apm.lib.util.FileIOUtils;
import com.ctrip.apm.lib.util.FileUtils;
import com.ctrip.apm.lib.util.GsonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTApmReport {

    /**
     * Replaced as a whole by setCallbacks; a null value or a null member turns the matching report
     * into a no-op.
     */
    private static ReportCallbacks callbacks;

    public static void setCallbacks(ReportCallbacks callbacks) {
        CTApmReport.callbacks = callbacks;
    }

    @WorkerThread
    public static void reportBlocks(Context context, BlockWithBaseInfo failBlock) {
        List<File> blockFiles = BlockStorage.listAllBlockFiles(context);
        // The new block is saved before the loop so it is reported in this same pass; if saving
        // fails it is only logged and never reported.
        if (failBlock != null) {
            File file = BlockStorage.saveBlock(context, failBlock);
            if (file != null) {
                blockFiles.add(file);
                Log4Apm.log("CTApmReport save block file success.");
            } else {
                Log4Apm.log("CTApmReport save block file fail.");
            }
        }
        for (File file : blockFiles) {
            Log4Apm.log("CTApmReport report block file:" + file.getAbsolutePath());
            byte[] fileBytes = FileIOUtils.readFileToBytes(file);
            // Without a block callback the file is read but kept, so a later call picks it up
            // again.
            if (callbacks != null && callbacks.blockCallback != null) {
                BlockWithBaseInfo info = parseBlockInfo(fileBytes);
                boolean reportResult = callbacks.blockCallback.onBlock(info);
                // Deleting only on a true result leaves refused files on disk for the next
                // reportBlocks call.
                if (reportResult) {
                    FileUtils.deleteFile(file);
                    reportBlockSuccess(info);
                } else {
                    reportBlockFailure(info, "上报失败，可能因为在后台或者网络问题");
                }
            }
        }
    }

    /**
     * Decodes the bytes as UTF-8, then maps the JSON onto BlockWithBaseInfo with the shared Gson
     * instance.
     */
    private static BlockWithBaseInfo parseBlockInfo(byte[] bytes) {
        String blockStr = new String(bytes, StandardCharsets.UTF_8);
        return GsonUtil.getGson().fromJson(blockStr, BlockWithBaseInfo.class);
    }

    /**
     * Uses the same trace name as reportBlockFailure, told apart by result "success"; a missing
     * clientCode or deviceId is written as an empty string.
     */
    private static void reportBlockSuccess(BlockWithBaseInfo info) {
        Map<String, Object> map = new HashMap<>();
        if (info != null) {
            map.put("appId", info.appId);
            map.put("blockTimeMillis", info.blockTimeMillis);
            if (info.baseInfo != null) {
                Object clientCode = info.baseInfo.get("clientCode");
                Object deviceId = info.baseInfo.get("deviceId");
                map.put("clientCode", clientCode == null ? "" : clientCode);
                map.put("deviceId", deviceId == null ? "" : deviceId);
            }

        }
        map.put("result", "success");
        Log4Apm.trace("ibu.apm.block.report", map);
    }

    /**
     * Public so callers can record a failure with their own cause, stored under "message".
     */
    public static void reportBlockFailure(BlockWithBaseInfo info, String cause) {
        Map<String, Object> map = new HashMap<>();
        if (info != null) {
            map.put("appId", info.appId);
            map.put("blockTimeMillis", info.blockTimeMillis);
            if (info.baseInfo != null) {
                Object clientCode = info.baseInfo.get("clientCode");
                Object deviceId = info.baseInfo.get("deviceId");
                map.put("clientCode", clientCode == null ? "" : clientCode);
                map.put("deviceId", deviceId == null ? "" : deviceId);
            }

        }
        map.put("message", cause);
        map.put("result", "fail");
        Log4Apm.trace("ibu.apm.block.report", map);
    }

    @WorkerThread
    public static void reportLeak(LeakWithBaseInfo info) {
        if (callbacks != null && callbacks.leakCallback != null) {
            callbacks.leakCallback.onLeak(info);
        }
    }

    public static void reportAppSize(long total, long internal, long sdcard) {
        if (callbacks != null && callbacks.appSizeCallback != null) {
            callbacks.appSizeCallback.onAppSize(total, internal, sdcard);
        }
    }
}
