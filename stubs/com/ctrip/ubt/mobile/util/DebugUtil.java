// Stand-in for the analytics SDK's debug settings (com.ctrip.ubt.mobile.util.DebugUtil): an optional TCP collector address override.
package com.ctrip.ubt.mobile.util;

public class DebugUtil {
    private static volatile String tcpDebugIP;

    public static String getTCPDebugIP() {
        return tcpDebugIP;
    }

    public static void setTCPDebugIP(String ipWithPort) {
        tcpDebugIP = ipWithPort;
    }
}
