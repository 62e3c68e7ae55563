package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Who serves a customer-service chat.
 */
public class Mode implements Serializable {

    /** The mode asked for: agent mode (2 agent, -1 none) and AI mode, read from a JSON object when given. */
    public static class RequestMode implements Serializable {
        public int agentMode;
        public int aiMode;

        public RequestMode(JSONObject json) {
            if (json != null) {
                agentMode = json.getIntValue("agentMode");
                aiMode = json.getIntValue("aiMode");
            }
        }
    }
}
