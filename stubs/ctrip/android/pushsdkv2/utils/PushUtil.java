// Stand-in for the push SDK's helper (ctrip.android.pushsdkv2.utils.PushUtil): reads a message from an intent
// (extras "title", "body", "data" as JSON) and records push opens with the analytics stand-in.
package ctrip.android.pushsdkv2.utils;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.pushsdkv2.CtripPushMessage;

public class PushUtil {
    public static CtripPushMessage getPushMessage(Intent intent) {
        if (intent == null || (!intent.hasExtra("title") && !intent.hasExtra("body") && !intent.hasExtra("data"))) return null;
        Map<String, Object> data = new HashMap<>();
        String json = intent.getStringExtra("data");
        if (json != null && json.length() > 0) {
            try {
                JSONObject o = JSON.parseObject(json);
                if (o != null) data.putAll(o);
            } catch (Exception ignored) {
            }
        }
        return new CtripPushMessage(intent.getStringExtra("title"), intent.getStringExtra("body"), data);
    }

    public static void tracePushAnalysis(CtripPushMessage message) {
        if (message == null) return;
        Map<String, Object> m = new HashMap<>(message.getData());
        m.put("title", message.getTitle());
        UBTMobileAgent.getInstance().trace("o_push_open", m);
    }
}
