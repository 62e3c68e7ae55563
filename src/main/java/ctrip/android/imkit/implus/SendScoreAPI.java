/*
 * Request and response shapes for posting a customer's rating of a service chat. The request
 * carries the group id, score, comment text and tag, and builds its header when it is constructed.
 * It picks its endpoint from the SDK's environment setting. The response exposes only a status.
 */
package ctrip.android.imkit.implus;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.Status;

/**
 * The customer rates a service chat: score, comment and tag.
 */
public class SendScoreAPI {

    public static class AddScoreRequestType extends BaseHTTPRequest {
        public long groupId;
        public int score;
        public String content;
        public String tag;

        public AddScoreRequestType(long groupId, int score, String content, String tag) {
            this.groupId = groupId;
            this.score = score;
            this.content = content;
            this.tag = tag;
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // The environment is read again on every call. FAT and UAT each map to their own test
            // gateway, and any other value falls to the public host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/addScore";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/addScore";
            }
            return "https://m.api.example/restapi/soa2/13500/json/addScore";
        }

        @Override
        public String getPath() {
            return "13500/addScore.json";
        }
    }

    public static class AddScoreResponseType extends BaseHTTPResponse {
        public Status status;
    }
}
