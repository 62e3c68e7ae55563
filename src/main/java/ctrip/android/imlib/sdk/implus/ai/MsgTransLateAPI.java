/*
 * Asks a translation endpoint to translate one chat message and defines the reply, which holds a
 * Status and a Translate. The request carries session, group and message identifiers plus the
 * text, and sets its head from IMHttpClientManager. Its URL follows the SDK environment like the
 * other requests here, but under the 11679 service rather than 13500.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class MsgTransLateAPI {
    public static class MsgTransLateRequest extends BaseHTTPRequest {
        public String sessionId;
        public String groupId;
        public String messageId;
        public String messageTxt;

        /**
         * target starts as "ZH" and the constructor never sets it, so a caller wanting another
         * target language must assign the field after construction.
         */
        public String target = "ZH";

        public MsgTransLateRequest(String sessionId, String groupId, String messageId, String messageTxt) {
            this.sessionId = sessionId;
            this.groupId = groupId;
            this.messageId = messageId;
            this.messageTxt = messageTxt;

            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }


        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/11679/json/getMessageTranslate";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/11679/json/getMessageTranslate";
            }
            return "https://m.travel.example/restapi/soa2/11679/json/getMessageTranslate";
        }

        @Override
        public String getPath() {
            return "11679/getMessageTranslate.json";
        }
    }

    public static class MsgTransLateResponse extends BaseHTTPResponse {
        public Status status;
        public Translate translate;
    }
}
