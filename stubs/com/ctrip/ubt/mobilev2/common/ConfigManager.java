// Stand-in for the analytics SDK's upload settings (com.ctrip.ubt.mobilev2.common.ConfigManager): send interval per priority (ms).
package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.common.UBTPriorityType;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile int realtimeInterval = 2000;
    private volatile int normalInterval = 15000;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public int getInterval(UBTPriorityType type) {
        return type == UBTPriorityType.REALTIME ? realtimeInterval : normalInterval;
    }

    public void setInterval(UBTPriorityType type, int millis) {
        if (type == UBTPriorityType.REALTIME) realtimeInterval = millis;
        else normalInterval = millis;
    }
}
