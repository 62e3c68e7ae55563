/*
 * Request and response pairs for an order's action menu: loading the menu, reporting a click on
 * one action, and loading the business line's FAQ. Each request takes a url argument that becomes
 * a full address if it starts with "http" and a path otherwise. Each also sets a FastJson head and
 * returns those fields from getUrl and getPath.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;

import java.util.List;

/**
 * @Title: 订单菜单API
 * 
 */
public class ActionMenuAPI {

	public static class OrderActionRequest extends BaseHTTPRequest {
		public String bu;
		public String orderId;
		public String sessionId;
		public String channel = "APP";
		
		@ParamsIgnore
		public String requestUrl;
		@ParamsIgnore
		public String requestMethod;
		
		/**
		 * Either requestUrl or requestMethod is set, never both. A null or empty url leaves both
		 * null, so getUrl and getPath both return null.
		 */
		public OrderActionRequest(String url,String bu, String oderId, String sessionId) {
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

	public static class OrderActionResponse extends BaseHTTPResponse {
		/**
		 * Menu actions; isAutoShow starts at 0 and displayTitle at an empty string until a value
		 * is assigned.
		 */
		public List<ActionOrder.Action> orderInfo;
		public int isAutoShow = 0;
		public String displayTitle = "";
	}
	
	public static class ClickRequest extends BaseHTTPRequest {
		public String bu;
		public String orderId;
		public String sessionId;
		public String channel = "APP";
		public int orderAction;

		@ParamsIgnore
		public String requestUrl;
		
		public String requestMethod;
		
		/**
		 * The clicked action's code is sent as orderAction alongside the order and session ids.
		 * The url is split into address or path as in OrderActionRequest.
		 */
		public ClickRequest(String url,String bu, String oderId, int oderAction, String sessionId) {
			this.bu = bu;
			this.orderId = oderId;
			this.sessionId = sessionId;
			this.orderAction = oderAction;
			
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
	
	public static class ClickResponse extends BaseHTTPResponse {
		/**
		 * resultCode and needAlert start at -1, so a response that never sets them reads -1.
		 */
		public int resultCode = -1;
		public int needAlert = -1;
		public String resultMsg;
	}

	public static class BUFaqRequest extends BaseHTTPRequest {
		public String bu;
		public String orderId;
		public String sessionId;
		public String channel = "APP";
		public String userValue;
		@ParamsIgnore
		public String requestUrl;
		
		@ParamsIgnore
		public String requestMethod;
		
		/**
		 * The uservalue argument is sent as userValue, and url handling matches the other
		 * requests.
		 */
		public BUFaqRequest(String url,String bu, String oderId, String uservalue, String sessionId) {
			this.bu = bu;
			this.orderId = oderId;
			this.sessionId = sessionId;
			this.userValue = uservalue;
			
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
	
	public static class BUFaqResponse extends BaseHTTPResponse {
		public List<ActionFaq> questionSection;
	}
}
