/*
 * Request and response for fetching questions related to a user's text within a group and session.
 * The constructor folds biz type, page code, channel and scene into a BU object and sets a
 * FastJson head. The endpoint is picked from the SDK environment. The response returns the
 * questions together with aiToken and thirdPartytoken values.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.List;

/**
 * @Title: 获取问题请求和协议
 * 
 */
public class AIQuestionAPI {

	public static class GetRelativeQuestionsRequest extends BaseHTTPRequest {
		public BU bu;
		public JSONObject item;
		public String text;
		public String groupId;
		public String sessionId;
		public String thirdPartytoken;
		public String aiToken;
		public int size;// 每页条数
		public int platform = 1;// 平台，默认1

		public GetRelativeQuestionsRequest(int bizType, String pageCode, String channel, String scene, String groupId,
				String sessionId, int size, String text, JSONObject item, String thirdPartytoken, String aiToken) {

			BU bu = new BU();
			bu.bizType = bizType;
			bu.pageCode = pageCode;
			bu.channel = channel;

			// Scene "1" maps to "PS" and "0" maps to "AS". Any other value, null included, leaves
			// bu.scene at its default.
			if (TextUtils.equals(scene, "1")) {
				bu.scene = "PS";
			} else if (TextUtils.equals(scene, "0")) {
				bu.scene = "AS";
			}

			this.bu = bu;
			this.item = item;
			this.groupId = groupId;
			this.sessionId = sessionId;
			this.size = size;
			this.text = text;
			// Both tokens are sent as given, and the response carries fields of the same names.
			this.thirdPartytoken = thirdPartytoken;
			this.aiToken = aiToken;

			 this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "13500/getRelativeQuestions.json";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fat.example/restapi/soa2/13500/json/getRelativeQuestions";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/13500/json/getRelativeQuestions";
			} else {
				return "https://m.example/restapi/soa2/13500/json/getRelativeQuestions";
			}
		}
	}

	public static class GetRelativeQuestionsResponse extends BaseHTTPResponse {
		public Status status;
		public List<AIQuestion> questions;
		public String aiToken;
		public String thirdPartytoken;
		
	}
}
