/*
 * Obtains a client id for an app id and reports it through OnGetClientResult.
 * getClientIDWithCallBack reads the id stored in private shared preferences and sends a create
 * request through SOAHTTPHelperV2 only when no usable id is present, while sendCreateClientID
 * always sends one. A successful response is kept in the static CLIENT_ID and saved to
 * preferences. An empty response or a failed request sets CLIENT_ID to the all-zero string, which
 * the next getClientIDWithCallBack treats as missing.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.DeviceUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class ClientIDManager {
    /**
     * Static state shared by all callers; each request overwrites APP_ID.
     */
    private static String APP_ID;
    private static String DEVICE_ID;
    /**
     * Last known id: the server value, the stored preference value, or the all-zero string after a
     * failure. getClientId returns it as it is, which is null before any call.
     */
    private static String CLIENT_ID;

    /**
     * Gets a client id for the app: with forceCreate a new one is always requested; without it a
     * stored id is handed to the callback and one is requested only when none is stored.
     */
    public static void sendCreateClientID(Context context, String appId, OnGetClientResult result, boolean forceCreate) {
        if (forceCreate) {
            sendCreateClientID(context, appId, result);
        } else {
            getClientIDWithCallBack(context, appId, result);
        }
    }

    /**
     * 通过实时请求添加clinetid
     *
     */
    public static void sendCreateClientID(final Context mContext, String mAPPID, final OnGetClientResult result) {
        APP_ID = mAPPID;
        GetClientIdRequest request = new GetClientIdRequest(APP_ID);

        SOAHTTPHelperV2.getInstance().sendRequest(request, GetClientIdResponse.class, new SOAHTTPHelperV2.HttpCallback<GetClientIdResponse>() {
            @Override
            public void onSuccess(GetClientIdResponse clientIdResponseModel) {
                // An empty id counts as a failure: the callback gets onFailed and nothing is
                // saved.
                if (TextUtils.isEmpty(clientIdResponseModel.clientId)) {
                    LogUtils.d("get client id from server client id empty");
                    if (result != null) {
                        result.onFailed();
                    }
                    CLIENT_ID = "00000000000000000000";
                    return;
                }
                CLIENT_ID = clientIdResponseModel.clientId;
                LogUtils.d("get client id from server success");
                if(mContext != null){
                    // commit writes synchronously before the callback runs, so a later
                    // getClientIDWithCallBack finds the saved id.
                    mContext.getSharedPreferences("CLIENT_ID_SP",Context.MODE_PRIVATE).edit().putString("clientId",CLIENT_ID).commit();
                }
                if (result != null) {
                    result.onSuccess(clientIdResponseModel.clientId);
                }
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                // onFailed reaches the caller only when the helper passes back the request;
                // CLIENT_ID is set to the all-zero string in either case.
                if (baseHTTPRequest != null && result != null) {
                    result.onFailed();
                }
                CLIENT_ID = "00000000000000000000";
                LogUtils.d("get client id from server failed");
            }
        });
    }

    private static String getDeviceId() {
        if (!TextUtils.isEmpty(DEVICE_ID))
            return DEVICE_ID;

        // From Android M on, the MAC part is joined with Build.SERIAL; before M it is joined with
        // DeviceUtil.getDeviceId. The result is not stored in DEVICE_ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + Build.SERIAL;
        } else {
            return DeviceUtil.getWifiMAC(BaseContextUtil.getApplicationContext()) + DeviceUtil.getDeviceId(BaseContextUtil.getApplicationContext());
        }
    }

    public static class GetClientIdRequest extends BaseHTTPRequest {
        public String appId = "";
        public String platformCode = "2";
        /**
         * Computed through getDeviceId each time a request object is built.
         */
        public String deviceId = getDeviceId();

        public GetClientIdRequest(String mAPPID) {
            appId = mAPPID;
        }

        /**
         * getUrl and getPath give the full and the relative endpoint for the create call;
         * SOAHTTPHelperV2 decides which one it uses.
         */
        @Override
        public String getUrl() {
            return "https://m.service.example/restapi/soa2/12538/json/createclientid";
        }

        @Override
        public String getPath() {
            return "12538/createclientid.json";
        }
    }

    public static class GetClientIdResponse extends BaseHTTPResponse {
        public String clientId;
    }

    /**
     * onSuccess always receives a non-empty id, and onFailed carries no reason.
     */
    public interface OnGetClientResult {
        void onFailed();

        void onSuccess(String clientId);
    }

    public static void getClientIDWithCallBack(Context context, String mAPPID, OnGetClientResult callback) {
        APP_ID = mAPPID;
        // context must be non-null here because preferences are read from it directly.
        SharedPreferences sharedPreferences_clientID = context.getSharedPreferences("CLIENT_ID_SP",Context.MODE_PRIVATE);
        // A stored id overrides the in-memory one. With nothing stored, the in-memory value is the
        // default, and a zero id left by an earlier failure is requested again like an empty one.
        CLIENT_ID = sharedPreferences_clientID.getString("clientId",CLIENT_ID);

        if(TextUtils.isEmpty(CLIENT_ID) || "00000000000000000000".equals(CLIENT_ID)){
            sendCreateClientID(context, APP_ID, callback);
        }else{
            if(callback != null){
                // A usable stored id is returned synchronously, without a network call.
                callback.onSuccess(CLIENT_ID);
            }
        }

    }

    public static String getClientId() {
        return CLIENT_ID;
    }
}
