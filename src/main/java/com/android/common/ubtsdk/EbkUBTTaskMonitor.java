/*
 * Holds one task's monitoring values in public fields and turns them into a new map for reporting.
 */
package com.android.common.ubtsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次任务（如一次接口请求）的监控数据：业务码、总耗时（毫秒）、异常信息
 */
public class EbkUBTTaskMonitor {

    public String businessCode;
    /** 总耗时，毫秒 */
    public long totalInterval;
    public String exception;

    public EbkUBTTaskMonitor() {
    }

    public EbkUBTTaskMonitor(String businessCode, long totalInterval) {
        this.businessCode = businessCode;
        this.totalInterval = totalInterval;
    }

    /**
     * 上报用的数据
     */
    public Map<String, Object> trackMonitor() {
        Map<String, Object> map = new HashMap<>();
        // A null business code is reported as an empty string, not left out.
        map.put("businessCode", businessCode == null ? "" : businessCode);
        map.put("totalInterval", totalInterval);
        // The exception key is present only when an exception text was set, so consumers must
        // allow for it to be missing.
        if (exception != null) map.put("exception", exception);
        return map;
    }
}
