/*
 * Builds a command request for the current group whose endpoint comes from the caller rather than
 * from the environment, plus a response holding the status and a command callback. The constructor
 * sorts the given address into either a full URL or a relative path, and getUrl and getPath return
 * whichever was set.
 */
package ctrip.android.imlib.sdk.implus.ai;

import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.ParamsIgnore;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMSDKConfig;

public class CommonCmdAPI {

    /******************************************************************************************************************
     * 向当前群组发送公共指令
     * requestUrl 以 http 开头时作为完整地址，否则作为请求路径
     ******************************************************************************************************************/

    public static class CommonCmdRequest extends BaseHTTPRequest {
        public String sessionId;
        public String groupId;
        public BU bu;
        public String source = "app";
        public String appId = IMSDKConfig.getChatAppID();
        public String actionCode;
        @ParamsIgnore
        public String requestUrl;
        @ParamsIgnore
        public String requestMethod;
        public String orderId;

        public CommonCmdRequest(String requestUrl, BU bu, String groupId, String sessionId,String actionCode, long orderId) {
            this.bu = bu;
            this.groupId = groupId;
            this.sessionId = sessionId;
            this.actionCode = actionCode;
            this.orderId = String.valueOf(orderId);
            if(!TextUtils.isEmpty(requestUrl)){
                if(requestUrl.toLowerCase().startsWith("http")){
                    this.requestUrl = requestUrl;
                }else {
                    this.requestMethod = requestUrl;
                }
            }
            setHead(IMHttpClientManager.instance().getFastJsonHead(null));
        }

        @Override
        public String getUrl() {
            return requestUrl;
        }

        @Override
        public String getPath() {
            return requestMethod;
        }
    }

    public static class CommonCmdResponse extends BaseHTTPResponse {
        public Status status;
        public CMDCallBack callback;
    }

}
