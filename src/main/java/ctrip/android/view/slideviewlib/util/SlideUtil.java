/*
 * Holds the captcha flow's shared static state and entry points: request model, outcome listener,
 * test-environment flag, AES helper and start time. A host sets the listener, environment flag and
 * AES helper, then calls showSliderDialog. onEnter marks the start, and getMilliSecond measures
 * the elapsed time reported with each outcome. onSuccess, onFail and onCancel report a metric,
 * notify the listener and then clear it, so only the first outcome after setCheckLoginListener
 * reaches the host. CheckLoginManager's requests read the environment flag through getIsTestEnv.
 */
package ctrip.android.view.slideviewlib.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.Toast;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import ctrip.android.view.slideviewlib.manager.CheckLoginManager;
import ctrip.android.view.slideviewlib.widget.LoginVerifySlideDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideUtil {
    private static CheckLoginManager.CheckLoginRequestModel mRequestModel;
    private static CheckLoginListener checkLoginListener;
    private static boolean isTest;
    private static AESEncrypt aesUtil;
    private static Date enterTime;

    private static CheckLoginListener getCheckLoginListener() {
        return checkLoginListener;
    }

    public static void setCheckLoginListener(CheckLoginListener checkLoginListener) {
        SlideUtil.checkLoginListener = checkLoginListener;
    }

    public static boolean getIsTestEnv() {
        return isTest;
    }

    public static void setIsTestEnv(boolean isTestEnv) {
        isTest = isTestEnv;
    }

    public static void setAesUtil(AESEncrypt aesUtil) {
        SlideUtil.aesUtil = aesUtil;
    }

    public static AESEncrypt getAesUtil() {
        return aesUtil;
    }

    /**
     * setAesUtil must have been called first; both encrypt and decrypt delegate straight to the
     * stored helper.
     */
    public static String encrypt(String data) {
        return aesUtil.encrypt(data);
    }

    public static String decrypt(String data) {
        return aesUtil.decrypt(data);
    }

    /**
     * 滑动验证码的外部调用入口
     */
    public static void showSliderDialog(Activity context) {
        // Each call creates a fresh dialog instance and shows it under the tag "SlideDialog".
        LoginVerifySlideDialog dialogFragmet = new LoginVerifySlideDialog();
        dialogFragmet.show(context.getFragmentManager(), "SlideDialog");
    }

    /**
     * dip转换px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 坐标点集合转成json字符串
     */
    public static String getCoordinatesJsonStr(ArrayList<Point> pointList) {
        // A null or empty list yields "[]"; a list with one point (3,4) yields [{"x":3,"y":4}].
        JSONArray jsonArray = new JSONArray();
        try {
            if (pointList != null) {
                for (int i = 0; i < pointList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("x", pointList.get(i).x);
                    object.put("y", pointList.get(i).y);
                    jsonArray.put(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * 获取MD5签名值
     */
    public static String getMd5Sign(String verifyMsg, String dimensions, String extendParam, String captchaType, String token) {
        // 拼成一个有序的参数集合
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Reads mRequestModel directly rather than through getRequestModel, so the model must
        // already have been created and filled in before signing.
        params.put("appid", mRequestModel.appid);    // 业务id
        params.put("business_site", mRequestModel.business_site);    // 发起验证的业务方
        params.put("version", mRequestModel.version);  // 当前验证码版本(全局)
        // Empty or null verify_msg, token and captcha_type are left out entirely, while dimensions
        // and extend_param are always included even when empty. LinkedHashMap keeps insertion
        // order, so the signed string follows exactly the order of these puts.
        if (!StringUtil.emptyOrNull(verifyMsg)) {
            params.put("verify_msg", verifyMsg);   // 校验数据
        }
        params.put("dimensions", dimensions);   // 目标业务字段
        params.put("extend_param", extendParam); // 扩展参数
        if (!StringUtil.emptyOrNull(token)) {
            params.put("token", token); // 验证token
        }
        if (!StringUtil.emptyOrNull(captchaType)) {
            params.put("captcha_type", captchaType); // 验证模板类型
        }
        // 拼成一个字符串，再进行md5加密
        String md5Str = "";
        try {
            String singStr = MD5Util.appendString(params);
            md5Str = MD5Util.getMD5(singStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    public static CheckLoginManager.CheckLoginRequestModel getRequestModel() {
        // Created lazily on first access; later calls return the same model, so values set by one
        // step remain visible to the next.
        if (mRequestModel == null) {
            mRequestModel = new CheckLoginManager.CheckLoginRequestModel();
        }
        return mRequestModel;
    }

    /**
     * 记录开始时间
     */
    public static void onEnter() {
        enterTime = new Date();
    }

    /**
     * @return 从 onEnter 到当前消耗的时间(毫秒)
     */
    public static long getMilliSecond() {
        Date currentTime = new Date();
        long milliSecond = 0L;
        try {
            // If onEnter was never called, enterTime is null and the exception is swallowed, so
            // the elapsed time reported is 0.
            milliSecond = currentTime.getTime() - enterTime.getTime();
        } catch (Exception ignore) {
        }
        return milliSecond;
    }

    /**
     * 验证成功回调
     */
    public static void onSuccess(String token, String riskID) {
        // Does nothing once the listener has been cleared, so a second outcome after success,
        // failure or cancel is dropped.
        if (getCheckLoginListener() != null) {
            Map<String, Object> stringMap = new HashMap<>();
            stringMap.put("rid", riskID);
            stringMap.put("token", token);
            UBTMobileAgent.getInstance().trackMonitor("o_bbz_captcha_success", getMilliSecond(), stringMap);

            getCheckLoginListener().onSuccess(token, riskID);
            // Clearing the listener here means the host must register it again before the next
            // verification.
            setCheckLoginListener(null);
        }
    }

    /**
     * 验证失败回调
     */
    public static void onFail(int errorCode, String errorMsg) {
        if (getCheckLoginListener() != null) {
            Map<String, Object> stringMap = new HashMap<>();
            // An empty or null message is recorded as "unknown"; only the code, not the message,
            // is passed on to the listener.
            stringMap.put("message", TextUtils.isEmpty(errorMsg) ? "unknown" : errorMsg);
            stringMap.put("code", errorCode);
            UBTMobileAgent.getInstance().trackMonitor("o_bbz_captcha_fail", getMilliSecond(), stringMap);

            getCheckLoginListener().onFail(errorCode);
            setCheckLoginListener(null);
        }
    }

    /**
     * 验证取消回调
     */
    public static void onCancel() {
        if (getCheckLoginListener() != null) {
            UBTMobileAgent.getInstance().trackMonitor("o_bbz_captcha_cancel", getMilliSecond(), null);

            getCheckLoginListener().onCancel();
            setCheckLoginListener(null);
        }
    }

    public static void showLoadingDialog() {
        // Loading-dialog calls are forwarded only while a listener is set, so they become no-ops
        // after any outcome has cleared it.
        if (getCheckLoginListener() != null) {
            getCheckLoginListener().showLoadingDialog();
        }
    }

    public static void dismissLoadingDialog() {
        if (getCheckLoginListener() != null) {
            getCheckLoginListener().dismissLoadingDialog();
        }
    }

    public static void showErrorMsg(Context context, String msg) {
        // Shows msg as a short toast in the given context; the method does not check whether msg
        // is null or empty.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static interface CheckLoginListener {
        void onSuccess(String token, String riskID);

        void onFail(int errorCode);

        void onCancel();

        void showLoadingDialog();

        void dismissLoadingDialog();
    }

}
