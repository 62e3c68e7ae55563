// Stand-in for the maker's share-module logger (ctrip.business.share.util.CTLocLogUtil): traces go to the
// analytics stand-in.
package ctrip.business.share.util;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.Map;

public class CTLocLogUtil {
    public static void logTrace(String name, Map<String, ?> data) {
        UBTMobileAgent.getInstance().trace(name, data);
    }
}
