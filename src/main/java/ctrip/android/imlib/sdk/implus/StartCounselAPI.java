/*
 * Request and response for the gateway's startCounsel operation, which asks for a customer-service
 * chat for a business. The request constructor stores the contact method as its enum name and
 * attaches a header from IMHttpClientManager. getUrl picks the host from the SDK environment
 * setting on each call. The response holds a status code and the conversation to open.
 */
package ctrip.android.imlib.sdk.implus;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.io.Serializable;

/**
 * Starts a customer-service (agent) chat for a business; the answer names the group chat to open.
 */
public class StartCounselAPI {

    /** How the service is asked for. */
    public enum ContentType {
        /**
         * Sent by name through the request constructor, e.g. "IM".
         */
        IM, PHONE
    }

    /** The page (and its data) the chat starts from. */
    public static class orderInfoV2 implements Serializable {
        public String pageId;
        public JSONObject extProperty;
    }

    public static class StartCounselRequest extends BaseHTTPRequest {
        public String contentType;
        public int bizType;
        public String buType;
        public String partnerId;
        public orderInfoV2 orderInfo;
        public String referer;

        public StartCounselRequest(ContentType contentType, int bizType, String buType, String partnerId, orderInfoV2 orderInfo, String referer) {
            // A null content type is kept as null rather than converted to a name.
            this.contentType = contentType == null ? null : contentType.name();
            this.bizType = bizType;
            this.buType = buType;
            this.partnerId = partnerId;
            this.orderInfo = orderInfo;
            this.referer = referer;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // FAT and UAT use their own gateways; any other environment uses production.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/startCounsel";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/startCounsel";
            }
            return "https://m.api.example/restapi/soa2/13500/json/startCounsel";
        }

        @Override
        public String getPath() {
            // Fixed service path, the same in every environment.
            return "13500/startCounsel.json";
        }
    }

    /** The service's answer code ("200" agent chat, "201"/"302" robot first). */
    public static class CounselStatus implements Serializable {
        /**
         * The code is kept as a string, so callers compare text values such as "200".
         */
        public String code;
        public String msg;
    }

    /** The chat to open. */
    public static class CounselConversation implements Serializable {
        /**
         * The partner jid, chat type, group type and thread id identify the chat to open.
         */
        public String partnerJid;
        public String chatType;
        public int gType;
        public String threadId;
    }

    public static class StartCounselResponse extends BaseHTTPResponse {
        public CounselStatus status;
        public CounselConversation conversation;
    }
}
