/*
 * Sends the captcha server's four request types (risk inspection, slider verification,
 * text-captcha refresh and text-captcha verification) and hands each reply to a caller callback.
 * Every send method copies a shared CheckLoginRequestModel into its own request class and passes
 * it to SOAHTTPHelperV2 with CheckLoginBaseResponse as the reply type. Each request class picks
 * the test or production host from SlideUtil's environment flag when its URL is read, so that flag
 * must be set before sending. On failure the callback receives null instead of a response, which
 * is how callers tell the two outcomes apart.
 */
package ctrip.android.view.slideviewlib.manager;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.view.slideviewlib.util.SlideUtil;

public class CheckLoginManager {
    /**
     * Request timeout in milliseconds: 30 * 1000 = 30000, i.e. 30 seconds, applied to every
     * request class below.
     */
    private static final int mTimeOut = 30 * 1000;
    private static String HOST_UAT = "https://gateway.test.travel.example";
    private static String HOST_PRO = "https://m.travel.example";
    private static CheckLoginManager instance;

    private CheckLoginManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object afterwards; the
     * instance holds no state of its own.
     */
    public static CheckLoginManager getInstance() {
        if (instance == null) {
            instance = new CheckLoginManager();
        }
        return instance;
    }

    /**
     * 风险检测
     */
    public void sendRiskInspect(CheckLoginRequestModel requestModel, final CheckLoginCallBack checkLoginCallBack) {
        // The request copies the model's fields now, so changing the model after this line does
        // not alter the body being sent.
        RiskInspectRequest request = new RiskInspectRequest(requestModel);
        SOAHTTPHelperV2.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                // A null callback is allowed; the reply is then dropped. Failure is reported as a
                // null response, so receivers must null-check before reading code or result.
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse result) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(result);
                }
            }
        });
    }

    /**
     * 滑动验证码的校验结果
     */
    public void sendVerifySlider(CheckLoginRequestModel requestModel, final CheckLoginCallBack checkLoginCallBack) {
        // Same send and callback pattern as sendRiskInspect, but the body also carries verify_msg
        // and rid from the model.
        VerifySliderRequest request = new VerifySliderRequest(requestModel);
        SOAHTTPHelperV2.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse result) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(result);
                }
            }
        });
    }

    /**
     * 获取文字点选验证码的刷新
     */
    public void sendRefreshText(CheckLoginRequestModel requestModel, final CheckLoginCallBack checkLoginCallBack) {
        // Same pattern again; the body adds rid, token and captcha_type but has no verify_msg,
        // since it asks for a new text captcha rather than checking one.
        RefreshTextRequest request = new RefreshTextRequest(requestModel);
        SOAHTTPHelperV2.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse result) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(result);
                }
            }
        });
    }

    /**
     * 文字点选验证码的校验结果
     */
    public void sendVerifyText(CheckLoginRequestModel requestModel, final CheckLoginCallBack checkLoginCallBack) {
        // Same pattern; this is the only request that sends verify_msg together with token,
        // captcha_type and rid.
        VerifyTextRequest request = new VerifyTextRequest(requestModel);
        SOAHTTPHelperV2.getInstance().sendRequest(request, CheckLoginBaseResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckLoginBaseResponse>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(null);
                }
            }

            @Override
            public void onSuccess(CheckLoginBaseResponse result) {
                if (checkLoginCallBack != null) {
                    checkLoginCallBack.reqFinish(result);
                }
            }
        });
    }

    /**
     * 请求回调
     */
    public interface CheckLoginCallBack {
        void reqFinish(CheckLoginBaseResponse baseResponse);
    }

    /**
     * Shared reply type for all four requests: the HTTP helper parses each server reply into these
     * three public fields.
     */
    public static class CheckLoginBaseResponse extends BaseHTTPResponse {
        public String result; // 返回结果
        public int code;
        public String message;
    }

    /**
     * 风险检测的请求体
     */
    public static class RiskInspectRequest extends BaseHTTPRequest {
        public String appid;    // 业务id
        public String business_site;    // 发起验证的业务方
        public String version;  // 当前验证码版本(全局)
        public String dimensions;   // 目标业务字段
        public String extend_param; // 扩展参数
        public String sign; // 签名值

        /**
         * Copies six of the model's fields; verify_msg, rid, token and captcha_type are left out
         * of the risk inspection body.
         */
        public RiskInspectRequest(CheckLoginRequestModel requestModel) {
            this.setHttps(false);
            this.setTimeout(mTimeOut);
            this.appid = requestModel.appid;
            this.business_site = requestModel.business_site;
            this.version = requestModel.version;
            this.dimensions = requestModel.dimensions;
            this.extend_param = requestModel.extend_param;
            this.sign = requestModel.sign;
        }

        @Override
        public String getUrl() {
            // The flag is read each time the URL is asked for, not when the request is built, so
            // switching environments affects requests whose URL has not yet been read.
            if (SlideUtil.getIsTestEnv()) {
                return HOST_UAT + "/restapi/infosec/captcha/risk_inspect_app";
            } else {
                return HOST_PRO + "/restapi/infosec/captcha/risk_inspect_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }

        @Override
        public String getPath() {
            // No path is supplied; getUrl already returns the full address including the endpoint.
            return null;
        }
    }

    /**
     * 滑动验证码的校验结果的请求体
     */
    public static class VerifySliderRequest extends BaseHTTPRequest {
        public String appid;    // 业务id
        public String business_site;    // 发起验证的业务方
        public String version;  // 当前验证码版本(全局)
        public String dimensions;   // 目标业务字段
        public String extend_param; // 扩展参数
        public String verify_msg;   // 校验数据
        public String rid;  // 风控ID
        public String sign; // 签名值

        /**
         * Adds verify_msg and rid to the six common fields; token and captcha_type are not sent
         * for the slider check.
         */
        public VerifySliderRequest(CheckLoginRequestModel requestModel) {
            this.setHttps(false);
            this.setTimeout(mTimeOut);
            this.appid = requestModel.appid;
            this.business_site = requestModel.business_site;
            this.version = requestModel.version;
            this.dimensions = requestModel.dimensions;
            this.extend_param = requestModel.extend_param;
            this.verify_msg = requestModel.verify_msg;
            this.rid = requestModel.rid;
            this.sign = requestModel.sign;
        }

        @Override
        public String getUrl() {
            if (SlideUtil.getIsTestEnv()) {
                return HOST_UAT + "/restapi/infosec/captcha/verify_slider_app";
            } else {
                return HOST_PRO + "/restapi/infosec/captcha/verify_slider_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * 文字点选验证码的刷新的请求体
     */
    public static class RefreshTextRequest extends BaseHTTPRequest {
        public String appid;    // 业务id
        public String business_site;    // 发起验证的业务方
        public String version;  // 当前验证码版本(全局)
        public String dimensions;   // 目标业务字段
        public String extend_param; // 扩展参数
        public String rid;  // 风控ID
        public String token;  // 验证token
        public String captcha_type; // 验证模板类型
        public String sign; // 签名值

        /**
         * Copies nine fields; verify_msg is the only model field not sent on refresh.
         */
        public RefreshTextRequest(CheckLoginRequestModel requestModel) {
            this.setHttps(false);
            this.setTimeout(mTimeOut);
            this.appid = requestModel.appid;
            this.business_site = requestModel.business_site;
            this.version = requestModel.version;
            this.dimensions = requestModel.dimensions;
            this.extend_param = requestModel.extend_param;
            this.captcha_type = requestModel.captcha_type;
            this.rid = requestModel.rid;
            this.token = requestModel.token;
            this.sign = requestModel.sign;
        }

        @Override
        public String getUrl() {
            if (SlideUtil.getIsTestEnv()) {
                return HOST_UAT + "/restapi/infosec/captcha/refresh_text_app";
            } else {
                return HOST_PRO + "/restapi/infosec/captcha/refresh_text_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * 文字点选验证码的校验结果的请求体
     */
    public static class VerifyTextRequest extends BaseHTTPRequest {
        public String appid;    // 业务id
        public String business_site;    // 发起验证的业务方
        public String version;  // 当前验证码版本(全局)
        public String dimensions;   // 目标业务字段
        public String verify_msg;   // 校验数据
        public String extend_param; // 扩展参数
        public String captcha_type; // 验证模板类型
        public String rid;  // 风控ID
        public String token;  // 验证token
        public String sign; // 签名值

        /**
         * Copies all ten model fields, so every value used by the text check must already be in
         * the model.
         */
        public VerifyTextRequest(CheckLoginRequestModel requestModel) {
            this.setHttps(false);
            this.setTimeout(mTimeOut);
            this.appid = requestModel.appid;
            this.business_site = requestModel.business_site;
            this.version = requestModel.version;
            this.dimensions = requestModel.dimensions;
            this.verify_msg = requestModel.verify_msg;
            this.extend_param = requestModel.extend_param;
            this.captcha_type = requestModel.captcha_type;
            this.rid = requestModel.rid;
            this.token = requestModel.token;
            this.sign = requestModel.sign;
        }

        @Override
        public String getUrl() {
            if (SlideUtil.getIsTestEnv()) {
                return HOST_UAT + "/restapi/infosec/captcha/verify_text_app";
            } else {
                return HOST_PRO + "/restapi/infosec/captcha/verify_text_app";
            }
        }

        @Override
        public Method getMethod() {
            return Method.POST;
        }

        @Override
        public String getPath() {
            return null;
        }
    }

    /**
     * Mutable parameter holder shared through SlideUtil.getRequestModel. Each field starts as an
     * empty string, so request fields are never null unless a caller assigns null. Each request
     * class reads only the subset it needs.
     */
    public static class CheckLoginRequestModel {
        public String appid = ""; // 业务id
        public String business_site = ""; // 发起验证的业务方
        public String version = ""; // 当前验证码版本(全局)
        public String dimensions = ""; // 目标业务字段
        public String extend_param = ""; // 扩展参数
        public String verify_msg = ""; // 校验数据
        public String rid = ""; // 风控ID
        public String captcha_type = ""; // 验证模板类型
        public String token = ""; // 验证token
        /**
         * Copied as-is into every request; SlideUtil.getMd5Sign computes a value over the same
         * field names.
         */
        public String sign = ""; // 签名值
    }
}
