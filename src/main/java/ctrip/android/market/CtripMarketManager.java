/*
 * Gathers channel and marketing identifiers for the app. It builds a map of client code, MAC, IMEI
 * and a wake-up flag, and derives a release number from the version code. It also reads a
 * pre-installed source ID from a JSON file whose path comes from a system property or from a fixed
 * list. getAndCheckSourceId reads the user-setting store first, falls back to ChannelUtil and
 * writes a found value back. If the result is not four digits, it clears both stores, reads once
 * more and finally falls back to CtripConfig.SID_SELF.
 */
package ctrip.android.market;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import ctrip.android.config.CtripConfig;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.util.ChannelUtil;
import ctrip.android.util.UserSettingUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道管理
 */
public class CtripMarketManager {
	/**
	 * Set by getPreInstalledSourceId to the path of the file that parsed as JSON; stays empty
	 * until such a file is found.
	 */
	private static String preFilePath = "";
	/**
	 * 获取用户的相关信息
	 */
	public static HashMap<String, Object> getMarketingInfo() {
		String clientCode = ClientID.getClientID();
		String mac = "";
		// The MAC is stored with colons removed, e.g. "02:00:00:00:00:00" becomes "020000000000";
		// any exception or a null manager or info leaves it empty.
		WifiManager wifiManager = (WifiManager) FoundationContextHolder.context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			try {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
					mac = wifiInfo.getMacAddress().replace(":", "");
				}
			} catch (Exception ex) {
			}
		}
		String imei = "";
		try {
			// Only SecurityException is caught, so when the phone-state permission is missing imei
			// stays empty.
			TelephonyManager telephonyManager = (TelephonyManager) FoundationContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		HashMap<String, Object> marketInfo = new HashMap<String, Object>();
		marketInfo.put("clientcode", clientCode);
		// idfa is always put as an empty string.
		marketInfo.put("idfa", "");
		marketInfo.put("mac", mac);
		marketInfo.put("imei", imei);
		marketInfo.put("isWechatWakeUp", CtripLoginManager.isWechatWakeUp());
		return marketInfo;
	}

	/**
	 * Returns the app version code parsed as an int, e.g. "812" gives 812; when the code is empty
	 * or not numeric, CtripConfig.APP_GRAY_RELEASE_NUM is returned instead.
	 */
	public static int getGrayReleaseVersion() {
		int release = CtripConfig.APP_GRAY_RELEASE_NUM;
		String versionCode = ChannelUtil.getAppVersionCode(FoundationContextHolder.getContext());
		if (!StringUtil.emptyOrNull(versionCode)) {
			try {
				release = Integer.valueOf(versionCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return release;
	}

	/**
	 * Calls SystemProperties.get through reflection and returns the property value only if it
	 * names an existing file; any reflection or lookup failure yields an empty string.
	 */
	private static String tryGetPreSourceIdFromProp() {
		String filePath = "";
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getDeclaredMethod("get", String.class);
			String keyName = "ro.channelId.com.ctrip.appmarket";
			String tempFilePath = (String) get.invoke(c, keyName);
			File file = new File(tempFilePath);
			if (file.exists()) {
				filePath = tempFilePath;
			}
		} catch (Exception e) {
		}
		return filePath;
	}

	/**
	 * sourceId starts empty, so the file search runs on each call. A path from the system property
	 * replaces the fixed list entirely; otherwise the four fixed paths are tried in order.
	 */
	public static String getPreInstalledSourceId() {
		String sourceId = "";
		if (TextUtils.isEmpty(sourceId)) {

			List<String> filePathList = new ArrayList<>();
			String temp = tryGetPreSourceIdFromProp();
			if (!TextUtils.isEmpty(temp)) {
				filePathList.add(temp);
			} else {
				filePathList.add("/System/delapp/ctripPreInstalledInfo.dat");  // 自定义路径
				filePathList.add("/system/etc/appchannel/ctripPreInstalledInfo.dat");  // 自定义路径
				filePathList.add("/system/etc/ctripPreInstalledInfo.dat");  // 自定义路径
				filePathList.add("/system/lib/libctripPreInstalledInfo.so");
			}

			// The first existing, non-empty file that parses as JSON ends the loop; its SourceID
			// (or "" if absent) is returned and its path saved in preFilePath. Files that fail to
			// parse are skipped so a later path can still supply the value; if none match, "" is
			// returned.
			for (String filePath : filePathList) {
				File file = new File(filePath);
				if (file.exists()) {
					String jsonStr = FileUtil.readFile(filePath);
					if (!TextUtils.isEmpty(jsonStr)) {
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							sourceId = jsonObject.optString("SourceID", "");
							preFilePath = filePath;
							break;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		return sourceId;
	}

	/**
	 * 检查sourceId是否合法
	 */
	private static boolean checkSourceId(String sourceId) {
		// Accepts exactly four ASCII digits: "0123" passes, while "123", "12a4" and null fail.
		if (StringUtil.emptyOrNull(sourceId))
			return false;
		if (sourceId.length() != 4)
			return false;
		for (int i = 0; i < 4; i++) {
			char value = sourceId.charAt(i);
			if (value < '0' || value > '9')
				return false;
		}
		return true;
	}

	/**
	 * 获取SourceId
	 */
	private static String getSourceId() {
		// 优先从数据库读取
		String result = UserSettingUtil.getUserSetting(UserSettingUtil.OPTION_MSG_CHANNEL);
		LogUtil.e("Channel>>Base Application From DB result:" + result);
		// A stored value equal to SID_SELF counts as missing, so the file-based source gets a
		// chance to supply a real channel.
		if (StringUtil.emptyOrNull(result) || (CtripConfig.SID_SELF + "").equalsIgnoreCase(result)) {
			// 从文件里读取
			result = ChannelUtil.getSourceId(FoundationContextHolder.getContext());
			LogUtil.e("Channel>>From File result:" + result);
			// 找到之后，写入数据库
			if (!StringUtil.emptyOrNull(result) && !(CtripConfig.SID_SELF + "").equalsIgnoreCase(result)) {
				LogUtil.e("Channel>>Write To DB result:" + result);
				UserSettingUtil.setUserSetting(UserSettingUtil.OPTION_MSG_CHANNEL, result);
				String phoneTel = ChannelUtil.getChannelTelephone(FoundationContextHolder.getContext());
				if (!CtripConfig.TELEPHONE_SELF.equalsIgnoreCase(phoneTel))
					UserSettingUtil.setUserSetting(UserSettingUtil.OPTION_MSG_CHANNEL_PHONE, phoneTel);
			}
		}
		return result;
	}

	/**
	 * 获取并检查SourceId
	 */
	public static String getAndCheckSourceId() {
		// If the first result is invalid, the store and the shared-preference copy are both
		// cleared, so the second getSourceId call finds the store empty and reads from ChannelUtil
		// again.
		String sourceId = getSourceId();

		if(!checkSourceId(sourceId)){
			CtripActionLogUtil.logTrace("o_error_1_sourceId", "sourceId:" + sourceId);
			UserSettingUtil.setUserSetting(UserSettingUtil.OPTION_MSG_CHANNEL, "");
			ChannelUtil.writeChannelInfoToSharedPreference(FoundationContextHolder.getContext(), "");
			sourceId = getSourceId();
		}

		// A second failure is logged under its own trace key; callers therefore always receive
		// either a value passing checkSourceId or SID_SELF as a string.
		if (!checkSourceId(sourceId)) {
			CtripActionLogUtil.logTrace("o_error_2_sourceId", "sourceId:" + sourceId);
			sourceId = (CtripConfig.SID_SELF + "");

		}
		return sourceId;
	}
	public static boolean isGoogleChannel(){
		return (CtripConfig.SOURCEID_INT == 8965);
	}
}
