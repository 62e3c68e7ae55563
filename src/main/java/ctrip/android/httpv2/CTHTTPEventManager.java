/*
 * Fans out request lifecycle events (start, execute start, serialize, success, error, deserialize
 * end, finish) to registered CTHTTPEventListener subclasses. On finish it also reports the outcome
 * to the request proxy and builds a metrics record. Listeners sit in a CopyOnWriteArrayList, so
 * they can be added or removed during a dispatch without breaking it. Each dispatch runs inside
 * wrapException or wrapExceptionWhenLogOpen, which catch and log exceptions so a listener failure
 * does not reach the networking code. The error and deserialize-end events are dispatched only
 * while xlg logging is enabled. Debug log lines are gated separately by httpLog.
 */
package ctrip.android.httpv2;

import android.text.TextUtils;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.proxy.IOKHttpRequestProxy;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Des: HTTP的一些监听事件
 */
public class CTHTTPEventManager {
    /**
     * Uses the same log tag string as the client, so both components' lines can be filtered
     * together.
     */
    private final String TAG = "CTHTTPClient";
    /**
     * Iteration runs over a snapshot taken at loop start. Adding the same listener twice makes it
     * receive each event twice, and remove drops only the first occurrence.
     */
    private List<CTHTTPEventListener> eventList = new CopyOnWriteArrayList<>();
    /**
     * Read only by markHttpResponseStatus. While null, no status marks are sent.
     */
    private IOKHttpRequestProxy mRequestProxy;

    public CTHTTPEventManager() {
    }

    /**
     * @param ctHTTPEventListener
     *            eventsubscrip cthhtpevent listener
     *
     * @Des: eventsubscrip cthhtpevent listener
     */
    public void addCTHTTPEventListener(CTHTTPEventListener ctHTTPEventListener) {
        // No null check here. Null entries are skipped at dispatch by the listener != null tests.
        eventList.add(ctHTTPEventListener);
    }

    /**
     * @param ctHTTPEventListener
     *            eventsubscrip cthhtpevent listener
     *
     * @Des: 移除监听
     */
    public void removeCTHTTPEventListener(CTHTTPEventListener ctHTTPEventListener) {
        eventList.remove(ctHTTPEventListener);
    }

    /**
     * 设置 Native网关的代理对象
     *
     * @param client
     */
    public void setHttpRequestProxy(IOKHttpRequestProxy client) {
        mRequestProxy = client;
    }

    /**
     * @param request
     *            request
     *
     * @Des: request
     */
    public void performRequestStart(final CTHTTPRequest request) {
        // The debug log comes first, then each listener in registration order.
        wrapException("performRequestStart", new Runnable() {
            @Override
            public void run() {
                httpLog(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e(TAG, "HTTP start: url:" + request.url);
                    }
                });
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestStart(request);
                    }
                }
            }
        });

    }

    /**
     * @param request
     *            request
     *
     * @Des: request
     */
    public void performRequestStartExecute(final CTHTTPRequest request) {
        wrapException("performRequestStartExecute", new Runnable() {
            @Override
            public void run() {
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestStartExecute(request);
                    }
                }
            }
        });
    }

    /**
     * @param requestDetail
     *            requestDetail
     *
     * @Des: requestDetail
     */
    public void performRequestSerialize(final CTHTTPClient.RequestDetail requestDetail) {
        wrapException("performRequestStart", new Runnable() {
            @Override
            public void run() {
                httpLog(new Runnable() {
                    @Override
                    public void run() {
                        // bodyBytes must be non-null when toast logging is on. Otherwise the
                        // exception is caught by wrapException and the listener loop below does
                        // not run. The bytes are decoded with the platform default charset.
                        LogUtil.e(TAG, "HTTP Serialize OK: url:" + requestDetail.url + " requestBody:" + new String(requestDetail.bodyBytes));
                    }
                });
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestSerialize(requestDetail);
                    }
                }
            }
        });
    }

    /**
     * @param requestTag
     *            requestTag
     *
     * @Des: requestTag
     */
    public void performCancelRequest(final String requestTag) {
        // Cancellation is only logged. Listeners get no callback for it.
        wrapException("performCancelRequest", new Runnable() {
            @Override
            public void run() {
                httpLog(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e(TAG, "HTTP cancel: url:" + requestTag);
                    }
                });
            }
        });
    }

    /**
     * @param requestDetail
     *            请求详情
     * @param httpSuccess
     *            请求是否成功
     * @param statusCode
     *            statusCode
     * @param message
     *            message
     * @param bodyData
     *            bodyData
     *
     * @Des: 请求详情, statusCode, message
     */
    public void performRequestSuccess(final CTHTTPClient.RequestDetail requestDetail, final boolean httpSuccess, final int statusCode, final String message, final byte[] bodyData) {
        // Always dispatched, unlike performRequestError, which depends on xlg logging.
        wrapException("performRequestSuccess", new Runnable() {
            @Override
            public void run() {
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestSuccess(requestDetail, httpSuccess, statusCode, message, bodyData);
                    }
                }
            }
        });
    }

    /**
     * @param requestDetail
     *            请求详情
     * @param throwable
     *            异常
     *
     * @Des: 请求详情, 异常
     */
    public void performRequestError(final CTHTTPClient.RequestDetail requestDetail, final Throwable throwable) {
        // Skipped entirely when xlg logging is off, so listeners get no error events in that case.
        wrapExceptionWhenLogOpen("performRequestError", new Runnable() {
            @Override
            public void run() {
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestError(requestDetail, throwable);
                    }
                }
            }
        });
    }

    /**
     * @param requestDetail
     *            请求详情
     * @param responseBean
     *            Response
     * @param ctsoaReponseBean
     *            ctsoaReponseBean
     *
     * @Des: 请求详情, Response, ctsoaReponseBean
     */
    public void performResponseDeserializeEnd(final CTHTTPClient.RequestDetail requestDetail, final Object responseBean, final CTSOAReponseBean ctsoaReponseBean) {
        // Also gated on xlg logging, like performRequestError.
        wrapExceptionWhenLogOpen("performRequestError", new Runnable() {
            @Override
            public void run() {
                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performResponseDeserializeEnd(requestDetail, responseBean, ctsoaReponseBean);
                    }
                }
            }
        });
    }

    /**
     * @param requestDetail
     *            请求详情
     * @param success
     *            success
     * @param statusCode
     *            statusCode
     * @param response
     *            response
     * @param throwable
     *            throwable
     * @param extInfo
     *            extInfo
     *
     * @Des: 请求详情, success, statusCode, response, throwable, extInfo
     */
    public void performRequestFinish(final CTHTTPClient.RequestDetail requestDetail, final boolean success, final int statusCode, final CTHTTPResponse response, final CTHTTPError throwable,
            Map<String, String> extInfo) {
        // Runs before, and outside, the exception wrapper. The proxy is marked first, and an
        // exception from it reaches the caller.
        markHttpResponseStatus(requestDetail, success);
        // Copied to a final local so the anonymous Runnable can capture it, since the parameter is
        // not declared final.
        final Map<String, String> finalExtInfo = extInfo;
        wrapException("performRequestFinish", new Runnable() {
            @Override
            public void run() {
                // 输出xlg
                httpLog(new Runnable() {
                    @Override
                    public void run() {
                        // The success line dereferences response, so response must be non-null on
                        // success while toast logging is on.
                        if (success) {
                            LogUtil.e(TAG,
                                    "HTTP Success: url:" +
                                            requestDetail.url
                                            + ", OnLoad:" + requestDetail.fromOnRoad +
                                            ", fromCache:" + requestDetail.fromCache +
                                            ", fromDisk:" + requestDetail.fromDisk +
                                            ", cachedTime:" + response.cachedTime +
                                            ", saveCacheTimestamp:" + response.saveCacheTimestamp +
                                            ", SOTP:" + (requestDetail.pipeType == CTHTTPClient.PipeType.SOTP) +
                                            ", body:" + new String(requestDetail.bodyBytes));
                        } else {
                            // A null error, or an error without an exception, is printed as "EMPTY
                            // EXCEPTION".
                            LogUtil.e(TAG,
                                    "HTTP Error: url: " + requestDetail.url
                                            + ", throwable:"
                                            + (throwable == null ? "EMPTY EXCEPTION" :
                                            "statusCode:" + throwable.statusCode + "," + (throwable.exception == null ? "EMPTY EXCEPTION" : throwable.exception.getMessage())));
                        }
                    }
                });

                // 处理 params
                Map<String, String> params = finalExtInfo;
                // A null map is replaced by a new HashMap. Otherwise the caller's map is changed
                // in place: extLogInfo is merged in and overwrites equal keys. The same map goes
                // to listeners and then gains the metrics keys.
                if (params == null) {
                    params = new HashMap<>();
                }
                if (requestDetail.extLogInfo != null) {
                    params.putAll(requestDetail.extLogInfo);
                }

                for (CTHTTPEventListener listener : eventList) {
                    if (listener != null) {
                        listener.performRequestFinish(requestDetail, success, statusCode, response, throwable, params);
                    }
                }

                // 上报请求埋点
                logHTTPRequestMetrics(requestDetail, response, statusCode, throwable, params, requestDetail.startTime);
            }
        });
    }

    private void markHttpResponseStatus(CTHTTPClient.RequestDetail requestDetail, boolean success) {
        // Only HTTP-pipe requests are marked. SOTP requests and a null detail are skipped, and the
        // mark carries the current wall-clock time.
        if (mRequestProxy != null && requestDetail != null && requestDetail.pipeType == CTHTTPClient.PipeType.HTTP) {
            mRequestProxy.markOKHttpRequestStatus(success, System.currentTimeMillis());
        }
    }

    /**
     * @param method
     *            method
     * @param r
     *            r
     *
     * @Des: method, r
     */
    private void wrapException(String method, Runnable r) {
        // Catches Exception only, so Errors still propagate. A throwing listener also ends the
        // loop, so listeners after it miss that event.
        try {
            r.run();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error when " + method + "," + e.getMessage());
        }
    }

    /**
     * @param method
     *            method
     * @param r
     *            r
     *
     * @Des: method, r
     */
    private void wrapExceptionWhenLogOpen(String method, Runnable r) {
        try {
            // The flag check is inside the try, so a failure while reading it is logged too.
            if (LogUtil.xlgEnabled()) {
                r.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error when " + method + "," + e.getMessage());
        }
    }

    /**
     * @param requestDetail
     *            请求详情
     * @param response
     *            response
     * @param statusCode
     *            statusCode
     * @param throwable
     *            throwable
     * @param extInfo
     *            extInfo
     * @param startTime
     *            开始时间
     *
     * @Des: 请求详情, response, statusCode, throwable, extInfo, 开始时间
     */
    public static void logHTTPRequestMetrics(CTHTTPClient.RequestDetail requestDetail, CTHTTPResponse response, int statusCode, CTHTTPError throwable, Map<String, String> extInfo, long startTime) {
        // As in performRequestFinish, a non-null map is filled in place and the same object
        // becomes the metrics record's extInfo.
        Map<String, String> params = extInfo;
        if (params == null) {
            params = new HashMap<>();
        }
        // Starts at "0" and is overwritten with "1" only for a cached response.
        params.put("isFromCache", "0");
        if (response != null) {
            if (response.fromCache) {
                params.put("isFromCache", "1");
                params.put("cacheFromLocation", response.isCacheFromDisk ? "Disk" : "Memory");
            }
            if (response.fromOnRoad) {
                params.put("isFromOnRoad", "1");
            }
            // -1 means no cached time. Otherwise milliseconds become seconds as text, e.g. 2500
            // gives "2.5".
            if (response.cachedTime != -1) {
                params.put("cachedTime", String.valueOf(response.cachedTime / (float) 1000));
            }
            // Only set when a response exists. A status of 0 or below is reported as "Unknown",
            // but statusCodeStr below still uses the raw number, e.g. "0".
            if (statusCode > 0) {
                params.put("statusCode", String.valueOf(statusCode)); // 从回调参数中返回的
            } else {
                params.put("statusCode", "Unknown");
            }
            if (response.headers != null) {
                // 头部键名可能为小写
                String traceId = (String) response.headers.get("CLOGGING_TRACE_ID");
                if (TextUtils.isEmpty(traceId)) {
                    traceId = (String) response.headers.get("CLOGGING_TRACE_ID".toLowerCase());
                }
                String rootMessageId = (String) response.headers.get("RootMessageId");
                if (TextUtils.isEmpty(rootMessageId)) {
                    rootMessageId = (String) response.headers.get("RootMessageId".toLowerCase());
                }
                String gatewayTime = (String) response.headers.get("x-service-call");
                params.put("CLOGGING_TRACE_ID", traceId);
                params.put("RootMessageId", rootMessageId);
                params.put("gatewayTime", gatewayTime);
                // Any one of the three headers being non-empty marks the request as SOA.
                if (!StringUtil.emptyOrNull(traceId) || !StringUtil.emptyOrNull(rootMessageId) || !StringUtil.emptyOrNull(gatewayTime)) {
                    params.put("isSOA", "true");
                }
            }
        }
        // An empty errorCode makes the record a success at the TextUtils.isEmpty check below. Only
        // the branches that set it can turn the record into a failure.
        String errorCode = "";
        String errorMessage = "";
        String statusCodeStr = String.valueOf(statusCode);
        // The error fields are read only when the throwable carries an exception.
        if (throwable != null && throwable.exception != null) {
            // -9002 marks an ack failure but leaves errorCode empty, so the record is still built
            // with CTHTTPMetricModel.success.
            if (throwable.exception.errorCode == -9002) {
                params.put("repsonseAckFailure", "true");
            } else {
                params.put("repsonseAckFailure", "false");
                // For TCP errors the TCP error code and the exception's HTTP status text replace
                // the defaults. An empty tcpErrorCode still yields a success record.
                if (CTHTTPException.isTCPError(throwable.exception)) {
                    CTHTTPOverTcpException tcpException = (CTHTTPOverTcpException) throwable.exception;
                    errorCode = tcpException.tcpErrorCode;
                    errorMessage = tcpException.getMessage();
                    statusCodeStr = tcpException.httpStatusCode;
                } else {
                    String msg = throwable.exception.getMessage();
                    errorMessage = TextUtils.isEmpty(msg) ? "fail-with-no-message" : msg;
                    // Example: an exception with errorCode -100 gives "-100", which is non-empty,
                    // so a failure record is built.
                    errorCode = "" + throwable.exception.errorCode;
                }
            }
        }
        // 耗时统计
        params.put("deserialTime", "" + (requestDetail.deserializeEndTime - requestDetail.deserializeStartTime) / (float) 1000);
        // Both durations are (end - start) / 1000 as text, e.g. 1000 to 1250 gives "0.25".
        params.put("serializeTime", "" + (requestDetail.serializeEndTime - requestDetail.serializeStartTime) / (float) 1000);
        params.put("isPreload", requestDetail.isPreload ? "1" : "0");
        CTHTTPMetricModel httpMetricModel;
        if (TextUtils.isEmpty(errorCode)) {
            // requestDetail.method must be non-null, since name() is called on it.
            httpMetricModel = CTHTTPMetricModel.success(requestDetail.url, requestDetail.method.name(),
                    response == null ? null : response.headers,
                    statusCodeStr,
                    -1,
                    -1,
                    requestDetail.pipeType == CTHTTPClient.PipeType.SOTP,
                    startTime
                    );
        } else {
            httpMetricModel = CTHTTPMetricModel.fail(requestDetail.url, requestDetail.method.name(),
                    response == null ? null : response.headers,
                    statusCodeStr,
                    -1,
                    -1,
                    errorCode,
                    errorMessage,
                    requestDetail.pipeType == CTHTTPClient.PipeType.SOTP,
                    startTime

            );
        }
        // extInfo is the same params map built above, and needRetry is true only when retry was
        // not disabled.
        httpMetricModel.fromCode = requestDetail.from;
        httpMetricModel.extInfo = params;
        httpMetricModel.needRetry = !requestDetail.disableRetry;
        // Hands the finished record to SOAHTTPUtil for reporting.
        SOAHTTPUtil.logHTTPMetrics(httpMetricModel);
    }

    /**
     * Package-private and static so other classes in the package share the same gate. The runnable
     * runs synchronously on the caller's thread, and only while toast logging is enabled.
     */
    static void httpLog(Runnable runnable) {
        if (LogUtil.toastLgEnable()) {
            runnable.run();
        }
    }
    /**
     * @Des: 事件监听器
     */
    public static abstract class CTHTTPEventListener {
        /**
         * Every method is an empty default, so a subclass overrides only the events it needs.
         */
        public void performRequestStart(CTHTTPRequest ctHTTPRequest) {

        }

        public void performRequestStartExecute(CTHTTPRequest ctHTTPRequest) {

        }

        public void performRequestSerialize(CTHTTPClient.RequestDetail requestDetail) {

        }

        public void performRequestError(CTHTTPClient.RequestDetail requestDetail, Throwable throwable) {

        }

        public void performResponseDeserializeEnd(CTHTTPClient.RequestDetail requestDetail, Object responseBean, CTSOAReponseBean ctsoaReponseBean) {

        }

        public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean success, int statusCode, CTHTTPResponse response, CTHTTPError throwable, Map<String, String> extInfo) {

        }

        /**
         * success receives the httpSuccess flag from CTHTTPEventManager.performRequestSuccess.
         */
        public void performRequestSuccess(CTHTTPClient.RequestDetail requestDetail, boolean success, int statusCode, String message, byte[] body) {

        }
    }

    public void performCacheFetched(CTHTTPClient.RequestDetail requestDetail, CTHTTPClient.CacheResponse cacheResponse) {

    }
}
