/*
 * Asks a service for the evaluation waiting time of a session and describes the reply: queue
 * length, wait time, a working flag and a token. The request stores its three arguments and reads
 * the SDK environment each time getUrl is called. The same object therefore targets the FAT, UAT
 * or production gateway depending on the options current at send time.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class EvaluateWatingAPI {

    public static class EvaluateWatingRequest extends BaseHTTPRequest {
        public int serviceType;
        public String sessionId;
        public String extension;

        public EvaluateWatingRequest(int serviceType, String sessionId, String extension) {
            this.serviceType = serviceType;
            this.sessionId = sessionId;
            this.extension = extension;
            // Every request in this package sets its head the same way, from the shared
            // IMHttpClientManager with a null argument.
            this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // Any envType other than FAT or UAT, including null, falls through to the HTTPS
            // production URL. The two test gateways use plain HTTP.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fat.example/restapi/soa2/13500/json/getEvaluateWatingTime";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.example/restapi/soa2/13500/json/getEvaluateWatingTime";
            }
            return "https://m.travel.example/restapi/soa2/13500/json/getEvaluateWatingTime";
        }

        @Override
        public String getPath() {
            return "13500/getEvaluateWatingTime.json";
        }
    }

    public static class EvaluateWatingResponse extends BaseHTTPResponse {
        public Status status;
        public String message;
        public int waitingHumanNumber;
        public int waitingTime;
        public boolean isWorking;
        public String thirdPartyToken;
    }
}
