/*
 * Request and response for fetching an order list. The request routes its url argument to either a
 * full address or a path, and the response can drop one order by id.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;

import java.util.List;

public class AIOrderListAPI {

	public static class OrderListRequest extends BaseHTTPRequest {
		public String bu;
		public String orderId;
		public String sessionId;
		public String channel = "APP";
		public String vtoken;
		@ParamsIgnore
		public String requestUrl;
		@ParamsIgnore
		public String requestMethod;
		
		public OrderListRequest(String url, String bu, String oderId, String sessionId, String vToken) {
			this.bu = bu;
			this.orderId = oderId;
			this.sessionId = sessionId;
			this.vtoken = vToken;
			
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

	public static class OrderListResponse extends BaseHTTPResponse {
		public List<AIOrderInfo> chooseOrderDetails;
		
		/**
		 * Removes only the first non-null entry whose orderID equals filterOrderId, changing
		 * chooseOrderDetails in place, and returns that same list, which may be null. The loop
		 * stops right after the removal because continuing a for-each over a modified list would
		 * fail.
		 */
		public List<AIOrderInfo> getOrderListWithFilter(String filterOrderId) {
			if (chooseOrderDetails != null && chooseOrderDetails.size() > 0) {
				for (AIOrderInfo orderInfo : chooseOrderDetails) {
					if (orderInfo != null && TextUtils.equals(orderInfo.orderID, filterOrderId)) {
						chooseOrderDetails.remove(orderInfo);
						break;
					}
				}
			}
			return chooseOrderDetails;
		}
	}
	

}
