/*
 * Works out the app's channel data: source id, telephone, VoIP channel and several ids. It merges
 * JSON saved in SharedPreferences with a JSON text file packed inside the installed APK, then
 * caches the merged object in a static field. getChannelTelephone, getVoipChannel and
 * getChannelInfo all read through getChannelInfoFromChannelFile. getSourceId reads through it only
 * when the user setting is empty or equals the default. The APK is consulted at most until a
 * per-version "checked" flag is written to the same preferences, keyed by the version code read
 * from a second packaged file. A separate external source id is kept only in memory with a
 * 30-minute lifetime.
 */
package ctrip.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.android.config.CtripConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道读取工具类
 * 
 */
public class ChannelUtil {
	/**
	 * Used only inside readTextFileFromZip, which opens, closes and nulls it within one call, so
	 * it holds nothing between calls.
	 */
	private static ZipFile zipFile;

	private static final String FILE_NAME = "META-INF/channel";
	/**
	 * Packaged JSON whose "VC" value supplies the version code used in the checked-flag key.
	 */
	private static final String FILE_NAME_VERSIONCODE = "META-INF/channelEx";

	/**
	 * Name of the preferences file, and the key under which the raw channel JSON string is stored
	 * in it.
	 */
	private static final String kChannelKey = "kChannelKey";
	private static final String kChannelInfoStringKey = "kChannelInfoStringKey";

	
	/**
	 * 电话 ,渠道
	 */
	private static final String kDefaultPhone = CtripConfig.TELEPHONE_SELF;
	/**
	 * Used as voipChannel when the TelePhone value has no comma part.
	 */
	private static final String kDefaultVoipChannel = "";
	
	private static final String kDefaultSourceId = CtripConfig.SID_SELF + "";

    /**
     * True only for null or zero length, so a string of spaces counts as present.
     */
    public static boolean emptyOrNull(String s){
        return (s == null || s.length() == 0);
    }


	// 外部设置的sourceId，超过有效期后清空
	private static final long EXT_SOURCEID_EXPIRE_TIME = 30 * 60 * 1000;
	private static String extSourceId = null;
	private static long extSourceIdWriteTimestamp = 0l;

	/**
	 * Returns the value set by setExtSourceId while no more than 1,800,000 ms have passed since
	 * the write. After that it clears the value to "" and returns "". Example: set at T, read at
	 * T+1,800,000 ms returns it, read at T+1,800,001 ms returns "". Before any set it returns
	 * null.
	 */
	public static String getExtSourceId(){
		if(!StringUtil.emptyOrNull(extSourceId) && extSourceIdWriteTimestamp > 0) {
			if(System.currentTimeMillis() - extSourceIdWriteTimestamp > EXT_SOURCEID_EXPIRE_TIME) {
				extSourceId = "";
			} else {
				return extSourceId;
			}
		}
		return extSourceId;
	}
	
	/**
	 * Every call restarts the 30-minute window, even for null or empty input, which getExtSourceId
	 * then returns unchanged.
	 */
	public static void setExtSourceId(String exSourceId){
		extSourceIdWriteTimestamp = System.currentTimeMillis();
		extSourceId = exSourceId;
	}
	
	/**
	 * An empty version code still yields a usable key, the bare prefix "Channel_Checked_", so the
	 * check then applies across all such builds.
	 */
	private static String getCheckedChannelVersionKey(Context context){
		String versionKey = getAppVersionCode(context); 
		return "Channel_Checked_" + versionKey;
	}
	/**
	 * 获取渠道信息
	 * @param context
	 * @return
	 */
	private static String readChannelInfoFromPackage(Context context){
		// Reads the entry from the APK at sourceDir; the result is null when the entry is absent
		// or cannot be read.
		return readTextFileFromZip(context.getApplicationInfo().sourceDir, FILE_NAME);
	}

	/** 渠道信息对象 */
	public static class ChannelInfo {
		/** 来源Id */
		public String sourceId = "";
		/** 电话 */
		public String telephone = "";
		/** voip渠道 */
		public String voipChannel = "";
		/** 联盟Id */
		public String alianceId = "";
		public String ouId = "";
		public String sId = "";

		public String mktId = "";

		/**
		 * Only sourceId and telephone are included; the other ids are left out.
		 */
		public String toString(){
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("sourceId:").append(sourceId).append(",telephone:").append(telephone);
			return strBuilder.toString();
		}
		/**
		 * Builds a new object on each call, so a caller may change it without touching the cached
		 * channelInfo.
		 */
		public static ChannelInfo getDefaultChannelInfo(){
			ChannelInfo defaultChannelInfo = new ChannelInfo();

			defaultChannelInfo.sourceId = kDefaultSourceId;
			defaultChannelInfo.telephone = kDefaultPhone;
			defaultChannelInfo.voipChannel = kDefaultVoipChannel;
			defaultChannelInfo.alianceId = "";
			defaultChannelInfo.ouId = "";
			defaultChannelInfo.sId = "";
            defaultChannelInfo.mktId = "";
			return defaultChannelInfo;
		}
	}

	/**
	 * Set once by getChannelInfoFromChannelFile and handed out by reference, so changes made by
	 * callers persist for later calls.
	 */
	private static ChannelInfo channelInfo;

	/**
	 * 转化jsonObject 对象到channelInfo ，配置默认值和internal值
	 * @param obj
	 * @param channelInfoResult
	 */
	private static void convertJSONObjectToChannelInfo(JSONObject obj, ChannelInfo channelInfoResult){
		if(obj == null || channelInfoResult == null)
			return;

		LogUtil.e("Channel>> convertJSONObjectToChannelInfo ==:"+ obj.toString());
		// A missing TelePhone falls back to kDefaultPhone. The value is split on commas: "A,B"
		// gives telephone A and voipChannel B, while "A" gives telephone A and the empty default
		// voipChannel. Any parts after the second are ignored.
		String telePhoneInfo = obj.optString("TelePhone", kDefaultPhone);
		String []infos = telePhoneInfo.split(",");
		channelInfoResult.telephone = infos[0];
		if (infos.length > 1){

			channelInfoResult.voipChannel = infos[1];
		} else {
			channelInfoResult.voipChannel = kDefaultVoipChannel;
		}

		// The remaining fields are copied by exact JSON key. An absent key gives the default
		// source id or the empty string.
		channelInfoResult.sourceId = obj.optString("SourceID", kDefaultSourceId);
		channelInfoResult.alianceId = obj.optString("AllianceID", "");
		channelInfoResult.ouId = obj.optString("OUID", "");
		channelInfoResult.sId = obj.optString("SID", "");
		channelInfoResult.mktId = obj.optString("mktid", "");
	}

	/**
	 * Malformed JSON returns null just like empty input, so callers treat bad text as missing
	 * text.
	 */
	private static JSONObject jsonObjectFromString(String channelInfoString){
		if (emptyOrNull(channelInfoString))	{
			return null;
		}
		JSONObject obj = null;
		try {
			obj = new JSONObject(channelInfoString);
		} catch (JSONException e) {
		}
		return obj;
	}
	/**
	 * 获取渠道信息（缓存结果）
	 * @param context
	 * @return
	 */
	private static ChannelInfo getChannelInfoFromChannelFile(Context context) {
		long start_time = System.currentTimeMillis();

		LogUtil.e("Channel>>getChannelInfoFromChannelFile invoked");
		
		// Once set, every later call returns this same object without touching preferences or the
		// APK.
		if(channelInfo != null)
			return channelInfo;
		
		ChannelInfo channelInfoResult = null;
		
		if (context != null) {
			//从SharePreference获取Channel信息
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					kChannelKey, Context.MODE_PRIVATE);
			// Holds the stored sourceId and stays empty when nothing valid is stored; it decides
			// whether APK data may replace the stored data.
			String updateSourceId = "";
			if (sharedPreferences != null) {
				String sharedPreferenceString = sharedPreferences.getString(
						kChannelInfoStringKey, "");
				LogUtil.e("Channel>> channel info from sharedPreference"+ sharedPreferenceString);
				if (!StringUtil.emptyOrNull(sharedPreferenceString))
				{
					JSONObject obj = jsonObjectFromString(sharedPreferenceString);
					if(obj != null){
						channelInfoResult = new ChannelInfo();
						convertJSONObjectToChannelInfo(obj, channelInfoResult);

						updateSourceId = channelInfoResult.sourceId;
					}
				}
			}
			
			String current_checked_channel_key = getCheckedChannelVersionKey(context);
			

			boolean currentVersionChnnelChecked = sharedPreferences.getBoolean(current_checked_channel_key, false);
			
			//当前版本未检查过时，读取渠道号文件
			if (!currentVersionChnnelChecked){
				String apkChannelInfoString = readChannelInfoFromPackage(context); 
				LogUtil.e("Channel>> channel info from apk package"+ apkChannelInfoString);
				if (!StringUtil.emptyOrNull(apkChannelInfoString)){
					JSONObject obj = jsonObjectFromString(apkChannelInfoString);
					

					ChannelInfo channelInfoInApk = new ChannelInfo();//apk中的
					if (obj != null){
						convertJSONObjectToChannelInfo(obj, channelInfoInApk);
						
						SharedPreferences.Editor editor = sharedPreferences.edit();
						//只有以前没有sourceId，或者sourceId相同的时候，才使用apk中的渠道信息
						if (StringUtil.emptyOrNull(updateSourceId) 
									|| updateSourceId.equalsIgnoreCase(channelInfoInApk.sourceId)) {
							editor.putString(kChannelInfoStringKey,
									apkChannelInfoString);
							
							channelInfoResult = channelInfoInApk;
							
							LogUtil.e("Channel>> 没有sourceId或者sourceId相同, 设置apkChannelInfoString:"+apkChannelInfoString);
						}
						// Set whether or not the APK data was adopted. When the stored sourceId
						// differs, the stored data therefore wins for the rest of this version
						// code.
						editor.putBoolean(current_checked_channel_key, true);
						// commit writes synchronously, so the flag is on disk before the method
						// returns.
						editor.commit();
						
						
					}
				}
				
			}
		}
		// 赋予默认值
		if (channelInfoResult == null) {
			channelInfoResult = new ChannelInfo();
		}

		// Empty fields from either source get defaults here; alianceId, ouId, sId and mktId stay
		// empty when absent.
		if (emptyOrNull(channelInfoResult.telephone)) {
			channelInfoResult.telephone = kDefaultPhone;//电话
		}
		if (emptyOrNull(channelInfoResult.voipChannel)) {
			channelInfoResult.voipChannel = kDefaultVoipChannel;//voip渠道
		}
		//sourceId
		if (emptyOrNull(channelInfoResult.sourceId)) {
			channelInfoResult.sourceId = kDefaultSourceId;
		}

		channelInfo = channelInfoResult;

		if (LogUtil.xlgEnabled()) {//打印读取时间信息
			long cost_time = System.currentTimeMillis() - start_time;
			LogUtil.e("Channel>>Read channelInfo use time:["+cost_time+"],sourceId:["+channelInfoResult.sourceId+"],sid:["+channelInfoResult.sId+"],telephone:["+channelInfoResult.telephone+"],ouId:["+channelInfoResult.ouId+"],alianceId:["+channelInfoResult.alianceId+"],voipChannel:["+channelInfoResult.voipChannel+"]");
		}

		return channelInfoResult;
	}

	/**
	 * 将渠道信息存储到SharedPreference
	 * @param context
	 * @param channelInfoString
	 * @return
	 */
	public static boolean writeChannelInfoToSharedPreference(Context context, String channelInfoString) {
		// Stores the raw string under the key that getChannelInfoFromChannelFile reads and returns
		// commit's result. It returns false for a null context or empty string. The cached
		// channelInfo is left as is, so the new text is parsed only when that field is empty
		// again.
		if (context != null && !emptyOrNull(channelInfoString))
		{
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					kChannelKey, Context.MODE_PRIVATE);
			if (sharedPreferences != null) {
						
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(kChannelInfoStringKey, channelInfoString);

				return editor.commit();
			}
		}
		return false;
	}
	
	/**
	 * 根据文件名，从zip文件中读取文件内容
	 * 
	 * @param zippath
	 *            zip文件路径
	 * @param zipfilename
	 *            zip包中的文件路径
	 * @return
	 */
	private static String readTextFileFromZip(String zippath, String zipfilename) {
		// Returns null for empty arguments, a missing entry, or any exception while opening or
		// reading the archive.
		if (zipfilename == null || zipfilename.length() == 0) {
			return null;
		}

		if (zippath == null || zippath.length() == 0) {
			return null;
		}

		LogUtil.e("channelInfo", "Start readTextFileFromZip " + zippath);

		String result = null;
		try {

			zipFile = new ZipFile(zippath);
			if (zipFile != null) {
				ZipEntry zipEntry = zipFile.getEntry(zipfilename);
				if (zipEntry != null) {
					InputStream inputStream = zipFile.getInputStream(zipEntry);
					// Decodes with the platform default charset.
					InputStreamReader reader = new InputStreamReader(
							inputStream);
					StringBuilder sb = new StringBuilder();
					BufferedReader bufReader = new BufferedReader(reader);
					String line = null;
					// readLine drops line breaks, so a multi-line file is joined with no
					// separator. JSON stays parsable unless a string value spans lines.
					while ((line = bufReader.readLine()) != null) {
						sb.append(line);

					}
					String temp = sb.toString();
					result = new String(temp);

					try {
						inputStream.close();
						reader.close();
						bufReader.close();
					} catch (Exception e2) {
					}

				}
			}

		} catch (Exception e) {
		} finally {
			// Runs on every path, closing the archive and resetting the shared field to null.
			try {
				if (zipFile != null) {
					zipFile.close();
				}

			} catch (Exception e2) {
			} finally {
				zipFile = null;
			}
		}

		LogUtil.e("channelInfo", "Read From channel file:" + result);
		return result;
	}
	
	
	/**
	 * 获取sourceid
	 * 逻辑: 先读取配置，优先展示，如果读取配置失败，读取打包信息
	 * @param context
	 * @return
	 */
	public static String getSourceId(Context context) {
		// The user setting overrides the packaged source id only when it is non-empty and differs,
		// ignoring case, from kDefaultSourceId. The chosen value is also pushed to AppInfoConfig
		// on every call.
		String respInfo = UserSettingUtil.getUserSetting(UserSettingUtil.OPTION_MSG_CHANNEL);
		String sourceId;
		if(!StringUtil.emptyOrNull(respInfo) && !respInfo.equalsIgnoreCase(kDefaultSourceId)){
			LogUtil.e("Channel>>getSourceId From DB file:" + respInfo);
			sourceId = respInfo;
		}
		else{
			LogUtil.e("Channel>>getSourceId From DB file faild, read from Channel file");
			ChannelInfo channelInfo = getChannelInfoFromChannelFile(context);
			sourceId = channelInfo.sourceId;
		}
		//将sourceId 设置到AppInfoConfig中
		AppInfoConfig.setSourceId(sourceId);
		return sourceId;
	
	}

	/**
	 * 获取渠道号码
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelTelephone(Context context) {
		ChannelInfo channelInfo = getChannelInfoFromChannelFile(context);
		return channelInfo.telephone;
	}

	/**
	 * 获取渠道中的voip渠道
	 * 
	 * @param context
	 * @return
	 */
	public static String getVoipChannel(Context context) {
		ChannelInfo channelInfo = getChannelInfoFromChannelFile(context);
		return channelInfo.voipChannel;
	}

	/**
	 * 获取渠道信息
	 * @param context
	 * @return
	 */
	public static ChannelInfo getChannelInfo(Context context){
		// A source id equal to the default, ignoring case, yields a fresh default object even if
		// the packaged file has a telephone. Otherwise the cached object itself is returned with
		// the resolved sourceId written into it, so later readers of the cache see that sourceId
		// too.
		String sourceId = getSourceId(context);
		if(kDefaultSourceId.equalsIgnoreCase(sourceId)){
			return ChannelInfo.getDefaultChannelInfo();
		}else{
			// Both values come from the same cached object that is fetched next, so reassigning
			// them leaves those fields unchanged.
			String telephone = getChannelTelephone(context);
			String voipChannel = getVoipChannel(context);
			ChannelInfo channelInfoTmp = getChannelInfoFromChannelFile(context);
			channelInfoTmp.sourceId = sourceId;
			channelInfoTmp.voipChannel = voipChannel;
			channelInfoTmp.telephone = telephone;
			return channelInfoTmp;
		}
	}
	//获取灰度版本号，存放在channelEx文件里面
	private static String grayVersionCode = "";
	/**
	 * Reads "VC" from the JSON in the channelEx entry. Only a non-empty result is cached in
	 * grayVersionCode. An absent file, bad JSON or missing VC returns "", and the zip is read
	 * again on the next call.
	 */
	public static String getAppVersionCode(Context  context){
		if(context == null) return "";
		if(!StringUtil.emptyOrNull(grayVersionCode)) return grayVersionCode;
		String resutlVersionCode = readTextFileFromZip(context.getApplicationInfo().sourceDir, FILE_NAME_VERSIONCODE);
		String versionCode = "";
		if(StringUtil.emptyOrNull(resutlVersionCode)){
			return "";
		}else{
			try{
				JSONObject obj = new JSONObject(resutlVersionCode);
				versionCode = obj.optString("VC");

			}catch(Exception e){
				e.printStackTrace();
				versionCode = "";
			}
		}
		grayVersionCode = versionCode;
		return versionCode;
	}



}
