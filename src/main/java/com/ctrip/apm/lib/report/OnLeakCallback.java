package com.ctrip.apm.lib.report;

import com.ctrip.apm.lib.core.leak.LeakWithBaseInfo;

/**
 * Receives a detected memory leak for reporting.
 */
public interface OnLeakCallback {
    void onLeak(LeakWithBaseInfo info);
}
