/*
 * Sends a good or bad rating of one robot answer, identified by group, message and thread, and
 * receives the status and a session id. The request fixes source to "app" and locale to "zh_CN"
 * and takes the other values from the constructor. Like the other endpoints, it gets its URL from
 * the SDK environment.
 */
package ctrip.android.imlib.sdk.implus.ai;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class EvaluateRobotAPI {

    /******************************************************************************************************************
     * 对机器人的回答进行评价
     ******************************************************************************************************************/

    public static class EvaluateRobotRequest extends BaseHTTPRequest {
        public String groupId;
        public String bizType;
        public String Messagebody;
        public String source = "app";
        public String locale = "zh_CN";
        public String evaluation;
        public String messageId;
        public String threadId;
        public com.alibaba.fastjson.JSONObject item;

        /**
         * The boolean is sent as the string "GOOD" or "BAD", and the JSON argument is stored as
         * item. bizType stays a string here, unlike the int bizType in CheckChatStatusRequest.
         */
        public EvaluateRobotRequest(String groupId, String bizType, boolean isGood, String messageId, String threadId,
                                    com.alibaba.fastjson.JSONObject JSON) {
            this.groupId = groupId;
            this.bizType = bizType;
            this.evaluation = isGood ? "GOOD" : "BAD";
            this.messageId = messageId;
            this.threadId = threadId;
            this.item = JSON;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // FAT and UAT use the test gateways over plain HTTP; any other envType uses the
            // production HTTPS host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/EvaluateRobotMessage";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/EvaluateRobotMessage";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/EvaluateRobotMessage";
            }
        }

        @Override
        public String getPath() {
            return "13500/EvaluateRobotMessage.json";
        }

    }

    public static class EvaluateRobotResponse extends BaseHTTPResponse {
        public Status status;
        public String sessionId;
    }

}
