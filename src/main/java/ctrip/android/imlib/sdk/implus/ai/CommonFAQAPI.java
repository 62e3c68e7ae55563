/*
 * Requests the list of common problems for a chat group and reports the outcome through an
 * IMResultCallBack<JSONObject>. GetCommonProblemsRequest gathers context such as page, order,
 * session, tokens and channel. sendGetCommonFAQ posts it asynchronously to the environment's URL
 * and reports SUCCESS or FAILED based on the status code inside the body, not only on the
 * transport result.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import org.json.JSONObject;

public class CommonFAQAPI {

    /******************************************************************************************************************
     * 获取常见问题
     ******************************************************************************************************************/

    public static class GetCommonProblemsRequest extends BaseHTTPRequest {
        public int gType;
        public String sessionId;
        public String groupId;
        public String orderId;
        private int platform = 1;
        public String needFaq;
        public String coordinate;
        public String questionId;
        public String aiToken;
        public String thirdPartyToken;
        public String pageid;
        public String productInfo;
        public String channel;

        public GetCommonProblemsRequest(int gType, String pageId, String groupId, String orderId, String sessionId,
                                        String coordinate, String questionId, String aiToken, String thirdPartyToken, String productInfo,
                                        String channel, boolean needFaq) {
            this.gType = gType;
            this.sessionId = sessionId;
            this.orderId = orderId;
            this.coordinate = coordinate;
            this.questionId = questionId;
            this.aiToken = aiToken;
            this.thirdPartyToken = thirdPartyToken;
            this.groupId = groupId;
            this.pageid = pageId;
            this.productInfo = productInfo;
            this.channel = channel;
            // The flag is sent as the string "YES" or "NO" rather than as a JSON boolean.
            this.needFaq = needFaq ? "YES" : "NO";
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/getCommonProblems";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/getCommonProblems";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/getCommonProblems";
            }
        }

        @Override
        public String getPath() {
            return "13500/getCommonProblems.json";
        }
    }

    /**
     * Returns whatever asyncPostRequest returns, or null when nothing was sent. If the request is
     * null but a callback is present, the callback receives FAILED with a NullPointerException
     * right away, on the calling thread.
     */
    public static String sendGetCommonFAQ(final GetCommonProblemsRequest request, final IMResultCallBack<JSONObject> callBack) {
        // the request is only sent when there is a callback to deliver the result to
        if (request == null || callBack == null) {
            if (callBack != null){
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new NullPointerException("request can not be null"));
            }
            return null;
        }
        // The URL is read once here, so the environment at send time decides which gateway is
        // used.
        String url = request.getUrl();
        return IMHttpClientManager.instance().asyncPostRequest(url, request, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // A reply counts as success only when status.code equals 0. {"status":{"code":0}}
                // gives SUCCESS, while {"status":{"code":5}}, a body with no status object, or a
                // status without a code leaves errcode at 5 or -1 and gives FAILED. The parsed
                // body is still passed on failure, so callers can inspect it.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    int errcode = -1;
                    JSONObject statusJson = result.optJSONObject("status");
                    if (statusJson != null && statusJson.has("code")) {
                        errcode = statusJson.optInt("code", -1);
                    }
                    if (errcode == 0) {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.SUCCESS, result, exception);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onResult(IMResultCallBack.ErrorCode.FAILED, result, exception);
                        }
                    }
                } else {
                    // Transport errors and null bodies are reported as FAILED, together with the
                    // client's exception and whatever result came back.
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, result, exception);
                    }
                }
            }
        }, 15 * 1000);
    }

}
