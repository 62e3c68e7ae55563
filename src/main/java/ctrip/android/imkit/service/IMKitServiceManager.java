/*
 * Static helpers for chat-related HTTP endpoints whose URLs come from IMUrlConfig, each method
 * taking an IMResultCallBack for its result. getAllOPStatus posts to the operator-status URL
 * through IMHttpClientManager and converts the returned "statusList" array into ChatOPStatusModel
 * objects for the callback. The other methods read their URL and serialize a JSONObject built from
 * their arguments.
 */
package ctrip.android.imkit.service;

import ctrip.android.imkit.viewmodel.CarTipModel;
import ctrip.android.imkit.viewmodel.ChatOPStatusModel;
import ctrip.android.imkit.widget.ChatNickSettingLayout;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外网辅助类
 */

public class IMKitServiceManager {
    public static void startAIChat( IMResultCallBack<List<CarTipModel>> callBack) {
        String carsTipsUrl = IMUrlConfig.getCarTipUrl();
        //暂时忽略结果
        JSONObject body = new JSONObject();
        String jsonBody = body.toString();
    }

    public static void getCarTips( IMResultCallBack<List<CarTipModel>> callBack) {
        String carsTipsUrl = IMUrlConfig.getCarTipUrl();
        //暂时忽略结果
        JSONObject body = new JSONObject();
        String jsonBody = body.toString();
    }

    public static void getGoogleStaticMap(double lat, double lng, IMResultCallBack<String> callBack) {
        String cryptoServiceGoogleStaticMapUrl = IMUrlConfig.getGoogleStaticMapUrl();
        JSONObject body = new JSONObject();
        // The coordinates appear twice, as the map center and as the marker position, so lat 31.2
        // and lng 121.5 yield "center=31.2,121.5" and a marker ending in "|31.2,121.5"; size
        // 400x240, zoom 16, PNG format and zh-CN language are fixed.
        String staticPath = "/maps/api/staticmap?size=400x240&maptype=roadmap&center=" + lat + "," + lng
                + "&zoom=16&format=png&markers=icon:http://img.example/platform/h5/service/map_address3.png|" + lat
                + "," + lng + "&language=zh-CN";
        String staticUrl = "https://maps.google.com" + staticPath;
        try {
            body.put("type", "staticmap");
            body.put("channel", "BASEBIZ_B");
            // The body carries only the path, without the host.
            body.put("staticUrl", staticPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = body.toString();
    }

    public static void getRecNickName(int size, IMResultCallBack<ArrayList<String>> callBack) {
        String getRecNickNameUrl = IMUrlConfig.getRecNickNameURL();
        JSONObject body = new JSONObject();
        try {
            // The body holds just the requested count, for example {"size":5}.
            body.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = body.toString();
    }

    public static void submitNickName(String nickName, IMResultCallBack<ChatNickSettingLayout.SubmitResult> callBack) {
        String submitUrl = IMUrlConfig.getSubmitNickURL();
        JSONObject body = new JSONObject();
        try {
            body.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonBody = body.toString();
    }

    public static void getAllOPStatus(IMResultCallBack callBack) {
        String allOPStatusUrl = IMUrlConfig.getAllOPStatusURL();
        // No request parameters are sent; the empty map is posted as is.
        HashMap<String, Object> params = new HashMap<>();

        // The request runs asynchronously and its outcome arrives in onResult below; 15*1000 =
        // 15000 is given as the final argument.
        IMHttpClientManager.instance().asyncPostRequest(allOPStatusUrl, params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception e) {
                // A non-success code or a null result reports FAILED together with the exception
                // the client delivered.
                if(ErrorCode.SUCCESS == errorCode && result != null){
                    JSONArray statusArray = result.optJSONArray("statusList");
                    if(statusArray != null && statusArray.length() > 0){
                        List<ChatOPStatusModel> statusList = new ArrayList<ChatOPStatusModel>();
                        for(int i = 0; i < statusArray.length(); i++){
                            JSONObject statusItem = statusArray.optJSONObject(i);
                            // Items that are null or lack a "status" object are skipped, so three
                            // items with one missing status yield a list of two, still reported as
                            // SUCCESS; if every item is skipped, the list is empty but still
                            // SUCCESS.
                            if(statusItem != null){
                                ChatOPStatusModel opStatus = new ChatOPStatusModel();
                                opStatus.setPartnerID(statusItem.optString("partnerId"));
                                JSONObject itemStatus = statusItem.optJSONObject("status");
                                if(itemStatus != null){
                                    opStatus.setStatus(itemStatus.optString("status"));
                                    // The nested status object supplies both fields, the category
                                    // being read from its "identity" key.
                                    opStatus.setCategory(itemStatus.optString("identity"));
                                    statusList.add(opStatus);
                                }
                            }
                        }
                        // Every callback call is null-checked, so a null callBack is accepted.
                        if(callBack != null){
                            callBack.onResult(ErrorCode.SUCCESS, statusList, null);
                        }
                    }else{
                        if(callBack != null){
                            // A missing or empty "statusList" is a failure with its own exception,
                            // not an empty success.
                            callBack.onResult(ErrorCode.FAILED, null, new Exception("array null"));
                        }
                    }
                } else {
                    if(callBack != null){
                        callBack.onResult(ErrorCode.FAILED, null, e);
                    }
                }
            }
        }, 15*1000);
    }
}
