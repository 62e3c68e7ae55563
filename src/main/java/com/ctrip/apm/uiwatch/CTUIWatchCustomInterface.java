package com.ctrip.apm.uiwatch;

/**
 * A fragment that reports its page's display time itself (through CTUIWatch.startWatch,
 * pauseWatch and destroyWatch).
 */
public interface CTUIWatchCustomInterface {
    /** false when the fragment's page is not to be watched */
    boolean isWatchable();

    boolean isHidden();
}
