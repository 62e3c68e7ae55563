/*
 * Builds the endpoint strings the SDK calls, mostly by appending an operation name to a base of
 * the form serviceCode/json/. Most endpoints take their service code from IMSDKConfig, so changing
 * it there moves them all, while a few pass a fixed code instead. Only the voice and image upload
 * addresses depend on the environment type in the SDK options.
 */
package ctrip.android.imlib.sdk.config;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.util.Locale;

public class IMUrlConfig {

	private static IMLogger logger = IMLogger.getLogger(IMUrlConfig.class);

	/**
	 * 群设置界面信息(群名, 我在群中的昵称等)
	 * @return
	 */
	public static String getGroupSettingInfoURL() {
		// With the default service code 11679 this yields "11679/json/getPartnerDetail"; the
		// result carries no scheme or host.
		return getBaseSOAUrl() + "getPartnerDetail";
	}
	
	/**
	 * 退出群组
	 * @return
	 */
	public static String getQuitGroupUrl() {
		return getBaseSOAUrl() + "quitGroup";
	}

	/**
	 * 发送消息http
	 * 
	 * @return
	 */
	public static String getSendHttpMessageUrl() {
		return getBaseSOAUrl() + "sendMessage";
	}
	
	/**
	 * 设置会话群昵称
	 * @return
	 */
	public static String getSetMyNickNameInGroupUrl() {
		return getBaseSOAUrl() + "updateGroupConfig";
	}

	/**
	 * 免打扰开关
	 * @return
	 */
	public static String getMuteConversationStatusUrl() {
		return getBaseSOAUrl() + "updateMsgBlockConfig";
	}

	/**
	 * 获取语音上传地址
	 * 
	 * @return
	 */
	public static String getVoiceUploadUrl() {
		String url;
		// FAT and UAT each get their own host, and any other environment type, PRD included, falls
		// to the production address over https.
		switch (IMSDK.getSDKOptions().envType) {
		case FAT:
			url = "http://voice-upload.fat.example/voice/v1/api/";
			break;

		case UAT:
			url = "http://voice-upload.uat.example/voice/v1/api/";
			break;

		default:
			url = "https://upload.prd.example/voice/v1/api/";
			break;
		}

		logger.d("voice upload url is : " + url);

		return url;
	}

	/**
	 * 新的上传图片的接口
	 * 
	 * @return
	 */
	public static String getNewImageUploadUrl() {
		String url;
		switch (IMSDK.getSDKOptions().envType) {
		case FAT:
			url = "http://image-upload.fat.example/image/v1/api/";
			break;

		case UAT:
			url = "http://image-upload.uat.example/image/v1/api/";
			break;

		default:
			// Same environment split as the voice upload address; only the path differs.
			url = "https://upload.prd.example/image/v1/api/";
			break;
		}
		logger.d("image upload url is : " + url);

		return url;
	}

	/**
	 * 基础SOA地址由serviceCode决定
	 * 
	 * @return
	 */
	private static String getBaseSOAUrl() {
		// Reads the service code on each call, so setServiceCode takes effect on the next URL
		// built.
		return getBaseSOAUrlWithServiceCode(IMSDKConfig.getServiceCode());
	}

	private static String getBaseSOAUrlWithServiceCode(int serviceCode) {
		// A %s of a string ignores the locale, so the output is the decimal code followed by
		// /json/; for example, 10612 gives "10612/json/".
		String url = String
				.format(Locale.getDefault(), "%s/json/", serviceCode + "");

		logger.d("base soa url is : " + url);

		return url;
	}

	public static String getConversationLatestMessagesUrlINBulk() {
		return getBaseSOAUrl() + "getLatestMessageInBulk";
	}

	/**
	 * 非好友群组(讨论组)消息历史记录查询
	 * 
	 * @return
	 */
	public static String getGroupMessagesByGidSentUid() {
		return getBaseSOAUrl() + "getGroupMessagesByGidSentUid";
	}

	/**
	 * 删除会话
	 * 
	 * @return
	 */
	public static String getRemoveConversationUrl() {
		return getBaseSOAUrl() + "RemoveConversation";
	}

	/**
	 * 消息推送送达率上报
	 * 
	 * @return
	 */
	public static String getAdviceOfReadUrl() {
		return getBaseSOAUrl() + "putAdviceOfReadByMsgId";
	}

	/**
	 * 获取用户信息
     *
	 * @return
	 */
	public static String getUserInfoUrl() {
		return getBaseSOAUrl() + "getPartnerInfo";
	}

	/**
	 * 获取群成员列表
	 * @return
	 */
	public static String getGroupMembersUrl() {
		return getBaseSOAUrl() + "getGroupMembersEn";
	}
	
	public static String getCreateThreadUrl() {
		return getBaseSOAUrl() + "createThread";
	}
	
	public static String getThreadInfoUrl() {
		return getBaseSOAUrl() + "getThread";
	}
	
	/**
	 * 删除消息
	 * @return
	 */
	public static String getDeleteMessageUrl() {
		return getBaseSOAUrl() + "removeMessage";
	}
	
	/**
	 * 获取最新会话列表
	 * @return
	 */
	public static String getLatestConversationsUrl() {
		return getBaseSOAUrl() + "getLatestConversation";
	}
	
	/**
	 * 消息中心主列表
	 * @return
	 */
	public static String getMessageCenterList() {
		// Uses the fixed code 10612 rather than the configured one, so setServiceCode does not
		// move this endpoint; deleteMessageCenterInfo uses the same code.
		String url = getBaseSOAUrlWithServiceCode(10612) + "getMainMsgList";
		logger.d("messagecenter list url is : " + url);
		return url;
	}
	
	/**
	 * 删除消息中心service消息
	 * @return
	 */
	public static String deleteMessageCenterInfo() {
		String url = getBaseSOAUrlWithServiceCode(10612) + "deleteMsgService";
		logger.d("deleteMessageCenterInfo url is : " + url);
		return url;
	}

    /**
     * 一次性获取单聊列表中的OP所有状态
     *
     * @return
     */
    public static String getAllOPStatusURL() {
        return getBaseSOAUrl() + "getChatPartnerStatus";
    }

	/**
	 * 请求Tips及IM文案
	 *
	 * @return
	 */
	public static String getCarTipUrl() {
		// Fixed service code 11036, independent of IMSDKConfig.
		String url = getBaseSOAUrlWithServiceCode(11036) + "imWords";
		logger.d("getCarTipUrl is : " + url);
		return url;
	}

	/**
	 * 根据服务ID(serviceID),获取联系人列表(contacts)
	 *
	 * @return
	 */
	public static String getContactUrl() {
		String url = getBaseSOAUrl() + "viewContacts";
		logger.d("getContactUrl is : " + url);
		return url;
	}

	/**
	 * 更新联系人
	 *
	 * @return
	 */
	public static String updateContactUrl() {
		String url = getBaseSOAUrl() + "updateContacts";
		logger.d("updateContactUrl is : " + url);
		return url;
	}

	public static String getNearbyPOIUrl() {
		// Fixed service code 12378, independent of IMSDKConfig.
		return getBaseSOAUrlWithServiceCode(12378) + "searchNearbyPOI";
	}

	public static String getGoogleStaticMapUrl() {
		// A complete address with scheme and host, returned unchanged for every environment and
		// service code.
		return "https://m.prd.example/restapi/soa2/12901/json/getSignatureUrl";
	}

	public static String  getRecNickNameURL() {
		// Fixed service code 13213, the same one getSubmitNickURL uses.
		return getBaseSOAUrlWithServiceCode(13213) + "getRecommendNickName";
	}

	public static String  getSubmitNickURL() {
		return getBaseSOAUrlWithServiceCode(13213) + "submitNickName";
	}

	public static  String getRevokeMessageURL() {
		// Follows the configured service code, like most endpoints here.
		return IMUrlConfig.getBaseSOAUrl() + "recallMessage";
	}
}
