/*
 * Defines the request and response types for the call that closes a chat's work sheet on behalf of
 * the customer, identified by agent, customer and group ids.
 */
package ctrip.android.imkit.implus;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.implus.ai.Status;

/**
 * The customer ends the agent's work sheet of a chat (back to the robot).
 */
public class CloseWorkingSheetAPI {

    public static class CloseWorkSheetByCustomerRequestType extends BaseHTTPRequest {
        public String agentId;
        public String customerId;
        public String groupId;

        public CloseWorkSheetByCustomerRequestType(String agentId, String customerId, String groupId) {
            this.agentId = agentId;
            this.customerId = customerId;
            this.groupId = groupId;
            // The header is built once, at construction, from the HTTP client manager.
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            // The host is chosen from the SDK's environment type on each call: FAT and UAT each
            // get their own test gateway, and any other value uses the public API host.
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/closeWorkSheetByCustomer";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/closeWorkSheetByCustomer";
            }
            return "https://m.api.example/restapi/soa2/13500/json/closeWorkSheetByCustomer";
        }

        @Override
        public String getPath() {
            return "13500/closeWorkSheetByCustomer.json";
        }
    }

    public static class CloseWorkSheetByCustomerResponseType extends BaseHTTPResponse {
        public Status status;
    }
}
