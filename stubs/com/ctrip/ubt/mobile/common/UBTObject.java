// Stand-in for the analytics SDK's pending trace (com.ctrip.ubt.mobile.common.UBTObject): collects data,
// then records it as a trace through the agent when sent.
package com.ctrip.ubt.mobile.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

public class UBTObject {
    private final String code;
    private final Map<String, String> data = new HashMap<>();
    private boolean sent;

    public UBTObject(String code) {
        this.code = code;
    }

    public void attach(Map<String, String> values) {
        if (values != null) data.putAll(values);
    }

    public void send() {
        if (sent) return;
        sent = true;
        UBTMobileAgent.getInstance().trace(code, new HashMap<>(data));
    }
}
