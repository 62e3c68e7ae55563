/*
 * Defines two request/response pairs: one fetches candidate agents for a business context and
 * item, the other fetches a single agent by id. Each request stores its arguments in public
 * fields, sets its head from IMHttpClientManager, and resolves its endpoint from the SDK
 * environment when getUrl is called. Each response carries a Status plus either a list of Agent or
 * a single Agent.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class ExclusiveAgentAPI {
    public static class GetCandidateAgentsRequest extends BaseHTTPRequest {
        public BU bu;
        public String profile;
        public JSONObject item;

        /**
         * bizType, pageCode and channel are copied into a fresh bu, while scene is translated
         * rather than copied.
         */
        public GetCandidateAgentsRequest(int bizType, String pageCode, String channel, String scene, JSONObject item, String profile) {
            BU bu = new BU();
            bu.bizType = bizType;
            bu.pageCode = pageCode;
            bu.channel = channel;
            // Scene "1" maps to "PS" and "0" maps to "AS". TextUtils.equals tolerates null, so a
            // null or any other scene leaves bu.scene unassigned instead of throwing.
            if (TextUtils.equals(scene, "1")) {
                bu.scene = "PS";
            } else if (TextUtils.equals(scene, "0")) {
                bu.scene = "AS";
            }
            this.bu = bu;
            this.profile = profile;
            this.item = item;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // FAT and UAT select their gateways over HTTP, and every other environment uses the
            // HTTPS production host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/getCandidateAgents";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/getCandidateAgents";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/getCandidateAgents";
        }

        @Override
        public String getPath() {
            return "13500/getCandidateAgents.json";
        }
    }
    public static class GetCandidateAgentsResponse extends BaseHTTPResponse {
        public List<Agent> agents;
        public Status status;
    }

    public static class ViewAgentRequest extends BaseHTTPRequest {
        public String agentId;

        /**
         * agentId is stored as given, with no check for null or empty ids.
         */
        public ViewAgentRequest(String agentId) {
            this.agentId = agentId;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/viewAgent";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/viewAgent";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/viewAgent";
        }

        @Override
        public String getPath() {
            return "13500/viewAgent.json";
        }
    }

    public static class ViewAgentResponse extends BaseHTTPResponse {
        public Agent agent;
        public Status status;
    }
}
