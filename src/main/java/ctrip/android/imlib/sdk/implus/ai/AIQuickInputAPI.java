/*
 * Request and response for loading quick-input actions for a business line, session and group. The
 * request sends platform "APP" with a FastJson head and picks its endpoint from the SDK
 * environment. The response's getActions narrows the returned module actions to those of type 2.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: AI能力使用指引
 * 
 */
public class AIQuickInputAPI {

	public static class AIQuickInputRequest extends BaseHTTPRequest {
		public String bu; // 业务线
		public String token;
		public String extJson;
		public String sessionId; // 用户session
		public String groupId; // 分组
		public String platform = "APP";

		public AIQuickInputRequest(String bu, String sessionId, String groupId,String token, String extJson) {
			this.bu = bu;
			this.sessionId = sessionId;
			this.groupId = groupId;
			this.token = token;
			this.extJson = extJson;

			this.setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getPath() {
			return "11542/h5-json/IMIWant";
		}

		@Override
		public String getUrl() {
			// 根据环境选择请求地址
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				// Only the FAT address adds a subEnv query parameter.
				return "http://gateway.fat.example/restapi/soa2/12465/h5-json/IMIWant?subEnv=fat369";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.example/restapi/soa2/12465/h5-json/IMIWant";
			} else {
				return "https://m.example/restapi/soa2/12465/h5-json/IMIWant";
			}
		}
	}

	public static class AIQuickInputResponse extends BaseHTTPResponse {
		public String moduleName;
		public List<AIQuickInput.QuickAction> moduleActions;
		
		/**
		 * Builds a new list of the non-null actions whose type is 2, in their original order, and
		 * leaves moduleActions untouched. It returns null when moduleActions is null or empty, but
		 * an empty list when entries exist and none match. For example, types [1, 2, null, 2] give
		 * the two type-2 actions.
		 */
		public List<AIQuickInput.QuickAction> getActions(){
			if (moduleActions != null && moduleActions.size() > 0) {
				List<AIQuickInput.QuickAction>  actionList = new ArrayList<>();
				for (AIQuickInput.QuickAction action: moduleActions){
					if (action != null && action.type == 2) {
						actionList.add(action);
					}
				}
				return actionList;
			}
			return null;
		}
		
	}
	
}
