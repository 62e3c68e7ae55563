// Stand-in for the maker's request-thread state table (ctrip.business.ThreadStateManager): state by token.
package ctrip.business;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThreadStateManager {
    private static final Map<String, ThreadStateEnum> STATES = new ConcurrentHashMap<>();

    public static void setThreadState(String token, ThreadStateEnum state) {
        if (token == null) return;
        if (state == null) STATES.remove(token);
        else STATES.put(token, state);
    }

    public static ThreadStateEnum getThreadState(String token) {
        return token == null ? null : STATES.get(token);
    }

    public static boolean isCanceled(String token) {
        return getThreadState(token) == ThreadStateEnum.cancel;
    }

    public static void removeThreadState(String token) {
        if (token != null) STATES.remove(token);
    }
}
