/*
 * Sends a gift to an agent and describes the outcome: a result code and description from a third
 * party, alongside the usual Status and message. The request stores the agent id, gift id, amount
 * and a serial number, and sets its head from IMHttpClientManager. It resolves the FAT, UAT or
 * production URL from the SDK options at call time.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class SendGiftAPI {

    public static class SendGiftRequest extends BaseHTTPRequest {
        public String agentId;
        public long giftId;
        public int giftAmount;
        /**
         * serialNo is passed through untouched, and this class neither generates it nor checks it
         * for uniqueness.
         */
        public String serialNo;

        public SendGiftRequest(String agentId, long giftId, int giftAmount, String serialNo) {
            this.agentId = agentId;
            this.giftId = giftId;
            this.giftAmount = giftAmount;
            this.serialNo = serialNo;
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/sendGift";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/sendGift";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/sendGift";
        }

        @Override
        public String getPath() {
            return "13500/sendGift.json";
        }
    }

    public static class SendGiftResponse extends BaseHTTPResponse {
        public String msg;
        public Status status;
        public String thirdPartyResultCode;
        public String thirdPartyResultDesc;
    }
}
