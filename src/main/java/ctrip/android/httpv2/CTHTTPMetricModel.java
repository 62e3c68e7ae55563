/*
 * Builds one metric record of an HTTP request for the analytics layer. The constructor is private,
 * so records come only from success or fail. Both go through create, which copies the shared
 * fields and works out the duration; fail also stores the error code and message. fromCode,
 * extInfo and needRetry are set by neither factory and stay null or false until a caller assigns
 * them.
 */
package ctrip.android.httpv2;

import java.util.Map;

/**
 * One HTTP metric record, handed to the analytics layer (SOAHTTPUtil.logHTTPMetrics).
 */
public class CTHTTPMetricModel {
    public String url;
    public String method;
    public Map<String, String> responseHeaders;
    public String statusCode;
    public long requestSize;
    public long responseSize;
    public boolean success;
    public String errorCode;
    public String errorMessage;
    public boolean isSOTP;
    public long startTime;
    public long duration;
    public String fromCode;
    public Map<String, String> extInfo;
    public boolean needRetry;

    private CTHTTPMetricModel() {
    }

    public static CTHTTPMetricModel success(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                            long requestSize, long responseSize, boolean isSOTP, long startTime) {
        CTHTTPMetricModel model = create(url, method, responseHeaders, statusCode, requestSize, responseSize, isSOTP, startTime);
        // Success records leave errorCode and errorMessage null.
        model.success = true;
        return model;
    }

    public static CTHTTPMetricModel fail(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                         long requestSize, long responseSize, String errorCode, String errorMessage,
                                         boolean isSOTP, long startTime) {
        CTHTTPMetricModel model = create(url, method, responseHeaders, statusCode, requestSize, responseSize, isSOTP, startTime);
        model.success = false;
        model.errorCode = errorCode;
        model.errorMessage = errorMessage;
        return model;
    }

    private static CTHTTPMetricModel create(String url, String method, Map<String, String> responseHeaders, String statusCode,
                                            long requestSize, long responseSize, boolean isSOTP, long startTime) {
        CTHTTPMetricModel model = new CTHTTPMetricModel();
        model.url = url;
        model.method = method;
        model.responseHeaders = responseHeaders;
        model.statusCode = statusCode;
        model.requestSize = requestSize;
        model.responseSize = responseSize;
        model.isSOTP = isSOTP;
        model.startTime = startTime;
        // Elapsed time is measured when the record is built: a start 850 ms ago gives 850. A
        // startTime of 0 or below means the start is unknown, and -1 is stored instead.
        model.duration = startTime > 0 ? System.currentTimeMillis() - startTime : -1;
        return model;
    }
}
