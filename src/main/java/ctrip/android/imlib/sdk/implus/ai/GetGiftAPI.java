/*
 * Requests the gifts available for a business type and describes the reply: a Status, the gift
 * list, the customer's score and a message. The request keeps bizType as a string and sets its
 * head from IMHttpClientManager. It picks the FAT, UAT or production URL from the SDK options
 * whenever getUrl runs.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

public class GetGiftAPI {

    public static class GetGiftRequest extends BaseHTTPRequest {
        public String bizType;
        public GetGiftRequest(String bizType) {
            this.bizType = bizType;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/getGifts";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/getGifts";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/getGifts";
        }

        @Override
        public String getPath() {
            return "13500/getGifts.json";
        }
    }

    public static class GetGiftResponse extends BaseHTTPResponse {
        public Status status;
        public List<GiftInfo> gifts;
        /**
         * customerScore is a long, so scores beyond the int range still fit.
         */
        public long customerScore;
        public String msg;
    }
}
