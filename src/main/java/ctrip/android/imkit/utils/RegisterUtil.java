/*
 * Registers a user with the IM backend by an asynchronous HTTP POST and hands the caller an
 * IMLoginInfo built from the reply. The static env picks which of two hosts receives the request.
 * CtripID carries the form fields, with defaults for source, region and app id. registerUser
 * copies these fields into a parameter map and posts it. It then maps the JSON reply onto SUCCESS
 * with login info, or FAILED with null.
 */
package ctrip.android.imkit.utils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class RegisterUtil {
    /**
     * Read on every registerUser call; UAT selects the first host, and any other value, including
     * null, selects the second.
     */
    public static EnvType env = EnvType.UAT;
    /**
     * Copied into each CtripID when it is constructed, so changing APPID later does not affect
     * existing instances.
     */
    public static String APPID = "5006";

    /**
     * Holds the registration fields; id is sent under the openId key.
     */
    public static class CtripID{
        public String id;
        public String source = "android";
        public String region = "cn1";
        public String appid = APPID;
        public String nickName;

        public CtripID(String id, String nickName) {
            this.id = id;
            this.nickName = nickName;
        }
    }
    public static void registerUser(final CtripID id, final IMResultCallBack<IMLoginInfo> callBack){
        String host;
        if(env == EnvType.UAT){
            host = "https://test-a.example/restapi/soa2/13229/json/registerUser";
        }else{
            host = "https://test-b.example/restapi/soa2/13229/json/registerUser";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", id.id);
        params.put("region", id.region);
        params.put("source", id.source);
        params.put("appid", id.appid);
        params.put("nickName", id.nickName);
        params.put("secret", "YOUR_REGISTER_SECRET");
        IMHttpClientManager.instance().asyncPostRequest(host, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject data, Exception e) {
                boolean isSuccess = false;
                IMLoginInfo loginInfo = null;
                // Success needs both SUCCESS and a non-null body. Missing fields do not cause
                // failure: optString gives "" for an absent ticket or token, and an absent user
                // object yields an empty imId.
                if(errorCode == ErrorCode.SUCCESS && data != null){
                    isSuccess = true;
                    String ticket = data.optString("ticket");
                    String token = data.optString("token");
                    JSONObject user = data.optJSONObject("user");
                    String imId = user != null ? user.optString("imId") : "";
                    loginInfo = new IMLoginInfo(imId, token, ticket);
                }
                if(callBack != null){
                    // The caller sees only SUCCESS or FAILED. The transport error code and
                    // exception are not passed on, and loginInfo is null on failure.
                    callBack.onResult(isSuccess ? ErrorCode.SUCCESS : ErrorCode.FAILED, loginInfo, null);
                }
            }
        }, 15000);
    }
}
