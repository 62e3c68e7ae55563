// Stand-in for the push SDK's message (ctrip.android.pushsdkv2.CtripPushMessage).
package ctrip.android.pushsdkv2;

import java.util.HashMap;
import java.util.Map;

public class CtripPushMessage {
    private final String title;
    private final String body;
    private final Map<String, Object> data;

    public CtripPushMessage(String title, String body, Map<String, Object> data) {
        this.title = title;
        this.body = body;
        this.data = data == null ? new HashMap<>() : data;
    }

    public String getTitle() { return title; }
    public String getBody() { return body; }
    public Map<String, Object> getData() { return data; }
}
