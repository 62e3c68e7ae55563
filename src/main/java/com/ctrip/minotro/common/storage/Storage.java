/*
 * Wraps one app-wide preference file, named by storageFileName, with typed read and write helpers,
 * and builds on them the stored session: login result, chosen hotel and hotel list, permissions,
 * push settings, language, location and app config. The typed helpers pick a context, either the
 * one passed in, EbkAppGlobal.getApplicationContext() or EbkApplicationImpl.mContext, and they all
 * read and write the same storageFileName. Sender tokens, uid and auth are not kept here; those
 * calls go to EbkSenderHandler or EbkChatStorage. Several setters also copy their value into
 * EbkChatStorage. saveLoginResult fills the session after login, and logoutAndClearSession empties
 * it on a background thread. Complex values are kept as JSON strings and parsed back on read, and
 * several getters return an empty object or list instead of null when nothing usable is stored.
 */
package com.ctrip.minotro.common.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.Hotel.MinoTro.sender.model.EbkBaseResponse;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.request.LogoutRequestType;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.utils.JSONUtils;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StorageUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.TerminalUtils;
import com.android.common.utils.encryption.MyMd5;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.NetworkInit;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.model.LoginCheckResult;
import com.ctrip.minotro.common.model.Permission;
import com.ebkMSK.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.model.IRetResponse;

import ctrip.android.ebooking.chat.util.EbkChatStorage;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class Storage {

    /**
     * Every typed reader and writer below passes this as the file name, so every key lives in one
     * file; values written under an earlier file name are not read back after it changes.
     */
    public final static String storageFileName;

    static {
        // The file name is the package name with the dots removed, so "com.ebkMSK.app" becomes
        // "comebkMSKapp". "comHotelMinoTro" is used only if that result is blank.
        String fileName = StringUtils.replace("com.ebkMSK.app", ".", "");
        storageFileName = StringUtils.isNullOrWhiteSpace(fileName) ? "comHotelMinoTro" : fileName;
    }

    /**
     * The keys from here down to uniquePushIdKey are passed through MyMd5.MD5, so the stored entry
     * name is that method's output and not the label itself. Changing a label, or the method,
     * makes values already on the device unreachable under the new key.
     */
    public final static String userAccountKey
            = MyMd5.MD5("UserAccount");
    public final static String cMobileKey
            = MyMd5.MD5("CMobile");
    public final static String cTokenKey
            = MyMd5.MD5("CToken");
    public final static String userInfoKey
            = MyMd5.MD5("Ebk_UserInfo");
    private final static String userNameKey
            = MyMd5.MD5("UserName");
    private final static String loginNameKey
            = MyMd5.MD5("LoginName");
    public final static String pushTokenKey
            = MyMd5.MD5("ctrip_push_sdk_token");
    private final static String cookieKey
            = MyMd5.MD5("cookie");
    private final static String qCookieKey
            = MyMd5.MD5("Qcookie");
    private final static String huidKey
            = MyMd5.MD5("Huid");
    private final static String qHuidKey
            = MyMd5.MD5("Qhuid");
    private final static String hotelKey
            = MyMd5.MD5("Hotel");
    private final static String hotelListKey
            = MyMd5.MD5("Hotel_H");
    private final static String chosenHotelCodeKey
            = MyMd5.MD5("Choose_HotelCode");
    private final static String chooseAllKey
            = MyMd5.MD5("Choose_All");
    private final static String masterHotelIdKey
            = MyMd5.MD5("MasterHotelId");
    public final static String hotelCompanyKey
            = MyMd5.MD5("HotelCompany");
    public final static String ebkInformationKey
            = MyMd5.MD5("EBKInformation");
    public final static String permissionListKey
            = MyMd5.MD5("PermissionList");
    public final static String authKey
            = MyMd5.MD5("Auth");
    public final static String uniquePushIdKey
            = MyMd5.MD5("unique_push_id");
    /**
     * From here on the keys are stored under their plain labels. The public ones let callers use
     * them directly with the generic read and write helpers.
     */
    public final static String loginTypeKey
            = "Ebk_LoginType";
    public final static String languageCountryCodeKey
            = "Language_Country_Code";
    public final static String hotelNameKey
            = "HotelName";
    public final static String hotelNameEnKey
            = "HotelNameEn";
    public final static String hotelCountryKey
            = "Hotel_Country";
    public final static String hotelProvinceKey
            = "Hotel_Province";
    public final static String hotelCityKey
            = "Hotel_City";
    public final static String imWhitelistKey
            = "EbkIM_ClientWhitelisting";
    public final static String orderListSearchKeysKey
            = "key_orderlist_search_keys";
    public final static String switchedHotelAllKey
            = "SwitchedHotel_ALL";
    public final static String lastLatLngKey
            = "last_latitude_longitude";
    public final static String questionnaireVersionKey
            = "questionnaire_version";
    public final static String orderEvaluationVersionKey
            = "order_evaluation_version";
    public final static String orderSettingRedpointKey
            = "order_setting_redpoint";
    public final static String personalCenterRedpointKey
            = "personal_center_redpoint";
    public final static String firstCrossViewKey
            = "first_cross_view";
    public final static String deletedMainItemKey
            = "deleted_main_item";
    public final static String circleTipsClickedKey
            = "circle_tips_clicked";
    public final static String wifiSsidKey
            = "wifi_ssid";
    public final static String newVersionNameKey
            = "new_version_name";
    public final static String privacyPolicyKey
            = "privacy_policy";
    public final static String appWidgetAddKey
            = "app_widget_add";
    public final static String imNotifyTipsClickedKey
            = "key_clicked_im_notify_tips";
    public final static String configKey
            = "EbkConfig";

    private final static String lastLaunchTimeKey
            = "last_launch_time";
    private final static String toastAdsHotelJsonKey
            = "toast_ads_hotel_json";
    private final static String toastHomeGuidanceJsonKey
            = "toast_home_guidance_json";
    private final static String languageCountryParamsKey
            = "Language_Country_Params";
    private final static String companyTypeKey
            = "key_company_type";
    private final static String hotelBelongToNameKey
            = "HotelBelongToName";
    private final static String pushIdKey
            = "pushid";
    private final static String pushEnabledKey
            = "PushEnabled";
    private final static String pushBeginTimeKey
            = "PushBeginTime";
    private final static String pushEndTimeKey
            = "PushEndTime";
    private final static String needShowOrderGuideKey
            = "NeedShowOrderGuide";
    private final static String groupOrderOperatedKey
            = "GroupOrderOperated";
    private final static String imageTypeListJsonKey
            = "KEY_IMAGE_TYPE_LIST_JSON";
    private final static String needRefreshImageTypeListKey
            = "KEY_NEED_REFRESH_IMAGE_TYPE_LIST";
    private final static String deviceIdKey
            = "key_deviceid";
    private final static String outUrlSchemeKey
            = "out_url_scheme";

    private final static int defaultLimit = 30;

    /**
     * A missing key reads as the empty string, not null. Use the three-argument overload when a
     * different fallback is needed, for example null in getPushId.
     */
    public static String readString(Context context, String key) {
        return readString(context, key, "");
    }

    /**
     * Reads through EbkAppGlobal.getApplicationContext(), while writeStringToApp writes through
     * EbkApplicationImpl.mContext. Both resolve to the same storageFileName, so a value written by
     * one is read by the other.
     */
    public static String readStringFromApp(String key) {
        return readString(EbkAppGlobal.getApplicationContext(), key);
    }

    public static String readStringFromApp(String key, String defaultValue) {
        return readString(EbkAppGlobal.getApplicationContext(), key, defaultValue);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return StorageUtils.getString(context, storageFileName, key, defaultValue);
    }

    /**
     * A missing key yields a new empty HashSet, never null, so callers can call contains on the
     * result without a null check.
     */
    public static Set<String> readStringSet(Context context, String key) {
        return readStringSet(context, key, new HashSet<>());
    }

    public static Set<String> readStringSet(Context context, String key, Set<String> defaultValue) {
        return StorageUtils.getStringSet(context, storageFileName, key, defaultValue);
    }

    /**
     * The one-key overloads fall back to 0L here, 0 for ints, false for booleans and 0 for float
     * and double when the key was never written.
     */
    public static long readLong(Context context, String key) {
        return readLong(context, key, 0L);
    }

    public static long readLong(Context context, String key, long defaultValue) {
        return StorageUtils.getLong(context, storageFileName, key, defaultValue);
    }

    public static int readIntFromApp(String key) {
        return readInt(EbkAppGlobal.getApplicationContext(), key);
    }

    public static int readInt(Context context, String key) {
        return readInt(context, key, 0);
    }

    public static int readInt(Context context, String key, int defaultValue) {
        return StorageUtils.getInt(context, storageFileName, key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key) {
        return readBoolean(context, key, false);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return StorageUtils.getBoolean(context, storageFileName, key, defaultValue);
    }

    /**
     * Only checks whether the key is present in storageFileName, so a key written with an empty
     * string or a zero still counts as present.
     */
    public static boolean containsKey(String key) {
        return StorageUtils.contains(EbkAppGlobal.getApplicationContext(), storageFileName, key);
    }

    public static float readFloat(Context context, String key) {
        return readFloat(context, key, 0f);
    }

    public static float readFloat(Context context, String key, float defaultValue) {
        return StorageUtils.getFloat(context, storageFileName, key, defaultValue);
    }

    public static double readDouble(Context context, String key) {
        return readDouble(context, key, 0d);
    }

    public static double readDouble(Context context, String key, double defaultValue) {
        return StorageUtils.getDouble(context, storageFileName, key, defaultValue);
    }

    /**
     * Unlike the other readers, the second argument goes to StorageUtils.getAll in place of
     * storageFileName. getStoredValue passes storageFileName here to get this file's entries.
     */
    public static Map<String, ?> readAll(Context context, String key) {
        return StorageUtils.getAll(context, key);
    }

    /**
     * Each Sync writer returns the boolean result of StorageUtils, while the plain writers return
     * nothing. Most setters below use the Sync form; writeStringToApp, setLoginType,
     * recordLaunchTime and the hash-map writers use the plain form.
     */
    public static boolean writeStringSync(Context context, String key, String value) {
        return StorageUtils.putStringSync(context, storageFileName, key, value);
    }

    /**
     * Writes through EbkApplicationImpl.mContext, not EbkAppGlobal, and uses the plain put rather
     * than the Sync one.
     */
    public static void writeStringToApp(String key, String value) {
        writeString(EbkApplicationImpl.mContext, key, value);
    }

    public static void writeString(Context context, String key, String value) {
        StorageUtils.putString(context, storageFileName, key, value);
    }

    public static boolean writeStringSetSync(Context context, String key, Set<String> value) {
        return StorageUtils.putStringSetSync(context, storageFileName, key, value);
    }

    public static void writeStringSet(Context context, String key, Set<String> value) {
        StorageUtils.putStringSet(context, storageFileName, key, value);
    }

    public static boolean writeIntSync(Context context, String key, int value) {
        return StorageUtils.putIntSync(context, storageFileName, key, value);
    }

    public static void writeInt(Context context, String key, int value) {
        StorageUtils.putInt(context, storageFileName, key, value);
    }

    public static boolean writeLongSync(Context context, String key, long value) {
        return StorageUtils.putLongSync(context, storageFileName, key, value);
    }

    public static void writeLong(Context context, String key, long value) {
        StorageUtils.putLong(context, storageFileName, key, value);
    }

    public static boolean writeFloatSync(Context context, String key, float value) {
        return StorageUtils.putFloatSync(context, storageFileName, key, value);
    }

    public static void writeFloat(Context context, String key, float value) {
        StorageUtils.putFloat(context, storageFileName, key, value);
    }

    public static boolean writeDoubleSync(Context context, String key, double value) {
        return StorageUtils.putDoubleSync(context, storageFileName, key, value);
    }

    public static void writeDouble(Context context, String key, double value) {
        StorageUtils.putDouble(context, storageFileName, key, value);
    }

    public static boolean writeBooleanSync(Context context, String key, boolean value) {
        return StorageUtils.putBooleanSync(context, storageFileName, key, value);
    }

    public static void writeBooleanToApp(String key, boolean value) {
        writeBoolean(EbkAppGlobal.getApplicationContext(), key, value);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        StorageUtils.putBoolean(context, storageFileName, key, value);
    }

    public static void writeHashMapToApp(String key, HashMap<String, String> value) {
        writeHashMap(EbkAppGlobal.getApplicationContext(), key, value);
    }

    /**
     * The map is handed to StorageUtils.putHashMap as a whole and read back with readHashMap under
     * the same key. A second write replaces the first rather than merging with it.
     */
    public static void writeHashMap(Context context, String key, HashMap<String, String> value) {
        StorageUtils.putHashMap(context, storageFileName, key, value);
    }

    public static HashMap<String, String> readHashMapFromApp(String key) {
        return readHashMap(EbkAppGlobal.getApplicationContext(), key);
    }

    public static HashMap<String, String> readHashMap(Context context, String key) {
        return StorageUtils.getHashMap(context, storageFileName, key);
    }


    /**
     * Reads false until setGroupOrderOperated stores a value.
     */
    public static boolean isGroupOrderOperated(Context context) {
        return readBoolean(context, groupOrderOperatedKey);
    }

    public static void setGroupOrderOperated(Context context, boolean operated) {
        writeBooleanSync(context, groupOrderOperatedKey, operated);
    }

    /**
     * Defaults to true, so the order guide counts as needed until setNeedShowOrderGuide stores
     * false.
     */
    public static boolean isNeedShowOrderGuide(Context context) {
        return readBoolean(context, needShowOrderGuideKey, true);
    }

    public static void setNeedShowOrderGuide(Context context, boolean operated) {
        writeBooleanSync(context, needShowOrderGuideKey, operated);
    }

    /**
     * The stored huid also decides the per-user red-point checks and is returned by
     * getCurrentUserKey, so changing it switches whose records are read.
     */
    public static void setHuid(String huid) {
        writeStringSync(EbkAppGlobal.getApplicationContext(), huidKey, huid);
    }

    public static String getHuid() {
        return readString(EbkAppGlobal.getApplicationContext(), huidKey);
    }

    public static void setQHuid(String qHuid) {
        writeStringSync(EbkAppGlobal.getApplicationContext(), qHuidKey, qHuid);
    }

    public static String getQHuid() {
        return readString(EbkAppGlobal.getApplicationContext(), qHuidKey);
    }

    /**
     * The name is also copied into EbkChatStorage. Any other path that changes the hotel name must
     * update both stores, or the chat code keeps the old name.
     */
    public static void setHotelName(Context context, String value) {
        writeStringSync(context, hotelNameKey, value);
        EbkChatStorage.setHotelName(context, value);
    }

    public static String getHotelName(Context context) {
        return readString(context, hotelNameKey);
    }

    public static void setHotelNameEn(Context context, String value) {
        writeStringSync(context, hotelNameEnKey, value);
    }

    public static String getHotelNameEn(Context context) {
        return readString(context, hotelNameEnKey);
    }

    // 根据当前手机语言读取取酒店名称
    public static String getHotelNameForDisplay(Context context) {
        // A null context returns null instead of falling back to the application context.
        if (context == null) {
            return null;
        }

        String hotelName;
        // isEnv is true when the context's language is not the default one, and then the English
        // name is tried first.
        final boolean isEnv = !EbkLanguage.isDefaultLanguageInContext(context);

        if (isEnv) {
            hotelName = getHotelNameEn(context);
        } else {
            hotelName = getHotelName(context);
        }

        // 英文状态下如果获取不到EN的名称，就显示CN名称
        if (isEnv && StringUtils.isNullOrWhiteSpace(hotelName)) {
            hotelName = getHotelName(context);
        }

        return hotelName;
    }

    /**
     * Kept in step with EbkChatStorage, the same way as setHotelName.
     */
    public static void setChooseHotelCode(Context context, String value) {
        writeStringSync(context, chosenHotelCodeKey, value);
        EbkChatStorage.setChooseHotelCode(context, value);
    }

    @NonNull
    public static String getChooseHotelCode(@NonNull Context context) {
        // Falls back to "" so the @NonNull return holds even before any hotel was chosen.
        return readString(context, chosenHotelCodeKey, "");
    }

    public static int getChooseHotelCodeAsInt(@NonNull Context context) {
        // Goes through NumberUtils.parseInt on the stored string, so the result depends on that
        // parser for blank or non-numeric codes.
        return NumberUtils.parseInt(getChooseHotelCode(context));
    }

    public static boolean isChooseAll(Context context) {
        // When true, getHotelCodesOrDefault returns every stored hotel code instead of only the
        // chosen one.
        return readBoolean(context, chooseAllKey, false);
    }

    public static void setChooseAll(@NonNull Context context, boolean value) {
        writeBooleanSync(context, chooseAllKey, value);
    }

    /**
     * If the hotel serialises to blank JSON, nothing is written and the previously stored hotel
     * stays. Use clearHotel to empty the entry.
     */
    public static void setHotel(@NonNull Context context, Hotel hotel) {
        String hotelJson = JSONUtils.toJson(hotel);
        if (!StringUtils.isNullOrWhiteSpace(hotelJson)) {
            writeStringSync(context, hotelKey, hotelJson);
        }
    }

    public static void clearHotel(@NonNull Context context) {
        // Stores "" rather than removing the key, so getHotel takes its fallback path on the next
        // read.
        writeStringSync(context, hotelKey, "");
    }

    /**
     * Parses the stored JSON, and if that gives null for a hotel ("H") account it builds a Hotel
     * from the chosen code. For example, with no stored hotel and a chosen code "1001", the result
     * has HotelCode "1001". In every other case it returns a new empty Hotel rather than null.
     */
    public static Hotel getHotel(@NonNull Context context) {
        Hotel result;
        String hotelJson = readString(context, hotelKey, "");
        result = JSONUtils.fromJson(hotelJson, Hotel.class);

        if (result == null && isHotelCompanyType(context)) {
            result = new Hotel();
            result.HotelCode = getChooseHotelCode(context);
        }

        return result == null ? new Hotel() : result;
    }

    /**
     * Blank JSON is skipped, as in setHotel, so a previously stored list is kept.
     */
    public static void setHotelList(@NonNull Context context, List<Hotel> list) {
        String json = JSONUtils.toJson(list);
        if (!StringUtils.isNullOrWhiteSpace(json)) {
            writeStringSync(context, hotelListKey, json);
        }
    }

    @NonNull
    public static List<Hotel> getHotelList(@NonNull Context context, boolean sort) {
        // Reads the JSON list and parses it with Gson. A parse exception is logged and treated
        // like a missing list, so the caller always gets a list, empty in those cases.
        String json = readString(context, hotelListKey, "");
        List<Hotel> result = null;

        try {
            result = new Gson()
                    .fromJson(json, new TypeToken<List<Hotel>>() {
                    }.getType());
        } catch (Exception e) {
            Logger.d(e);
        }

        // Sorting is numeric: codes "12", "3" and "5" come out as "3", "5", "12", where string
        // order would give "12", "3", "5". An empty or missing list is returned without sorting.
        if (result != null && !result.isEmpty() && sort) {
            result = Stream.of(result)
                    .sorted(
                            (hotel1, hotel2) -> compareHotelCode(hotel1, hotel2)
                    ).toList();
        }

        return result != null ? result : new ArrayList<>();
    }

    /**
     * Both codes are parsed with 0 passed as the fallback, and the two Integer values are
     * compared, which gives ascending order by numeric value.
     */
    private static int compareHotelCode(Hotel a, Hotel b) {
        return NumberUtils.parseInteger(a.HotelCode, 0)
                .compareTo(NumberUtils.parseInteger(b.HotelCode, 0));
    }

    @NonNull
    public static List<Integer> getHotelCodeIntList(@NonNull Context context) {
        // Starts from the unsorted list, drops null hotels and blank codes, parses the rest and
        // sorts the integers ascending. For example, codes "12", "" and "3" give [3, 12].
        return Stream
                .of(getHotelList(context, false))
                .filter((hotel) -> Storage.isValidHotel(hotel))
                .map((hotel) -> Storage.parseHotelCode(hotel))
                .sorted() // 升序
                .toList();
    }

    private static boolean isValidHotel(Hotel hotel) {
        return hotel != null && !StringUtils.isNullOrWhiteSpace(hotel.HotelCode);
    }

    private static Integer parseHotelCode(Hotel hotel) {
        return NumberUtils.parseInt(hotel.HotelCode);
    }

    /**
     * @return 去除空白 排序 “;” 分隔的hotelCode字符串
     */
    public static String getHotelCodesString() {
        // Example: stored codes 12, 3 and 5 give "3;5;12". The loop leaves a trailing ";" that
        // deleteCharAt removes, and with no hotels the buffer stays empty, so the result is "".
        List<Integer> list =
                getHotelCodeIntList(FEbkBaseApplicationImpl.mContext);
        StringBuffer sb = new StringBuffer();

        for (Integer element : list) {
            sb.append(element.toString());
            sb.append(";");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public static List<Integer> getHotelCodesOrDefault(@NonNull Context context) {
        // When "all" is chosen, this returns every valid stored code. Otherwise the list holds
        // only the chosen code, for example [1001] when "1001" is chosen.
        if (isChooseAll(context)) {
            return Storage.getHotelCodeIntList(context);
        }

        // 默认返回已选的hotelCode
        List<Integer> result = new ArrayList<>();
        result.add(getChooseHotelCodeAsInt(context));
        return result;
    }

    public static String getHotelJson(Context context) {
        // Returns the raw JSON that getHotel parses, "" when nothing is stored or after
        // clearHotel.
        return readString(context, hotelKey, "");
    }

    /**
     * Also copied into EbkChatStorage, so the chat code sees the same master hotel id.
     */
    public static void setMasterHotelId(@NonNull Context context, int value) {
        writeIntSync(context, masterHotelIdKey, value);
        EbkChatStorage.setMasterHotelId(context, value);
    }

    public static int getMasterHotelId() {
        return getMasterHotelIdFromContext(EbkAppGlobal.getApplicationContext());
    }

    public static int getMasterHotelIdFromContext(@NonNull Context context) {
        // Reads 0 until a value is written; saveLoginResult writes only positive ids, so a 0 can
        // mean that no positive id was ever returned at login.
        return readInt(context, masterHotelIdKey);
    }

    public static void setHotelCompany(@NonNull Context context, long value) {
        writeLongSync(context, hotelCompanyKey, value);
    }

    public static long getHotelCompany() {
        return getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext());
    }

    public static long getHotelCompanyFromContext(Context context) {
        // -1 is used as the "never stored" marker, so a stored value of -1 cannot be told apart
        // from a missing one.
        long result = StorageUtils.getLong(context, storageFileName, hotelCompanyKey, -1);

        // Falls back to the stored hotel's HotelCompany. Example: with no company stored and a
        // hotel JSON whose HotelCompany is 42, the result is 42.
        if (result == -1) {
            Hotel hotel = getHotel(context);
            if (hotel != null)
                result = hotel.HotelCompany;
        }
        return result;
    }

    public static void setCompanyType(Context context, String value) {
        writeStringSync(context, companyTypeKey, value);
    }

    @NonNull
    public static String getCompanyType(Context context) {
        // "" when unset, so the type checks below read false for a missing type.
        return readString(context, companyTypeKey, "");
    }

    // is hotel type account
    public static boolean isHotelCompanyType(Context context) {
        // Exact, case-sensitive match on "H"; a lower-case "h" or a blank type gives false.
        return "H".equals(getCompanyType(context));
    }

    public static boolean isVendorOrSupplierType(Context context) {
        // True for exactly "V" or "S". The type is read from storage twice, once for each
        // comparison.
        return "V".equals(getCompanyType(context)) || "S".equals(getCompanyType(context));
    }

    public static void setHotelBelongToName(Context context, String value) {
        writeStringSync(context, hotelBelongToNameKey, value);
    }

    @NonNull
    public static String getHotelBelongToName(Context context) {
        return readString(context, hotelBelongToNameKey, "");
    }

    public static void setUserAccount(Context context, String value) {
        writeStringSync(context, userAccountKey, value);
    }

    @NonNull
    public static String getUserAccount(Context context) {
        return readString(context, userAccountKey, "");
    }

    public static void setCMobile(Context context, String value) {
        writeStringSync(context, cMobileKey, value);
    }

    public static String getCMobile(Context context) {
        return readString(context, cMobileKey);
    }

    public static void setCToken(Context context, String value) {
        writeStringSync(context, cTokenKey, value);
    }

    public static String getCToken(Context context) {
        return readString(context, cTokenKey);
    }

    public static void setLoginName(Context context, String value) {
        writeStringSync(context, loginNameKey, value);
    }

    public static String getLoginName(Context context) {
        return readString(context, loginNameKey);
    }

    public static void setUserName(Context context, String value) {
        writeStringSync(context, userNameKey, value);
    }

    public static String getUserName(Context context) {
        return readString(context, userNameKey);
    }

    public static void setLoginType(Context context, int value) {
        // Uses the plain writer, unlike most setters here, and getLoginType reads 0 until a type
        // is stored.
        writeInt(context, loginTypeKey, value);
    }

    public static int getLoginType(Context context) {
        return readInt(context, loginTypeKey, 0);
    }

    public static void setUserInfo(@NonNull Context context, EbkUserInfoEntity userInfo) {
        // A null entity is stored as "", so the next getUserInfo finds no JSON and returns a fresh
        // entity.
        String userInfoJson = userInfo == null ? "" : JSONUtils.toJson(userInfo);
        writeStringSync(context, userInfoKey, userInfoJson);
    }

    @NonNull
    public static EbkUserInfoEntity getUserInfo(@NonNull Context context) {
        // Whatever JSONUtils.fromJson returns for a missing or unreadable entry, a null result is
        // replaced by a new EbkUserInfoEntity, so callers never see null.
        EbkUserInfoEntity userInfoEntity
                = JSONUtils.fromJson(readString(context, userInfoKey, null), EbkUserInfoEntity.class);
        return userInfoEntity == null ? new EbkUserInfoEntity() : userInfoEntity;
    }

    public static void setSenderToken(@NonNull Context context, String value) {
        // The sender token is held by EbkSenderHandler, not in storageFileName, so hasSenderToken
        // and hasLogin follow whatever that handler holds.
        EbkSenderHandler.setToken(context, value);
    }

    public static String getSenderToken(@NonNull Context context) {
        return EbkSenderHandler.getToken(context);
    }

    public static void setSToken(String value) {
        // The SToken also lives in EbkSenderHandler. logoutAndClearSession sends its logout
        // request only while this value is not null.
        EbkSenderHandler.setSToken(value);
    }

    public static String getSToken() {
        return EbkSenderHandler.getSToken();
    }

    public static void setPushToken(@NonNull Context context, String pushToken) {
        writeStringSync(context, pushTokenKey, pushToken);
    }

    public static String getPushToken(@NonNull Context context) {
        return readString(context, pushTokenKey, "");
    }

    public static String getDeviceId() {
        // The first call stores a random UUID and later calls reuse it. That stored id, with the
        // context, goes to TerminalUtils.getDeviceId, whose result is returned, so the returned
        // value may differ from the stored UUID.
        String deviceId = Storage.readStringFromApp(deviceIdKey, "");

        if (StringUtils.isEmptyOrNull(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            // Written with the plain put, which is enough for this method because later calls read
            // the same key back.
            writeStringToApp(deviceIdKey, deviceId);
        }

        return TerminalUtils.getDeviceId(EbkApplicationImpl.mContext, deviceId);
    }

    public static void setPushId(Context context, String pushId) {
        writeStringSync(context, pushIdKey, pushId);
    }

    public static String getPushId(Context context) {
        // Defaults to null, unlike most string getters here, which default to "".
        return readString(context, pushIdKey, null);
    }

    public static void setPushEnabled(Context context, boolean enabled) {
        writeBooleanSync(context, pushEnabledKey, enabled);
    }

    public static boolean isPushEnabled(Context context) {
        // Push counts as enabled until a false value is stored; logoutAndClearSession writes true
        // back.
        return readBoolean(context, pushEnabledKey, true);
    }

    public static void setPushBeginTime(Context context, String pushBeginTime) {
        writeStringSync(context, pushBeginTimeKey, pushBeginTime);
    }

    public static String getPushBeginTime(Context context) {
        // With no stored times the window is "00:00" to "24:00", the whole day.
        return readString(context, pushBeginTimeKey, "00:00");
    }

    public static void setPushEndTime(Context context, String pushEndTime) {
        writeStringSync(context, pushEndTimeKey, pushEndTime);
    }

    public static String getPushEndTime(Context context) {
        return readString(context, pushEndTimeKey, "24:00");
    }

    public static boolean isNeedRefreshImageTypeList(Context context) {
        return readBoolean(context, needRefreshImageTypeListKey);
    }

    public static boolean hasSenderToken(Context context) {
        // TextUtils.isEmpty treats both null and "" as no token.
        return !TextUtils.isEmpty(getSenderToken(context));
    }

    public static void logoutAndClearSession(Context context) {
        // A null context falls back to the application context, and the method does nothing only
        // if both are null.
        if (context == null) {
            context = EbkAppGlobal.getApplicationContext();
        }

        if (context == null)
            return;

        // The thread body needs a final reference, and the parameter is reassigned above, so it is
        // copied here.
        final Context contextCopy = context;

        // 需要走网络请求，需放到非UI线程执行
        new java.lang.Thread() {

            @Override
            public void run() {
                // The logout request is sent only while an SToken is held. Without one, the local
                // values below are still cleared.
                if (EbkSenderHandler.getSToken() != null) {
                    LogoutRequestType logoutRequestType = new LogoutRequestType();
                    // The unique push id identifies the IM account to the server, so it must still
                    // be stored at this point.
                    logoutRequestType.imAccount = Storage.getUniquePushId(EbkAppGlobal.getApplicationContext());

                    EbkSender.INSTANCE.logout(EbkAppGlobal.getApplicationContext(),
                            logoutRequestType, new EbkSenderCallback() {
                                @Override
                                public boolean onSuccess(Context context,
                                                         @NonNull IRetResponse response) {
                                    return handleResponse(context, (EbkBaseResponse) response);
                                }

                                public boolean handleResponse(Context context,
                                                              @NonNull EbkBaseResponse response) {
                                    return false;
                                }
                            });
                }

                // These clears come after the logout call is issued, so the tokens are still in
                // EbkSenderHandler when the request is started.
                Storage.setSenderToken(contextCopy, null);
                Storage.setSToken(null);

                Storage.setChooseHotelCode(contextCopy, null);
                Storage.setHotelName(contextCopy, null);
                Storage.setHotelNameEn(contextCopy, null);
                Storage.setHotelBelongToName(contextCopy, null);

                // Resets push to enabled, the same value isPushEnabled gives when nothing was
                // stored.
                Storage.setPushEnabled(contextCopy, true);
                Storage.setPushBeginTime(contextCopy, null);
                Storage.setPushEndTime(contextCopy, null);
                Storage.setImageTypeListJson(contextCopy, null);
                Storage.setNeedRefreshImageTypeList(contextCopy, false);
                Storage.setCompanyType(contextCopy, null);
                // Both coordinates are zero, so the zero-product rule in setLastLatLng stores ""
                // and getLastLatLng then returns null.
                setLastLatLng(contextCopy, 0, 0);
                // Goes through setPermissions, which removes the permission entry whenever the
                // serialised list is blank.
                Storage.setPermissions(null);
                Storage.setImageTypeListJson(contextCopy, "");
                Storage.setCToken(contextCopy, null);
                Storage.setCMobile(contextCopy, null);
            }

        }.start();
    }

    public static void clearPermissionsFromContext(Context context) {
        // The context argument is not used; permissions are always cleared through the application
        // context inside setPermissions.
        setPermissions(null);
    }

    public static void saveLoginResult(
            Context context,
            LoginCheckResult loginCheckResult,
            int loginType) {
        // A null context, result or result data stores nothing at all, so a partial login result
        // never overwrites only part of the session.
        if (context == null || loginCheckResult == null || loginCheckResult.data == null)
            return;

        setLoginType(context, loginType);
        setUserName(context, loginCheckResult.data.UserName);
        setLoginName(context, loginCheckResult.data.LoginName);
        // Tokens go to EbkSenderHandler through these setters, while huid and the hotel name go to
        // storageFileName.
        setSenderToken(context, loginCheckResult.data.Token);
        setSToken(loginCheckResult.data.SToken);
        setHuid(loginCheckResult.data.Huid );
        setHotelName(context, loginCheckResult.data.HotelName);

        int masterHotelId = loginCheckResult.data.MasterHotelId;
        // A zero or negative id keeps whatever master hotel id was stored before.
        if (masterHotelId > 0)
            setMasterHotelId(context, masterHotelId);

        setHotelCompany(context, loginCheckResult.data.HotelCompany);
        setCompanyType(context, loginCheckResult.data.CompanyType);
        setHotelCountry(context, loginCheckResult.data.Country);
        // Province and city have no dedicated setters and are written straight under their plain
        // keys; getStoredValue can read them back as text.
        Storage.writeIntSync(context, hotelProvinceKey, loginCheckResult.data.Province);
        Storage.writeIntSync(context, hotelCityKey, loginCheckResult.data.City);

        // The chat store gets its own copies of huid, country, device id and company type. Calling
        // getDeviceId here may create and persist a new device id.
        EbkChatStorage.setHuId(loginCheckResult.data.Huid );
        EbkChatStorage.setHotelCountry(context, loginCheckResult.data.Country);
        EbkChatStorage.setDeviceId(Storage.getDeviceId());
        EbkChatStorage.setCompanyType(loginCheckResult.data.CompanyType);

        // These two start-up calls run only after every value above is stored, so they see the new
        // session.
        EbkAppGlobal.initMobileUBt();
        NetworkInit.init3();
    }

    public static void setPermissions(List<Permission> list) {
        // A list whose JSON is blank removes the key instead of storing an empty string, and
        // getPermissions then returns an empty list.
        String json = JSONUtils.toJson(list);

        if (StringUtils.isNullOrWhiteSpace(json)) {
            StorageUtils.removeStorage(
                    EbkAppGlobal.getApplicationContext(),
                    storageFileName,
                    permissionListKey);
            return;
        }

        writeStringSync(EbkAppGlobal.getApplicationContext(), permissionListKey, json);
    }

    public static List<Permission> getPermissions() {
        // Blank or missing JSON skips parsing, and a Gson exception is logged. Both cases return a
        // new empty list, never null.
        String json = readStringFromApp(permissionListKey);
        List<Permission> result = null;

        try {
            if (!StringUtils.isNullOrWhiteSpace(json)) {
                result = new Gson().fromJson(json, new TypeToken<List<Permission>>(){}.getType());
            }
        } catch (Exception e) {
            Logger.d(e);
        }

        return result == null ? new ArrayList<>() : result;
    }

    public static String getCookie(Context context) {
        return readString(context, cookieKey, "");
    }

    @NonNull
    public static Map<String, String> getQCookieMap(Context context) {
        // The stored JSON is parsed into a string map through a TypeToken; a null result becomes
        // an empty HashMap so the @NonNull return holds.
        Map<String, String> map =
                (Map<String, String>) JSONUtils.fromJson(
                        readString(context, qCookieKey, ""),
                        new TypeToken<Map<String, String>>(){}.getType());
        return map == null ? new HashMap<>() : map;
    }

    public static String getQCookie(Context context) {
        return readString(context, qCookieKey,"");
    }

    public static void setImageTypeListJson(Context context, String json) {
        // logoutAndClearSession clears this entry through this setter.
        writeStringSync(context, imageTypeListJsonKey, json);
    }

    public static String getImageTypeListJson(Context context) {
        return readString(context, imageTypeListJsonKey, "");
    }

    public static void setNeedRefreshImageTypeList(Context context, boolean value) {
        // isNeedRefreshImageTypeList reads false until true is stored here.
        writeBooleanSync(context, needRefreshImageTypeListKey, value);
    }

    public static boolean isSwitchedHotelAll(Context context) {
        return readBoolean(context, switchedHotelAllKey, false);
    }

    public static void setSwitchedHotelAll(Context context, boolean value) {
        writeBooleanSync(context, switchedHotelAllKey, value);
    }

    // 设置上次坐标点
    public static void setLastLatLng(Context context, double latitude, double longitude) {
        // The product of the two coordinates is tested, so either one being zero clears the entry.
        // Example: (31.2, 121.4) is stored as "31.2,121.4", while (31.2, 0) stores "".
        if (NumberUtils.isZero(latitude * longitude)) {
            writeStringSync(context, lastLatLngKey, "");
        } else {
            writeStringSync(context, lastLatLngKey, String.valueOf(latitude) + "," + longitude);
        }
    }

    // 获取上次坐标点
    public static double[] getLastLatLng(Context context) {
        String ll = readString(context, lastLatLngKey, "");

        // Returns null, not a default pair, when the entry is blank or has no comma, so callers
        // must check for null.
        if (StringUtils.isNullOrWhiteSpace(ll) || !ll.contains(","))
            return null;

        String[] temp = ll.split(",");
        // A value with more or fewer than one comma, such as "1,2,3", is rejected and returns
        // null.
        if (temp.length != 2) {
            return null;
        }

        // Each part is parsed with 0.0 as the fallback, so "31.2,x" gives {31.2, 0.0}.
        double latitude = NumberUtils.parseDouble(temp[0], 0.0);
        double longitude = NumberUtils.parseDouble(temp[1], 0.0);
        return new double[] { latitude, longitude };
    }

    public static void setHotelCountry(Context context, int country) {
        writeIntSync(context, hotelCountryKey, country);
    }

    public static int getHotelCountry(Context context) {
        return readInt(context, hotelCountryKey, 0);
    }

    public static int getHotelCountryFromApp() {
        return getHotelCountry(EbkAppGlobal.getApplicationContext());
    }

    public static void setLanguageCountryParams(@NonNull Context context, String value) {
        // Stores through EbkAppGlobal.getContext(); the passed context is used only for the
        // resource lookup below.
        writeStringSync(EbkAppGlobal.getContext(), languageCountryParamsKey, value);

        // A blank value counts as "en" for the ordinal lookup, matching the default in
        // getLanguageCountryParams.
        final String valueCopy = StringUtils.isNullOrWhiteSpace(value) ? "en" : value;
        final Context contextCopy = context;

        // The ordinal is set later on a new thread. Code that reads
        // EbkSenderHandler.langTypeOrdinal right after this call may still see the old value.
        // List.indexOf gives -1 when the value is not in R.array.languageParams.
        Flowable.just(0)
                .subscribeOn(Schedulers.newThread())
                .subscribe((integer) -> {
                    EbkSenderHandler.langTypeOrdinal =
                            Stream
                                    .of(contextCopy.getResources().getStringArray(R.array.languageParams))
                                    .toList()
                                    .indexOf(valueCopy);
                }, (e) -> { Logger.d(e); });
    }

    @NonNull
    public static String getLanguageCountryParams(@NonNull Context context) {
        // A blank stored value becomes "en" for the caller; the stored entry itself is not
        // changed.
        String value = readString(context, languageCountryParamsKey);

        if (StringUtils.isNullOrWhiteSpace(value)) {
            value = "en";
        }

        final String valueCopy = value;
        final Context contextCopy = context;

        // Every call also recomputes EbkSenderHandler.langTypeOrdinal on a new thread, the same
        // way setLanguageCountryParams does, so each read refreshes the ordinal from storage.
        Observable.just(1)
                .subscribeOn(Schedulers.newThread())
                .subscribe((integer) -> {
                    EbkSenderHandler.langTypeOrdinal =
                            Stream
                                    .of(contextCopy.getResources().getStringArray(R.array.languageParams))
                                    .toList()
                                    .indexOf(valueCopy);
                }, (e) -> { Logger.d(e); });

        return value;
    }

    public static String getLanguageTag() {
        // Maps the stored code to a tag, for example "jp" to "ja-JP". A blank stored code becomes
        // "en" and gives "en-US", while any code not listed, such as "fr", gives "zh-CN".
        switch (Storage.getLanguageCountryParams(EbkAppGlobal.getApplicationContext())) {
            case "cn":
                return "zh-CN";

            case "en":
                return "en-US";

            case "jp":
                return "ja-JP";

            case "kr":
                return "ko-KR";

            case "th":
                return "th-TH";

            case "vi":
                return "vi-VN";

            default:
                return "zh-CN";
        }
    }

    public static void setUid(String uid) {
        // Uid and auth are kept only in EbkChatStorage, so these accessors and the chat code share
        // one value.
        EbkChatStorage.setUid(uid);
    }

    public static String getUid() {
        return EbkChatStorage.getUid();
    }

    public static void setAuth(String auth) {
        EbkChatStorage.setAuth(auth);
    }

    public static String getAuth() {
        return EbkChatStorage.getAuth();
    }

    public static void recordLaunchTime() {
        // Stores the current time as epoch milliseconds with the plain writer.
        writeLong(EbkApplicationImpl.mContext, lastLaunchTimeKey, new Date().getTime());
    }

    public static long getLaunchTime() {
        // Returns 0 when no launch was recorded.
        return readLong(EbkApplicationImpl.mContext, lastLaunchTimeKey);
    }

    public static void setToastAdsHotelJson(String json) {
        writeStringToApp(toastAdsHotelJsonKey, json);
    }

    public static String getToastAdsHotelJson() {
        // Defaults to "[]" so a JSON array parser gets an empty array instead of an empty string.
        return readStringFromApp(toastAdsHotelJsonKey, "[]");
    }

    public static void setOutUrlScheme(String scheme) {
        writeStringToApp(outUrlSchemeKey, scheme);
    }

    public static String getOutUrlScheme() {
        return readStringFromApp(outUrlSchemeKey, "");
    }

    public static void setToastHomeGuidanceJson(String json) {
        writeStringToApp(toastHomeGuidanceJsonKey, json);
    }

    public static String getToastHomeGuidanceJson() {
        return readStringFromApp(toastHomeGuidanceJsonKey, "");
    }

    public static void setUniquePushId(Context context, String uniquePushId) {
        writeStringSync(context, uniquePushIdKey, uniquePushId);
    }

    public static String getUniquePushId(Context context) {
        return readString(context, uniquePushIdKey, "");
    }

    public static void setDeletedMainItems(HashMap<String, String> map) {
        writeHashMapToApp(deletedMainItemKey, map);
    }

    public static HashMap<String, String> getDeletedMainItems() {
        // Reads the same key and context that setDeletedMainItems writes, through readHashMap.
        return readHashMap(EbkAppGlobal.getApplicationContext(), deletedMainItemKey);
    }

    public static boolean hasUnreadOrderRedpoint() {
        // The set holds the huids that have already seen the red point. Example: set {"a1"} with
        // current huid "b2" returns true, and adding "b2" turns it off. The empty default set
        // means the point shows for every user.
        Set<String> staffIdSet = (HashSet<String>) readStringSet(EbkAppGlobal.getApplicationContext(), orderSettingRedpointKey);
        return !staffIdSet.contains(Storage.getHuid());
    }

    public static boolean hasUnreadPersonalRedpoint() {
        Set<String> staffIdSet = (HashSet<String>) readStringSet(EbkAppGlobal.getApplicationContext(), personalCenterRedpointKey);
        return !staffIdSet.contains(Storage.getHuid());
    }

    public static void setWifiSsid(String wifiSsid) {
        writeStringSync(EbkAppGlobal.getApplicationContext(), wifiSsidKey, wifiSsid);
    }

    public static String getWifiSsid() {
        return readStringFromApp(wifiSsidKey, "");
    }

    public static void setCircleTipsClicked(boolean clicked) {
        writeBooleanSync(EbkAppGlobal.getApplicationContext(), circleTipsClickedKey, clicked);
    }

    public static boolean isCircleTipsClicked() {
        return readBoolean(EbkAppGlobal.getApplicationContext(), circleTipsClickedKey, false);
    }

    public static void setNewVersionName(String versionName) {
        writeStringSync(EbkAppGlobal.getApplicationContext(), newVersionNameKey, versionName);
    }

    public static String getNewVersionName() {
        return readString(EbkAppGlobal.getApplicationContext(), newVersionNameKey, "");
    }

    public static void setPrivacyPolicy(boolean agree) {
        writeBooleanSync(EbkAppGlobal.getApplicationContext(), privacyPolicyKey, agree);
    }

    public static Boolean getPrivacyPolicy() {
        // The primitive result is boxed, so the returned Boolean is never null.
        return readBoolean(EbkAppGlobal.getApplicationContext(), privacyPolicyKey, false);
    }

    public static void setAppWidgetAdd(boolean hasAdd) {
        writeBooleanSync(EbkAppGlobal.getApplicationContext(), appWidgetAddKey, hasAdd);
    }

    public static Boolean isAppWidgetAdd() {
        return readBoolean(EbkAppGlobal.getApplicationContext(), appWidgetAddKey, false);
    }

    @Nullable
    public static Object getEbkConfig(String key) {
        try {
            // Parses the raw stored config. An empty or malformed string makes the JSONObject
            // constructor throw, and the catch returns null.
            JSONObject object = new JSONObject(readStringFromApp(configKey));
            // When the config wraps its values in a "configContent" object, the key is looked up
            // inside it. Example: {"configContent":{"a":1}} gives 1 for "a". Otherwise the key is
            // read at the top level.
            if ((object.optJSONObject("configContent")) != null) {
                // JSONObject.get throws for a missing key, so an absent key also ends in the catch
                // and returns null.
                return object.optJSONObject("configContent").get(key);
            } else {
                return object.get(key);
            }
        } catch (Exception e) {
            Logger.d((Object) "getEbkConfig exception");
        }
        return null;
    }

    // ---- Members under the names the program's callers use ----

    private final static String lastLoginUserKey
            = "last_login_user";
    private final static String communityMobileKey
            = "community_mobile";
    private final static String communitySignKey
            = "community_sign";

    public static boolean contains(String key) {
        // Every member from here on forwards to a method above. The three keys just above are
        // plain labels written only by the last-login and community setters.
        return containsKey(key);
    }

    public static String getString(String key) {
        return readStringFromApp(key);
    }

    public static void putString(String key, String value) {
        writeStringToApp(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return readBoolean(context, key, defaultValue);
    }

    public static Set<String> getStringSet(Context context, String key) {
        return readStringSet(context, key);
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        writeStringSetSync(context, key, value);
    }

    public static HashMap<String, String> getStringMap(String key) {
        return readHashMapFromApp(key);
    }

    public static void putStringMap(Context context, String key, HashMap<String, String> value) {
        writeHashMap(context, key, value);
    }

    /** A value of the stored app config (see getEbkConfig); null when absent. */
    public static Object getValue(String key) {
        return getEbkConfig(key);
    }

    /** A value of the stored app config (see getEbkConfig); null when absent. */
    public static Object getCachedValue(String key) {
        return getEbkConfig(key);
    }

    /** The raw stored string under key, e.g. the app config under "EbkConfig". */
    public static String getStoredConfig(String key) {
        return readStringFromApp(key);
    }

    /** The stored value under key in text form, e.g. the hotel's city id under "Hotel_City"; "" when absent. */
    public static String getStoredValue(String key) {
        // Reads every entry of storageFileName through readAll and converts the found value with
        // String.valueOf, so a stored int 2 gives "2" and a boolean gives "true".
        Map<String, ?> all = readAll(EbkAppGlobal.getApplicationContext(), storageFileName);
        Object value = all == null ? null : all.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static int getMasterHotelId(Context context) {
        return getMasterHotelIdFromContext(context);
    }

    public static String getHuId() {
        return getHuid();
    }

    /** Key of the logged-in user in per-user records (red points, read questionnaire versions). */
    public static String getCurrentUserKey() {
        return getHuid();
    }

    public static String getHotelStaffUid() {
        return getUid();
    }

    public static String getIMUid() {
        return getUid();
    }

    public static String getToken(Context context) {
        return getSenderToken(context);
    }

    public static String getToken() {
        return getSenderToken(EbkAppGlobal.getApplicationContext());
    }

    public static boolean hasLogin(Context context) {
        // Logged in here means only that the sender token is non-empty; no server check is made.
        return hasSenderToken(context);
    }

    public static void logout(Context context) {
        // Returns at once; the logout request and the clearing of stored values happen on a
        // background thread.
        logoutAndClearSession(context);
    }

    public static String getHotelCode(Context context) {
        return getChooseHotelCode(context);
    }

    public static int getHotelId(Context context) {
        return getChooseHotelCodeAsInt(context);
    }

    public static List<Integer> getHotelIds(Context context) {
        return getHotelCodeIntList(context);
    }

    public static List<Integer> getHotelIdList(Context context) {
        return getHotelCodeIntList(context);
    }

    /** The hotels the request is about: all stored hotels when "all" is chosen, else the chosen one. */
    public static List<Integer> getChooseHotelIdList(Context context) {
        return getHotelCodesOrDefault(context);
    }

    public static boolean isMultiHotel(Context context) {
        // A missing or unparseable hotel list counts as zero hotels, so the result is false.
        return getHotelList(context, false).size() > 1;
    }

    public static boolean isAllHotelsSelected(Context context) {
        return isChooseAll(context);
    }

    public static Hotel getSelectedHotel(Context context) {
        return getHotel(context);
    }

    public static long getHotelCompanyId(Context context) {
        return getHotelCompanyFromContext(context);
    }

    public static int getCountry() {
        return getHotelCountryFromApp();
    }

    public static String getUserType(Context context) {
        return getCompanyType(context);
    }

    /** A hotel ("H") account, the value the order requests send as isVirtualGroupUser. */
    public static boolean isVirtualGroupUser(Context context) {
        return isHotelCompanyType(context);
    }

    /** A vendor or supplier ("V"/"S") account. */
    public static boolean isProviderGroupUser(Context context) {
        return isVendorOrSupplierType(context);
    }

    /** The push client id of this device (its push token). */
    public static String getClientId(Context context) {
        return getPushToken(context);
    }

    /** Language code for the web API; the app's language code when none was stored. */
    public static String getLanguageCountryCode(Context context) {
        String code = readString(context, languageCountryCodeKey);
        // Example: with no stored code and "jp" as the language params, the result is "jp". Going
        // through getLanguageCountryParams also refreshes the language ordinal in the background.
        return StringUtils.isNullOrWhiteSpace(code) ? getLanguageCountryParams(context) : code;
    }

    /** Language tag ("zh-CN", "en-US", ...) of the app's language. */
    public static String getLanguage() {
        return getLanguageTag();
    }

    public static String getLoginAccount(Context context) {
        return getUserAccount(context);
    }

    public static int getLastLoginType(Context context) {
        return getLoginType(context);
    }

    public static void saveLastLoginUser(Context context, String user) {
        writeStringSync(context, lastLoginUserKey, user);
    }

    public static String getLastLoginUser(Context context) {
        return readString(context, lastLoginUserKey);
    }

    public static void setCommunityMobile(Context context, String mobile) {
        writeStringSync(context, communityMobileKey, mobile);
    }

    public static String getCommunityMobile(Context context) {
        return readString(context, communityMobileKey);
    }

    public static void setCommunitySign(Context context, String sign) {
        writeStringSync(context, communitySignKey, sign);
    }

    public static String getCommunitySign(Context context) {
        return readString(context, communitySignKey);
    }

    public static boolean hasOrderRedPoint() {
        return hasUnreadOrderRedpoint();
    }

    public static boolean hasPersonalRedPoint() {
        return hasUnreadPersonalRedpoint();
    }

    public static boolean hasAgreedPrivacyPolicy() {
        // getPrivacyPolicy never returns null, so this is true exactly when agreement was stored.
        return Boolean.TRUE.equals(getPrivacyPolicy());
    }

    public static void setTipsClicked(boolean clicked) {
        setCircleTipsClicked(clicked);
    }

    /**
     * Whether the order settings entry is offered: the app config's "isOrderSettingEnabled" flag,
     * on when the config does not say.
     */
    public static boolean isOrderSettingEnabled(Context context) {
        // Example: a config of {"isOrderSettingEnabled":"TRUE"} or a missing key gives true, while
        // false or "0" gives false.
        Object value = getEbkConfig("isOrderSettingEnabled");
        return value == null || Boolean.TRUE.equals(value) || "true".equalsIgnoreCase(String.valueOf(value));
    }
}
