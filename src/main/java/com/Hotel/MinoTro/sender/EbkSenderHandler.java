package com.Hotel.MinoTro.sender;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.Hotel.MinoTro.sender.model.LanguageType;
import com.Hotel.MinoTro.sender.model.request.CTEbkBaseRequest;
import com.Hotel.MinoTro.sender.model.request.EbkRetMetaParams;
import com.android.common.app.FEbkBaseApplicationImpl;
import com.android.common.model.EbkEnvironment;
import com.android.common.utils.HttpUtils;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.ResourceUtils;
import com.android.common.utils.StorageUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.aphone.EbkApplicationImpl;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.api.ApiConstantValues;
import com.ctrip.minotro.common.api.MinoTroPaymentApi;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.RetSenderFoundation;
import common.android.sender.retrofit2.utils.RetUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.ebooking.chat.util.EbkChatStorage;

/**
 * Static helpers for the sender layer: token storage, error text assembly, resource lookups by
 * error code, and production/test environment and sub-environment selection.
 */
public class EbkSenderHandler {
    public static final String KEY_CUSTOM_API = "EbkApp_CustomAPI";
    public static final String KEY_CUSTOM_SUB_ENV = "EbkApp_CustomSubEnv";
    public static final String KEY_CUSTOM_SUB_ENV_ORDER = "EbkApp_CustomSubEnv_Order";
    public static final String KEY_CUSTOM_SUB_ENV_IM = "EbkApp_CustomSubEnv_IM";
    /**
     * 客户端语言类型
     */
    public static int langTypeOrdinal = LanguageType.English.ordinal();

    /**
     * Written synchronously to the "sender_cache" file, so a getToken right after this call sees
     * the new value.
     */
    public static void setToken(@NonNull Context context, String token) {
        StorageUtils.putStringSync(context, "sender_cache", EbkSendConstantValues.KEY_TOKEN, token);
    }

    /**
     * Returns an empty string, never null from the default, when no token has been stored.
     */
    public static String getToken(@NonNull Context context) {
        return StorageUtils.getString(context, "sender_cache", EbkSendConstantValues.KEY_TOKEN, "");
    }

    /**
     * Uses the application context, so this can be called without a Context; it shares the
     * "sender_cache" file with the login token.
     */
    public static void setSToken(String sToken) {
         StorageUtils.putStringSync(FEbkBaseApplicationImpl.mContext, "sender_cache", EbkSendConstantValues.KEY_STOKEN, sToken);
    }
    /**
     * 返回statusToken
     * @return statusToken
     */
    public static String getSToken() {
        return StorageUtils.getString(FEbkBaseApplicationImpl.mContext, "sender_cache", EbkSendConstantValues.KEY_STOKEN, "");
    }

    /**
     * 获取语言类型
     * @return LanguageType
     */
    @NonNull
    public static LanguageType getLanguageType() {
        // An out-of-range ordinal is reset to English and the reset value is kept. Every call also
        // writes the language to chat storage.
        LanguageType[] enums = LanguageType.values();
        if (langTypeOrdinal < 0 || langTypeOrdinal >= enums.length) {
            langTypeOrdinal = LanguageType.English.ordinal();
        }
        //保存ctrip的storage，主要用于IM方面
        EbkChatStorage.setLanguageType(enums[langTypeOrdinal].toString());
        return enums[langTypeOrdinal];
    }


    /**
     * Example: ("Failed", "12") gives "Failed(12)". A blank errorCode gives only the message.
     */
    public static String appendErrorCode(String message, String errorCode) {
        if (StringUtils.isNullOrWhiteSpace(errorCode)) {
            return StringUtils.changeNullOrWhiteSpace(message);
        } else {
            return StringUtils.changeNullOrWhiteSpace(message) + "(" + StringUtils.changeNullOrWhiteSpace(errorCode) + ")";
        }
    }

    /**
     * 拼装错误信息
     * 注：当错误信息有"code: "则不再拼装
     * @param defaultMessage 默认错误信息
     * @param sendMethodCode 发送方法返回的错误码
     * @param rspCode 响应消息中带的错误码
     * @return 拼装后错误信息
     */
    public static String createErrorMessage(String defaultMessage, String sendMethodCode, String rspCode) {
        // The combined code is sendMethodCode with rspCode in brackets, e.g. "A01(12)". "0000" is
        // also checked on sendMethodCode alone, because "0000" with a response code becomes
        // "0000(12)".
        String errorCode = EbkSenderHandler.appendErrorCode(sendMethodCode, rspCode);
        if (StringUtils.isNullOrWhiteSpace(defaultMessage)
                || StringUtils.isNullOrWhiteSpace(errorCode)
                || "0000".equals(errorCode) || "0000".equals(sendMethodCode)) {
            return defaultMessage;
        }
        // Appends at most once. Example: "Failed" becomes "Failed\ncode: A01(12)", and a message
        // that already contains "code: " is left as it is.
        if (!defaultMessage.contains("code: ")) {
            defaultMessage += "\n" + "code: " + errorCode;
        }
        return defaultMessage;
    }

    /**
     * 处理网络请时发现的异常
     * @param context 上下文
     * @param message 错误的自定义信息，若值为null，则使用默认的错误提示
     * @param e RetApiException异常，为null时转化为错误码为8192的异常
     * @param showLong 是否采用长时间的Toast
     */
    public static void showRetApiException(Context context, String message, RetApiException e, final boolean showLong) {
        // A null exception becomes code "8192" with an empty message. With no caller message it
        // then shows the generic server error with its code.
        if (e == null) {
            e = new RetApiException("8192", "");
        }
        String defaultMessage = e.getMessage();
        boolean needAddErrorCode = true;
        String defaultString = (message == null) ? defaultMessage : message;
        // The network error text replaces even a caller-supplied message, and the error code is
        // still appended.
        if (e.codeEquals("8194")) {
            defaultString = RetUtils.getString(R.string.error_network);
        } else if (e.codeEquals("100")) {
            defaultString = RetUtils.getString(R.string.login_outdate);
            goToLogin(EbkAppGlobal.currentActivity());
            needAddErrorCode = false;
        } else if (message == null) {
            // A blank server message falls back to the generic server error. Server text keeps the
            // code suffix only when it is not a response code.
            if (StringUtils.isNullOrWhiteSpace(defaultMessage)) {
                defaultString = RetUtils.getString(R.string.error_server);
            } else {
                defaultString = defaultMessage;
                needAddErrorCode = !e.isRspCode;
            }
        } else {
            // A caller-supplied message is shown exactly as given, without a code.
            needAddErrorCode = false;
        }
        // No toast for a finishing or destroyed Activity. isDestroyed exists only from API 17
        // (JELLY_BEAN_MR1), hence the version check.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }
        if (!needAddErrorCode) {
            ToastUtils.showDuration(context, defaultString, showLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        } else if (e.isRspCode) {
            ToastUtils.showDuration(context, EbkSenderHandler.createErrorMessage(defaultString, e.sendMethodCode, e.code), showLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        } else {
            ToastUtils.showDuration(context, EbkSenderHandler.createErrorMessage(defaultString, e.sendMethodCode, null), showLong?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
        }
    }

    /**
     * Clears stored login state first, so the login screen opens with no session left.
     */
    public static void goToLogin(Activity activity) {
        //退出登录
        Storage.logout(EbkAppGlobal.getContext());
        EbkActivityFactory.openLoginActivity(activity);
    }

    public static String getChangeRoomPriceFailed(@NonNull Context context, String errorCode) {
        // The lookup passes null as its default, so an unknown code gives null.
        String key = "room_price_changeFailed_" + errorCode;
        return ResourceUtils.getStringByKey(context, R.string.class, key, null);
    }

    public static String getSetUserInfoFailedCodeStr(@NonNull Context context, String errorCode) {
        int errcode = NumberUtils.parseInt(errorCode);
        // Negative codes use "minus" and the absolute value: "-3" gives key
        // "setUserInfo_Failed_minus3". Other codes use the raw string, so "007" stays "007".
        if (errcode < 0) {
            int absErrcode = Math.abs(errcode);
            String key = "setUserInfo_Failed_minus" + absErrcode;
            return ResourceUtils.getStringByKey(context, R.string.class, key, null);
        } else {
            String key = "setUserInfo_Failed_" + errorCode;
            return ResourceUtils.getStringByKey(context, R.string.class, key, null);
        }
    }

    public static String getAskReplyFailedCodeStr(@NonNull Context context, String errorCode) {
        int errcode = NumberUtils.parseInt(errorCode);
        String errcodestr = null;
        if (errcode < 0) {
            int absErrcode = Math.abs(errcode);
            // This key has an underscore after "minus" ("-3" gives "ask_reply_failed_minus_3"),
            // unlike setUserInfo_Failed_minus3.
            String key = "ask_reply_failed_minus_" + absErrcode;
            errcodestr = ResourceUtils.getStringByKey(context, R.string.class, key, null);
        } else {
            String key = "ask_reply_failed_" + errorCode;
            errcodestr = ResourceUtils.getStringByKey(context, R.string.class, key, null);
        }
        // A missing or blank entry falls back to the generic ask-reply failure text.
        if (StringUtils.isNullOrWhiteSpace(errcodestr)) {
            errcodestr = context.getString(R.string.ask_reply_failed);
        }
        return errcodestr;
    }

    /**
     * 重新设置请求的SendMetaParams
     * @param request 原请求数据
     * @param sendMetaParams 要设置的SendMetaParams
     * @return 已经设置好SendMetaParams的请求数据
     */
    public static <Req extends CTEbkBaseRequest> Req redirectSendRequest(Req request, EbkRetMetaParams sendMetaParams) {
        // Mutates and returns the same instance. A null request is returned as null.
        if (request != null) {
            request.sendMetaParams = sendMetaParams;
        }
        return request;
    }

    /**
     * 获取请求方法的错误码
     * @param sendUrl 请求的url及方法
     * @return sendcode，没有时为空字符串
     */
    public static String getSendCodeForUrl(String sendUrl) {
        String sendCode = "";
        // Example: ".../bjjson/FeeJS.aspx?action=GetPriceInfo" gives key "sendCode_FeeJS.aspx". A
        // resource value of "0000" counts as no code and yields "".
        final String sendMethod = getSendMethod(sendUrl);
        final String sendMethodErrorCodeStr = "sendCode_" + sendMethod;
        String sendMethodCode = ResourceUtils.getStringByKey(EbkApplicationImpl.mContext, R.string.class, sendMethodErrorCodeStr);
        if (!StringUtils.isNullOrWhiteSpace(sendMethodCode) && !"0000".equals(sendMethodCode)) {
            sendCode = sendMethodCode;
        }
        return sendCode;
    }

    /**
     * 获取错误码字符串资源对应的错误码
     * @param sendMethodSendCode 错误码的字符串资源
     * @return 请求方法的错误码
     */
    public static String getSendCode(@StringRes int sendMethodSendCode) {
        return ResourceUtils.getString(EbkApplicationImpl.mContext, sendMethodSendCode);
    }

    /**
     * 根据URL,返回对应的方法名称
     * @param url 如 ".../bjjson/FeeJS.aspx?action=GetPriceInfo"
     * @return 方法名称:FeeJS.aspx
     */
    public static String getSendMethod(String url) {
        String method = null;
        if (!StringUtils.isNullOrWhiteSpace(url)) {
            // Everything after "bjjson/" is kept, including deeper segments: "a/bjjson/x/y.aspx"
            // gives "x/y.aspx". Without the marker, only the last path segment is kept.
            if (url.contains("bjjson/")) {
                int indexOf = url.indexOf("bjjson/");
                if (indexOf >= 0) {
                    method = url.substring(indexOf + "bjjson/".length());
                }
            } else if (url.contains("/")) {
                method = url.substring(url.lastIndexOf("/") + 1);
            }
        }
        //去掉"?"之后的查询参数
        if (!StringUtils.isNullOrWhiteSpace(method)) {
            if (method.contains("?") && method.indexOf("?") <= method.length()) {
                method = method.substring(0, method.indexOf("?"));
            }
        }
        return method;
    }

    public static void saveCustomEnvironment(String environment) {
        Storage.putString(KEY_CUSTOM_API, environment);
    }

    /**
     * 获取自定义环境
     * @return 若环境为null，则表示在自定义模式中没有设置
     */
    public static EbkEnvironment getCustomEnvironment() {
        // Null means no custom environment has been saved.
        return EbkEnvironment.findByName(Storage.getString(KEY_CUSTOM_API));
    }

    public static void updateEnv(EbkEnvironment environment) {
        // Whatever is passed in, ENV always ends as PRD, with the production hosts and network
        // environment.
        EbkSendConstantValues.ENV = environment;
        EbkSendConstantValues.ENV = EbkEnvironment.PRD;
        ApiConstantValues.API_HOST = ApiConstantValues.PRD_API_HOST;
        EbkSendConstantValues.SEND_API_HOST = EbkSendConstantValues.PRD_SEND_API_HOST;
        MinoTroPaymentApi.accountNonuserLoginUrl = "https://accounts.example/H5Login/Account/NonUserLogin";
        Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
    }

    /**
     * 切换AJAX子环境
     * @param subEnv 可以为null
     */
    public static void changeAjaxSubEnv(String subEnv) {
        // Regardless of subEnv, ENV and API_HOST always end at the production values.
        EbkEnvironment currEnv = EbkSendConstantValues.ENV;

        EbkEnvironment newEnv = EbkEnvironment.FAT;
        EbkSendConstantValues.ENV = EbkEnvironment.PRD;
        ApiConstantValues.API_HOST = ApiConstantValues.PRD_API_HOST;
    }

    public static void initApiHost(boolean isDebug) {
        // The socket factory is set before the sender is initialised. The test environment's
        // verifier depends on isTestEnv, so ENV and SEND_API_HOST must already be set when this runs.
        HttpUtils.setDefaultSSLSocketFactory();
        setTrustAllCertificates4HttpsURLConnection();

        RetSenderFoundation.appVersionName = "1.0.1";
        RetSenderFoundation.appVersionBuild = 2;
        RetSenderFoundation.init(EbkAppGlobal.getApplicationContext());
        EbkSender.INSTANCE.initRetSend(isDebug);
    }


    /**
     * Applied only when isTestEnv() is true.
     */
    private static void setTrustAllCertificates4HttpsURLConnection() {
        if (isTestEnv()) {
            HttpUtils.setTrustAllCertificates4HttpsURLConnection();
        }
    }

    /**
     * 是否为测试环境
     * @return true为测试环境
     */
    public static boolean isTestEnv() {
        // PRD is never a test environment. Any other ENV counts as test unless SEND_API_HOST still
        // points at the production soa2 prefix.
        if (EbkSendConstantValues.ENV == EbkEnvironment.PRD) {
            return false;
        }
        return !EbkSendConstantValues.SEND_API_HOST.contains("api.example/restapi/soa2/");
    }

    /**
     * 获得IM使用的Send API前缀
     * @return Send API前缀
     */
    public static String getIMBaseUrl() {
        // Production uses the normal send host; test environments use a fixed IM service host.
        if (!isTestEnv()) {
            return EbkSendConstantValues.SEND_API_HOST;
        }
        return "http://203.0.113.10:8080/opred-service/api/";
    }

    /**
     * 获得IM使用的Send API前缀
     * @return Send API前缀
     */
    public static String getIMBaseUrl2() {
         if (!isTestEnv()) {
            return EbkSendConstantValues.SEND_API_HOST;
        }
        return "http://fat.api.example/restapi/soa2/";
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnv() {
        // Defaults to "fat2" unless a custom sub-environment has been saved.
        if (!isTestEnv()) {
            return null;
        }
        return getSubEnvFat2();
    }
    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnvFat2() {
        if (!isTestEnv()) {
            return null;
        }
        return getSubEnv("fat2");
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnvFat9() {
        if (!isTestEnv()) {
            return null;
        }
        return getSubEnv("fat9");
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnvFat38() {
        if (!isTestEnv()) {
            return null;
        }
        return getSubEnv("fat38");
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnv(String defaultValue) {
        if (isTestEnv()) {
            // Once the key exists, the stored value is returned as it is. A blank default gives
            // null instead of an empty string.
            if (!Storage.contains(KEY_CUSTOM_SUB_ENV)) {
                return StringUtils.isNullOrWhiteSpace(defaultValue) ? null : defaultValue;
            }
            return Storage.getString(KEY_CUSTOM_SUB_ENV);
        }
        return null;
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnvOfOrder() {
        if (!isTestEnv()) {
            return null;
        }
        // Precedence: the order-specific override, then the general custom sub-environment, then
        // "fat2".
        if (Storage.contains(KEY_CUSTOM_SUB_ENV_ORDER)) {
            return Storage.getString(KEY_CUSTOM_SUB_ENV_ORDER);
        }
        return getSubEnv("fat2");
    }

    /**
     * 获取环境SUB ENV,返回 null为正式环境
     * @return 注意,null为生产环境
     */
    public static String getSubEnvOfIM() {
        if (!isTestEnv()) {
            return null;
        }
        // The IM override is read from the chat preference file, not from Storage. The same
        // fallback chain as orders applies after it.
        if (StorageUtils.contains(EbkAppGlobal.getApplicationContext(), "EbkChat_minoTroChat", KEY_CUSTOM_SUB_ENV_IM)) {
            return StorageUtils.getString(EbkAppGlobal.getApplicationContext(), "EbkChat_minoTroChat", KEY_CUSTOM_SUB_ENV_IM, "");
        }
        return getSubEnv("fat2");
    }

}
