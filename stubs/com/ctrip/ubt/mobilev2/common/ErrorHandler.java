// Stand-in for the analytics SDK's error queue (com.ctrip.ubt.mobilev2.common.ErrorHandler): upload errors are
// queued; sendErrors hands them to the analytics stand-in as traces and clears the queue.
package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorHandler {
    private static final ErrorHandler INSTANCE = new ErrorHandler();
    private final List<Error> errors = new ArrayList<>();

    public static ErrorHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addError(Error e) {
        if (e != null) errors.add(e);
    }

    public void sendErrors() {
        List<Error> copy;
        synchronized (this) {
            copy = new ArrayList<>(errors);
            errors.clear();
        }
        for (Error e : copy) {
            Map<String, String> m = new HashMap<>();
            m.put("message", e.message);
            m.put("server", e.server);
            m.put("cause", e.cause == null ? null : e.cause.toString());
            UBTMobileAgent.getInstance().trace(e.type, m);
        }
    }
}
