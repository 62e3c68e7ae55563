/*
 * Second version of the common-problems call. The request carries the same page, order, session,
 * token and channel context but has no needFaq flag, and sendGetCommonFAQV2 posts it to the V2
 * endpoint. Its reply handling accepts two body shapes, a status object with a numeric code or a
 * ResponseStatus object with an Ack string, and maps either one to SUCCESS or FAILED for the
 * caller's IMResultCallBack<JSONObject>.
 */
package ctrip.android.imlib.sdk.implus.ai;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.constant.EnvType;

import org.json.JSONObject;

public class CommonFAQAPIV2 {

    /******************************************************************************************************************
     * 获取常见问题
     ******************************************************************************************************************/

    public static class GetCommonProblemsRequest extends BaseHTTPRequest {
        public int gType;
        public String sessionId;
        public String groupId;
        public String orderId;
        private int platform = 1;
        public String coordinate;
        public String questionId;
        public String aiToken;
        public String thirdPartyToken;
        public String pageid;
        public String productInfo;
        public String channel;

        /**
         * Every argument is stored as given, with no parsing or defaulting; platform is fixed at 1
         * for every request.
         */
        public GetCommonProblemsRequest(int gType, String pageId, String groupId, String orderId, String sessionId,
                                        String coordinate, String questionId, String aiToken, String thirdPartyToken, String productInfo,
                                        String channel) {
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
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            if (IMSDK.getSDKOptions().envType == EnvType.FAT) {
                return "http://gateway.fws.test.example/restapi/soa2/13500/json/getCommonProblemsV2";
            } else if (IMSDK.getSDKOptions().envType == EnvType.UAT) {
                return "http://gateway.uat.test.example/restapi/soa2/13500/json/getCommonProblemsV2";
            } else {
                return "https://m.api.example/restapi/soa2/13500/json/getCommonProblemsV2";
            }
        }

        @Override
        public String getPath() {
            return "13500/getCommonProblemsV2.json";
        }
    }

    /**
     * A null return means nothing was posted; otherwise the value comes straight from
     * asyncPostRequest. A null request with a callback present gives an immediate FAILED carrying
     * a NullPointerException.
     */
    public static String sendGetCommonFAQV2(final GetCommonProblemsRequest request, final IMResultCallBack<JSONObject> callBack) {
        // the request is only sent when there is a callback to deliver the result to
        if (request == null || callBack == null) {
            if (callBack != null){
                callBack.onResult(IMResultCallBack.ErrorCode.FAILED, null, new NullPointerException("request can not be null"));
            }
            return null;
        }
        String url = request.getUrl();
        return IMHttpClientManager.instance().asyncPostRequest(url, request, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                // The status code is checked first. The ResponseStatus check runs only when status
                // or its code is missing, so
                // {"status":{"code":3},"ResponseStatus":{"Ack":"Success"}} is still FAILED.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS && result != null) {
                    int errcode = -1;
                    JSONObject statusJson = result.optJSONObject("status");
                    if (statusJson != null && statusJson.has("code")) {
                        errcode = statusJson.optInt("code", -1);
                    }
                    else {
                        // The Ack comparison is exact and case-sensitive.
                        // {"ResponseStatus":{"Ack":"Success"}} sets errcode to 0, while "success",
                        // "Failure" or a missing field leave it at -1.
                        JSONObject responseStatus = result.optJSONObject("ResponseStatus");
                        if (responseStatus != null && "Success".equals(responseStatus.optString("Ack"))) {
                            errcode = 0;
                        }
                    }
                    // Both SUCCESS and FAILED carry the parsed body and the client's exception
                    // unchanged.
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
                    // Transport failures and null bodies go straight to FAILED without either
                    // status field being checked.
                    if (callBack != null) {
                        callBack.onResult(IMResultCallBack.ErrorCode.FAILED, result, exception);
                    }
                }
            }
        }, 15 * 1000);
    }

}
