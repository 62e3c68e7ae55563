/*
 * Defines the request and response pair for fetching service bulletins for one business line. The
 * request stores the numeric biz type as text and sets a FastJson head. It picks its endpoint from
 * the SDK's environment setting each time getUrl is called. The response carries the bulletin list
 * and a status.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

/**
 * @Title: 公告请求和协议
 * 
 */
public class AIAnnouncementAPI {

	public static class GetServiceBulletinRequest extends BaseHTTPRequest {
		// 公告业务线
		public String bizType;

		/**
		 * The int biz type is sent as its decimal string, so 12 becomes "12".
		 */
		public GetServiceBulletinRequest(int bizType) {
			this.bizType = String.valueOf(bizType);

			this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "13500/getServiceBulletin.json";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fat.example/restapi/soa2/13500/json/getServiceBulletin";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/13500/json/getServiceBulletin";
			} else {
				return "https://m.example/restapi/soa2/13500/json/getServiceBulletin";
			}
		}
	}

	public static class GetServiceBulletinResponse extends BaseHTTPResponse {
		public List<AIAnnouncement> serviceBulletinList;

		public Status status;
		
	}
}
