/*
 * Builds the request that asks the service to call an agent for a group, and a response holding
 * only the call status. The request carries business type, thread, session, target agent uid and a
 * classification parameter string. As with the other request classes, the constructor attaches the
 * fast-JSON header, and getUrl picks the FAT, UAT or production gateway from the SDK environment
 * each time it is called.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class CtripAgentAPI {


    /******************************************************************************************************************
     * 客服接口
     * groupId bizType 						 分组id，业务类型
     ******************************************************************************************************************/

    public static class CtripAgentRequest extends BaseHTTPRequest {
        public String groupId;
        public int bizType;
        public String threadId;
        public String sessionId;
        public String agentUid;
        public String classificationParams;

        /**
         * All six values are stored without checks. classificationParams is passed through as a
         * single string and is not parsed here.
         */
        public CtripAgentRequest(String groupId, int bizType, String threadId, String sessionId, String agentUid, String classificationParams) {
            this.groupId = groupId;
            this.bizType = bizType;
            this.threadId = threadId;
            this.sessionId = sessionId;
            this.agentUid = agentUid;
            this.classificationParams = classificationParams;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // FAT and UAT select the plain-HTTP test gateways; every other envType value goes to
            // the HTTPS production host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/callCtripAgent";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/callCtripAgent";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/callCtripAgent";
            }
        }

        @Override
        public String getPath() {
            return "13500/callCtripAgent.json";
        }

    }

    public static class CtripAgentResponse extends BaseHTTPResponse {
        public Status status;
    }

}
