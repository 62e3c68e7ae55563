/*
 * Watch calls this when a watch is armed and again, with the entry, when it finishes.
 */
package com.ctrip.apm.uiwatch;

public interface WatchCallback {
    /**
     * 开始检测
     * */
    void onWatchStart();

    /**
     * 结束检测
     * */
    void onWatchFinished(WatchEntry entry);
}
