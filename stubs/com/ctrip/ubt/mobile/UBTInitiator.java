// Stand-in for the analytics SDK's initiator (com.ctrip.ubt.mobile.UBTInitiator): holds the debug-log flag.
package com.ctrip.ubt.mobile;

public class UBTInitiator {
    private static final UBTInitiator INSTANCE = new UBTInitiator();
    private volatile boolean needDebugLog;

    public static UBTInitiator getInstance() {
        return INSTANCE;
    }

    public void setNeedDebugLog(boolean need) {
        needDebugLog = need;
    }

    public boolean isNeedDebugLog() {
        return needDebugLog;
    }
}
