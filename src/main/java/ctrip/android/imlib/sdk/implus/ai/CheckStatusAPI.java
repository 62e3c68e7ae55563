/*
 * Defines two HTTP request/response pairs: one asks whether customer-service agents are online and
 * what queue information applies, and the other asks for the status of given members of a group.
 * Each request fills its JSON fields in the constructor and attaches the fast-JSON header from
 * IMHttpClientManager, so building the object is enough before passing it to the HTTP client.
 * getUrl picks the full address from the SDK's current environment each time it is called, while
 * getPath gives a fixed relative path. The responses only hold fields filled from the reply.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class CheckStatusAPI {

    /******************************************************************************************************************
     * 查询客服是否在线/排队信息
     ******************************************************************************************************************/

    public static class CheckChatStatusRequest extends BaseHTTPRequest {
        public String sessionId;
        public long groupId;
        public int bizType;
        public String profile;

        /**
         * groupId arrives as text but is sent as a number. If it is null or not numeric, such as
         * "abc", the NumberFormatException is printed, groupId keeps its default 0, and the
         * request is still built.
         */
        public CheckChatStatusRequest(String sessionId, String groupId, int bizType, String profile) {
            try {
                this.groupId = Long.valueOf(groupId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.sessionId = sessionId;
            this.bizType = bizType;
            this.profile = profile;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // envType is read on every call, so a change to the SDK options also affects requests
            // built earlier. FAT and UAT map to the two test gateways, and any other value maps to
            // the production HTTPS host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/checkChatStatus";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/checkChatStatus";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/checkChatStatus";
            }
        }

        @Override
        public String getPath() {
            return "13500/checkChatStatus.json";
        }
    }

    public static class CheckChatStatusResponse extends BaseHTTPResponse {
        public Status status;
        public List<Member> members;
        public int mode;
        public String agentId;
        public String waitingComment;
        public long eta;
        public long qc;
    }

    /******************************************************************************************************************
     * 查询客服状态
     ******************************************************************************************************************/

    public static class CheckMemberStatusRequest extends BaseHTTPRequest {
        /**
         * Unlike CheckChatStatusRequest, this request keeps groupId as a string and sends it
         * unparsed.
         */
        public String groupId;
        public List<String> uids;
        public CheckMemberStatusRequest(String gid, List<String> uids) {
            this.groupId = gid;
            this.uids = uids;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/checkMemberStatus";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/checkMemberStatus";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/checkMemberStatus";
            }
        }

        @Override
        public String getPath() {
            return "13500/checkMemberStatus.json";
        }
    }

    public static class CheckMemberStatusResponse extends BaseHTTPResponse {
        public Status status;
        public List<Member> members;

    }

}
