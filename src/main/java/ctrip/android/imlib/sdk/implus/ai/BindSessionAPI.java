/*
 * Request and response for rebinding a session to a group, business line, thread and order. The
 * request sets a FastJson head and picks its endpoint from the SDK environment, and the response
 * returns the resulting Session.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

public class BindSessionAPI {

	public static class ReBindSessionRequest extends BaseHTTPRequest {
		public String gid; // groupId
		public String sessionId;
		public int bizType; // 业务线
		public String threadid;
		public String orderId;

		public ReBindSessionRequest(String gid, String sessionId, int bizType, String threadid, String orderId) {
			this.gid = gid;
			this.sessionId = sessionId;
			this.bizType = bizType;
			this.threadid = threadid;
			this.orderId = orderId;

			this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "13500/rebindSession.json";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fat.example/restapi/soa2/13500/json/rebindSession";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/13500/json/rebindSession";
			} else {
				return "https://m.example/restapi/soa2/13500/json/rebindSession";
			}
		}
	}

	public static class ReBindSessionResponse extends BaseHTTPResponse {
		public Session session;
	}
}
