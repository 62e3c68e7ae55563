/*
 * Request and response for fetching one order's detail, where the caller supplies either a full
 * URL or a service path in the same argument.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;

public class AIOrderDetailAPI {

	public static class AIOrderDetaiRequest extends BaseHTTPRequest {
		public String bu;
		public String orderId;
		public String sessionId;
		public String channel = "app";
		@ParamsIgnore
		public String requestUrl;
		@ParamsIgnore
		public String requestMethod;
		
		/**
		 * A url starting with "http" in any letter case is kept as the full address, and any other
		 * non-empty value is used as the path. Only one of getUrl and getPath then returns
		 * non-null, and a null or empty url leaves both null.
		 */
		public AIOrderDetaiRequest(String url,String bu, String oderId, String sessionId) {
			this.bu = bu;
			this.orderId = oderId;
			this.sessionId = sessionId;
			
			if (!TextUtils.isEmpty(url)) {
				if (url.toLowerCase().startsWith("http")) {
					this.requestUrl = url;
				} else {
					this.requestMethod = url;
				}
			}
			 this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return this.requestMethod;
		}

		@Override
		public String getUrl() {
			return this.requestUrl;
		}
	}

	public static class AIOrderDetaiResponse extends BaseHTTPResponse {
		public AIOrderInfo orderDetail;
	}
}
