/*
 * Sends a vendor's choice to accept or decline a group, and keeps small per-key flags and a
 * session id in SharedPreferences through SharedPreferencesUtil. EBKRespondRequest encodes the
 * choice as 1 or 0, and its response returns the session id and status. The static helpers below
 * store and read an accept flag, a chat-enable flag and a chat session under a lowercased key.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

public class EBKRespondAPI {

	/******************************************************************************************************************
	 * 供应商认领
	 * isAccept：1-认领 0-不认领
	 ******************************************************************************************************************/

	public static class EBKRespondRequest extends BaseHTTPRequest {
		public String groupId;
		public String callBackId;
		public int isAccept;

		/**
		 * true becomes 1 and false becomes 0 in the request body.
		 */
		public EBKRespondRequest(String groupId, String callBackId, boolean isAccept ) {
			this.groupId = groupId;
			this.callBackId = callBackId;
			this.isAccept = isAccept ? 1 : 0;
			setHead(IMHttpClientManager.instance().getFastJsonHead(null));
		}

		@Override
		public String getUrl() {
			if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
				return "http://gateway.fws.test.example/restapi/soa2/13500/json/respondeBKVendor";
			} else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
				return "http://gateway.uat.test.example/restapi/soa2/13500/json/respondeBKVendor";
			} else {
				return "https://m.api.example/restapi/soa2/13500/json/respondeBKVendor";
			}
		}

		@Override
		public String getPath() {
			return "13500/respondeBKVendor.json";
		}

	}

	public static class EBKRespondResponse extends BaseHTTPResponse {
		public String sessionId;
		public Status status;
	}

	/******************************************************************************************************************
	 * 是否接单的状态缓存
	 ******************************************************************************************************************/

	public static void saveAcceptStatus(Context context, String key, int isAccept) {
		if (context == null || TextUtils.isEmpty(key))
			return;
		String saveKey = key.toLowerCase();
		SharedPreferencesUtil.put(context, saveKey, isAccept);
	}

	/**
	 * Returns -1 for a null context or an empty key, but 0 when the key was never stored, so
	 * callers can tell these two cases apart.
	 */
	public static int getAcceptStatus(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key))
			return -1;
		String saveKey = key.toLowerCase();
		return (int) SharedPreferencesUtil.get(context, saveKey, 0);
	}

	/**
	 * Uses the same lowercased key, with no prefix, as saveAcceptStatus, so passing the same key
	 * to both methods writes one shared entry.
	 */
	public static void saveChatEnableStatus(Context context, String key, int isAccept) {
		if (context == null || TextUtils.isEmpty(key))
			return;
		String saveKey = key.toLowerCase();
		SharedPreferencesUtil.put(context, saveKey, isAccept);
	}

	public static int getChatEnableStatus(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key))
			return -1;
		String saveKey = key.toLowerCase();
		return (int) SharedPreferencesUtil.get(context, saveKey, 0);
	}

	public static void saveChatSession(Context context, String key, String sessionID) {
		if (context == null || TextUtils.isEmpty(key))
			return;
		String saveKey = key.toLowerCase();
		SharedPreferencesUtil.put(context, saveKey, sessionID);
	}

	/**
	 * Returns an empty string both for bad arguments and for a key with no stored session.
	 */
	public static String getChatSession(Context context, String key) {
		if (context == null || TextUtils.isEmpty(key))
			return "";
		String saveKey = key.toLowerCase();
		return (String) SharedPreferencesUtil.get(context, saveKey, "");
	}

}
