// Stand-in for the analytics SDK's sleep helper (com.ctrip.ubt.mobile.util.TimeUtil).
package com.ctrip.ubt.mobile.util;

public class TimeUtil {
    /** Sleeps; an interrupt ends the sleep early and keeps the thread's interrupt flag. */
    public static void safeSleep(long millis) {
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
