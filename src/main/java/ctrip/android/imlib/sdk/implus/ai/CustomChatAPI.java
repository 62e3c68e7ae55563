/*
 * Starts and finishes an AI chat session over HTTP. StartChatRequest turns the caller's loose
 * string flags into the structured BU and mode objects sent in the body, and StartChatResponse
 * returns the group, session, members and thread the chat should use. FinishChatRequest later
 * closes that session by group, agent and session id, and FinishChatResponse reports whether the
 * chat ended plus the result of any cancellation. Both requests pick their gateway from the SDK
 * environment and get the fast-JSON header in their constructors.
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

public class CustomChatAPI {

    /******************************************************************************************************************
     * 开启AI-IM会话
     ******************************************************************************************************************/

    public static class StartChatRequest extends BaseHTTPRequest {
        public String source = "app";
        public String groupId;
        public String groupTitle;
        public String agentId;
        public String threadId;
        public BU bu;
        public com.alibaba.fastjson.JSONObject item;
        public Mode.RequestMode mode;

        /**
         * bizType, channel and pageCode go into a new BU, vendorGroup is sent as agentId, and the
         * item object is stored as given.
         */
        public StartChatRequest(int bizType, String groupId, String groupTitle, String channel, String scene, String isRobot,
            String vendorGroup, String threadId, String pageCode, com.alibaba.fastjson.JSONObject modeJSON,
            com.alibaba.fastjson.JSONObject item) {
            BU cbu = new BU();
            cbu.bizType = bizType;
            cbu.pageCode = pageCode;
            cbu.channel = channel;
            // scene "1" maps to "PS" and "0" maps to "AS". A null scene or any other value, such
            // as "2", leaves cbu.scene at whatever a new BU starts with.
            if (TextUtils.equals(scene, "1")) {
                cbu.scene = "PS";
            } else if (TextUtils.equals(scene, "0")) {
                cbu.scene = "AS";
            }
            this.bu = cbu;
            this.item = item;
            this.groupId = groupId;
            this.groupTitle = groupTitle;
            this.agentId = vendorGroup;
            this.threadId = threadId;

            // The mode is built from modeJSON first, so the agentMode and aiMode assignments below
            // replace whatever the constructor took from it. For example, isRobot "1" gives
            // agentMode 2 and aiMode 3, while isRobot null or "0" gives agentMode -1 and aiMode 3.
            Mode.RequestMode tempMode = new Mode.RequestMode(modeJSON);
            if (TextUtils.equals(isRobot, "1")) {
                tempMode.agentMode = 2;
            } else {
                tempMode.agentMode = -1;
            }
            tempMode.aiMode = 3;
            this.mode = tempMode;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/startChat";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/startChat";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/startChat";
            }
        }

        @Override
        public String getPath() {
            return "13500/startChat.json";
        }
    }

    public static class StartChatResponse extends BaseHTTPResponse {
        public Status status;
        public com.alibaba.fastjson.JSONObject item;
        public BU bu;
        public Group group;
        public Session session;
        public String threadId;
        public String replaceBiztype;
        public List<Member> members;
        public String lastMsgIdInDB;
        public int switchHumanEntry;
    }

    /******************************************************************************************************************
     * 服务结束
     * needScoreMessage 是否需要转人工评价消息卡片
     ******************************************************************************************************************/

    public static class FinishChatRequest extends BaseHTTPRequest {
        public String groupId;
        public String agentId;
        public String sessionId;
        public boolean needScoreMessage;
        public int cancel;

        public FinishChatRequest(String groupId, String agentId, String sessionId, boolean needScoreMessage, int cancel) {
            this.groupId = groupId;
            this.agentId = agentId;
            this.sessionId = sessionId;
            this.needScoreMessage = needScoreMessage;
            this.cancel = cancel;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // Same environment switch as startChat, pointing at the finishChat endpoint.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/finishChat";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/finishChat";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/finishChat";
            }
        }

        @Override
        public String getPath() {
            return "13500/finishChat.json";
        }
    }

    public static class FinishChatResponse extends BaseHTTPResponse {
        public Status status;
        public boolean chatFinished;
        public List<ScoreFlag> scoreFlags;
        /**
         * cancelResultCode starts at -1 rather than 0, so a reply that leaves it unset can be told
         * apart from a result code of 0.
         */
        public int cancelResultCode = -1;
        public String cancelResult;
    }

}
