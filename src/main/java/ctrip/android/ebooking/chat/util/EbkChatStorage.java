/*
 * Keeps the chat module's copy of the signed-in host's data in one private SharedPreferences file:
 * session ids and auth, hotel, language and app version, whitelisting flags, chat settings and the
 * app's mobile config JSON. Every setter writes with apply, so the disk write runs in the
 * background while later reads in the same process see the new value at once. Methods without a
 * Context look up the application context through BaseContextUtil; methods taking a Context use
 * it, with the same fallback when it is null.
 */
package ctrip.android.ebooking.chat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Hotel.MinoTro.sender.EbkSenderHandler;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

import org.json.JSONObject;

/**
 * What the chat module keeps about the signed-in host: session (uid, auth, huid), hotel, language, app
 * version, whitelisting, chat settings and the app's mobile config. The app's Storage writes its copies here
 * when it changes them; the chat module reads them from here.
 */
public class EbkChatStorage {
    /**
     * Name of the preferences file that every key below lives in; changing it leaves all values
     * saved under the old name unread.
     */
    private static final String FILE_NAME = "EbkChatStorage";

    /**
     * Keys are fixed strings inside the file, so renaming one leaves its saved value unread.
     */
    private static final String KEY_UID = "EbkChat_Uid";
    private static final String KEY_AUTH = "EbkChat_Auth";
    private static final String KEY_HUID = "EbkChat_HuId";
    private static final String KEY_CLIENT_ID = "EbkChat_ClientId";
    private static final String KEY_DEVICE_ID = "EbkChat_DeviceId";
    private static final String KEY_COMPANY_TYPE = "EbkChat_CompanyType";
    private static final String KEY_HOTEL_NAME = "EbkChat_HotelName";
    private static final String KEY_HOTEL_CODE = "EbkChat_ChooseHotelCode";
    private static final String KEY_MASTER_HOTEL_ID = "EbkChat_MasterHotelId";
    private static final String KEY_HOTEL_COUNTRY = "EbkChat_HotelCountry";
    private static final String KEY_LANGUAGE_TYPE = "EbkChat_LanguageType";
    private static final String KEY_LANGUAGE_CODE = "EbkChat_LanguageCode";
    private static final String KEY_APP_VERSION = "EbkChat_AppVersion";
    private static final String KEY_APP_VERSION_BUILD = "EbkChat_AppVersionBuild";
    private static final String KEY_HOTEL_STAFF_NAME = "EbkChat_HotelStaffName";
    private static final String KEY_CLIENT_WHITELISTING = "EbkChat_ClientWhitelistingStatus";
    private static final String KEY_ORDER_WHITELISTING = "EbkChat_OrderWhitelistingStatus";
    private static final String KEY_IM_MESSAGE_PUSH = "EbkChat_ImMessagePush";
    private static final String KEY_IM_REVERSE = "EbkChat_IMReverse";
    private static final String KEY_IM_MSG_VOICE = "EbkChat_IMMsgVoice";
    private static final String KEY_EBK_CONFIG = "EbkConfig";

    /**
     * Prefers the application context of the given one, so the preferences lookup does not hold on
     * to a short-lived context; if that comes back null it uses the given context itself, and with
     * no context at all the application context from BaseContextUtil. MODE_PRIVATE keeps the file
     * to this app.
     */
    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context.getApplicationContext() : null;
        if (c == null) {
            c = context != null ? context : BaseContextUtil.getApplicationContext();
        }
        return c.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(BaseContextUtil.getApplicationContext());
    }

    /**
     * Absent keys read as empty text, and write never stores null, so the string getters built on
     * this return empty text rather than null.
     */
    private static String read(String key) {
        return prefs().getString(key, "");
    }

    /**
     * Null is saved as empty text, so a value cleared with null reads back as "" instead of
     * vanishing from the file.
     */
    private static void write(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Writers for keys the caller names; unlike write, a null string is passed straight to
     * SharedPreferences, where it removes the key.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // session

    public static void setUid(String uid) { write(KEY_UID, uid); }
    public static String getUid() { return read(KEY_UID); }
    public static void setAuth(String auth) { write(KEY_AUTH, auth); }
    /** The chat auth: the one stored, else the token of the app's session. */
    public static String getAuth() {
        String auth = read(KEY_AUTH);
        // An empty stored auth, including one cleared by setAuth(null), falls back to the token
        // EbkSenderHandler holds for the app's session; that fallback is returned but not saved
        // here.
        return TextUtils.isEmpty(auth) ? EbkSenderHandler.getToken(BaseContextUtil.getApplicationContext()) : auth;
    }
    public static void setHuId(String huId) { write(KEY_HUID, huId); }
    public static String getHuId() { return read(KEY_HUID); }
    public static void setClientId(String clientId) { write(KEY_CLIENT_ID, clientId); }
    public static void setDeviceId(String deviceId) { write(KEY_DEVICE_ID, deviceId); }
    public static void setCompanyType(String companyType) { write(KEY_COMPANY_TYPE, companyType); }

    // hotel

    public static void setHotelName(Context context, String value) {
        // Writes directly, so a null name removes the key instead of storing empty text as write
        // does.
        prefs(context).edit().putString(KEY_HOTEL_NAME, value).apply();
    }

    public static void setChooseHotelCode(Context context, String value) {
        prefs(context).edit().putString(KEY_HOTEL_CODE, value).apply();
    }

    public static void setMasterHotelId(Context context, int value) {
        prefs(context).edit().putInt(KEY_MASTER_HOTEL_ID, value).apply();
    }

    /**
     * 0 when no master hotel id was ever set.
     */
    public static int getMasterHotelId(Context context) {
        return prefs(context).getInt(KEY_MASTER_HOTEL_ID, 0);
    }

    public static void setHotelCountry(Context context, int country) {
        prefs(context).edit().putInt(KEY_HOTEL_COUNTRY, country).apply();
    }

    // language and app

    public static void setLanguageType(String languageType) { write(KEY_LANGUAGE_TYPE, languageType); }
    public static void setLanguageCode(String languageCode) { write(KEY_LANGUAGE_CODE, languageCode); }
    public static String getLanguageCode() { return read(KEY_LANGUAGE_CODE); }
    public static void setAppVerison(String version) { write(KEY_APP_VERSION, version); }
    public static String getAppVersion() { return read(KEY_APP_VERSION); }
    public static void setAppVersionBuild(String build) { write(KEY_APP_VERSION_BUILD, build); }

    // chat account and settings

    public static void setHotelStaffName(String name) { write(KEY_HOTEL_STAFF_NAME, name); }
    public static String getHotelStaffName() { return read(KEY_HOTEL_STAFF_NAME); }

    /**
     * Stored as an int, while the order whitelisting flag below is a boolean.
     */
    public static void setClientWhitelistingStatus(int status) {
        prefs().edit().putInt(KEY_CLIENT_WHITELISTING, status).apply();
    }

    public static void setOrderWhitelistingStatus(boolean status) {
        prefs().edit().putBoolean(KEY_ORDER_WHITELISTING, status).apply();
    }

    /**
     * false until setOrderWhitelistingStatus has been called.
     */
    public static boolean getOrderWhitelistingStatus() {
        return prefs().getBoolean(KEY_ORDER_WHITELISTING, false);
    }

    /** Whether chat messages raise notices; on until the host turns it off. */
    public static boolean isImMessagePush() {
        return prefs().getBoolean(KEY_IM_MESSAGE_PUSH, true);
    }

    public static void setImMessagePush(boolean push) {
        prefs().edit().putBoolean(KEY_IM_MESSAGE_PUSH, push).apply();
    }

    public static void setIMReverse(Context context, String value) {
        prefs(context).edit().putString(KEY_IM_REVERSE, value).apply();
    }

    /**
     * Empty text when no value was ever set, and the same for getIMMsgVoice below.
     */
    public static String getIMReverse(Context context) {
        return prefs(context).getString(KEY_IM_REVERSE, "");
    }

    public static void setIMMsgVoice(Context context, String value) {
        prefs(context).edit().putString(KEY_IM_MSG_VOICE, value).apply();
    }

    public static String getIMMsgVoice(Context context) {
        return prefs(context).getString(KEY_IM_MSG_VOICE, "");
    }

    /** One value of the app's mobile config (JSON text kept under "EbkConfig"), or null when absent. */
    public static Object getEbkConfig(String key) {
        // The whole config is read and parsed again on every call, so reading many keys parses the
        // text once per key.
        String config = prefs().getString(KEY_EBK_CONFIG, "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            // opt gives null for a missing key and the raw JSON value (String, Number, Boolean,
            // JSONObject or JSONArray) otherwise, so callers cast it themselves; a key holding
            // JSON null comes back as JSONObject.NULL, not null.
            return new JSONObject(config).opt(key);
        } catch (Exception e) {
            // Config text that is not valid JSON reads the same as no config at all.
            return null;
        }
    }
}
