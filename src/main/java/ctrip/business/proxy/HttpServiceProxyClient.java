/*
 * Routes HTTP traffic through a remote resource-proxy endpoint when direct HTTP keeps failing
 * while SOTP requests still succeed, a pattern the code treats as DNS hijacking. One lazily built
 * instance hands its OkHttp proxy to CTHTTPClient and clears its state whenever the network type
 * changes. Success and failure reports update shared counters under one lock, and each HTTP
 * failure re-runs the hijack check that sets the flag gating every proxy path, together with
 * per-channel enable switches. The OkHttp, Hybrid and WebView proxy objects each pack one request
 * into a list bean, call sendProxySOTPRequest (which blocks until the service callback fires), and
 * turn the first result entry into their own response type.
 */
package ctrip.business.proxy;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.proxy.IOKHttpRequestProxy;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 代理网络请求
 * 由OKHttp、WebviewClient、JS Http请求三处请求后通过此类发送代理请求
 */
public class HttpServiceProxyClient {

    /**
     * Log tag used by every log call in this class.
     */
    private static final String TAG = "DNSHijackProxy";
    
    // 和缓存状态相关的锁
    private final Object mStatusLockObject = new Object();
    
    /**
     * Read without the lock by needToProxyOKHttpRequest and needToProxyWebResourceHttpRequest,
     * each of which also requires mDNSHijacked.
     */
    private boolean mEnableResourceByProxy = false; // 静态资源是否开启代理
    /**
     * Read only by isNeedToProxyHybridHttpRequest, paired with mDNSHijacked.
     */
    private boolean mEnableSendRequestByProxyInWebview = false; // WebView里的JS发请求是否开启代理
    
    /**
     * Zero after a reset, so until the first HTTP success the elapsed-time test in
     * checkDNSHijackStatus compares against the full epoch time and passes.
     */
    private long mLastHttpReqSucTime; // 上一次Http请求成功的时间
    /**
     * Cleared by any HTTP success, so it counts only failures in a row since the latest success or
     * reset.
     */
    private int mHttpRequestFailCount; // 连续Http请求失败的次数
    
    /**
     * Must be later than mLastHttpReqSucTime for the hijack condition to hold.
     */
    private long mLastSotpReqSucTime; // 上一次SOTP请求成功的时间
    /**
     * Dropped to zero by any SOTP failure.
     */
    private int mSotpRequestSucCount; // 连续Sotp请求成功的次数
    
    /**
     * Compared in the network listener so that only a real change of network type resets the
     * counters.
     */
    private String mLastNetworkType; // 上一次的网络状态
    /**
     * Written by checkDNSHijackStatus on each HTTP failure and cleared by resetDNSHijackStatus;
     * every needToProxy check requires it to be true.
     */
    private boolean mDNSHijacked; // 是否劫持了DNS的标识
    
    /**
     * 访问DNSProxy的客户端私有化构造，变成单例模式使用
     */
    private HttpServiceProxyClient() {
        // Captured before the listener is registered, so a first callback reporting the same type
        // does not trigger a reset.
        mLastNetworkType = NetworkStateUtil.getNetworkTypeInfo();
        
        // The fields already hold their defaults; this establishes the same cleared state under
        // the lock.
        resetDNSHijackStatus();
        
        // Hands the shared client the OkHttp proxy whose methods read the switches and hijack flag
        // and report request outcomes back into markHttpRequestStatus.
        CTHTTPClient.getInstance().setHttpRequestProxy(getOKHttpRequestProxy());
        
        NetworkStateUtil.addNetworkChangeListener(new NetworkStateUtil.CTNetworkChangeListener() {

            @Override
            public void onChange(String networkType, boolean isConnected) {
                // The null check covers a type that was unknown at construction; an unchanged
                // type, such as a reconnect on the same network, leaves the counters intact.
                if (mLastNetworkType == null || !mLastNetworkType.equals(networkType)) {
                    // Java monitors are reentrant, so the nested lock taken by
                    // resetDNSHijackStatus does not block this thread.
                    synchronized (mStatusLockObject) {
                        mLastNetworkType = networkType;
                        
                        // 网络变化时，重置DNS劫持的状态
                        resetDNSHijackStatus();
                        LogUtil.d(TAG, "NetworkChange callback, reset DNSHijacked status");
                    }
                }
            }
        });
    }
    
    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * constructor, with its proxy registration and listener, runs once and only when first needed.
     */
    private static class DNSProxyServiceClientHolder {
        private static HttpServiceProxyClient mHttpServiceProxyClient = new HttpServiceProxyClient();
    }
    
    /**
     * 获得http服务代理客户端的唯一单例；
     * 权限规划: public
     */
    public static HttpServiceProxyClient getInstance() {
        return DNSProxyServiceClientHolder.mHttpServiceProxyClient;
    }
    
    /**
     * 开启或关闭静态资源代理
     * 权限规划：public
     */
    public void enableResourceByProxy(boolean enableResourceByProxy) {
        // Not guarded by the lock; the new value applies to later needToProxy checks.
        this.mEnableResourceByProxy = enableResourceByProxy;
        LogUtil.d(TAG, "enableResourceByProxy=" + enableResourceByProxy);
    }
    
    /**
     * 开启或关闭WebView中JS发送请求时的代理
     * 权限规划：public
     */
    public void enableSendRequestByProxyInWebview(boolean enableSendRequestByProxy) {
        this.mEnableSendRequestByProxyInWebview = enableSendRequestByProxy;
        LogUtil.d(TAG, "enableSendRequestByProxyInWebview=" + enableSendRequestByProxy);
    }
    
    /**
     * 标记代理服务中的http请求状态：成功或失败
     * 权限规划：public
     */
    public void markHttpRequestStatus(boolean success, long currentTimeMillis) {
        // The lock keeps the counter update and the hijack check consistent with concurrent resets
        // and SOTP marks.
        synchronized (mStatusLockObject) {
            if (success) {
                mLastHttpReqSucTime = currentTimeMillis;
                // One success ends the failure streak, so hijack detection again needs more than
                // five failures after this time.
                mHttpRequestFailCount = 0;
            } else {
                mHttpRequestFailCount++;
                
                // 每次http请求失败，检测是否被劫持
                checkDNSHijackStatus();
            }
        }
    }

    /**
     * 标记代理服务中sotp请求状态，成功或失败
     * 权限规划：public
     */
    public void markSotpRequestStatus(boolean success, long currentTimeMillis) {
        // SOTP successes grow a streak that a single SOTP failure clears; a zero streak keeps the
        // hijack condition false.
        synchronized (mStatusLockObject) {
            if (success) {
                mLastSotpReqSucTime = currentTimeMillis;
                mSotpRequestSucCount++;
            } else {
                mSotpRequestSucCount = 0;
            }
        }
    }

    /**
     * 检测DNS服务是否被Hijack
     */
    private void checkDNSHijackStatus() {
        // All four tests must hold. Example: last HTTP success at 1000 ms, now 7000 ms (6000 >
        // 5000), sixth failure in a row (6 > 5), SOTP streak 2, last SOTP success at 6500 ms
        // (later than 1000) gives true; with only five failures it stays false. The flag is
        // recomputed on every failure, so a later failure that no longer meets the tests clears
        // it, and the wall clock is read here rather than the time passed to
        // markHttpRequestStatus.
        mDNSHijacked = ((System.currentTimeMillis() - mLastHttpReqSucTime) > 5 * 1000)
                && (mHttpRequestFailCount > 5)
                && mSotpRequestSucCount > 0
                && mLastSotpReqSucTime > mLastHttpReqSucTime;
        LogUtil.d(TAG, "checkDNSHijackStatus: dnsHijacked=" + mDNSHijacked 
                + ", httpFailCount=" + mHttpRequestFailCount 
                + ", sotpSucCount=" + mSotpRequestSucCount);
        
        // The metric is logged on every failure that finds the hijack condition, so repeated
        // failures while hijacked log repeatedly.
        if (mDNSHijacked) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("httpFailCount", mHttpRequestFailCount); // http请求失败次数
            map.put("sotpSuccessCount", mSotpRequestSucCount); // sotp请求成功次数
            LogUtil.logMetric("o_http_unavaliable", 1, map); // 记录下Http请求不可用的Trace
        }
    }
    
    /**
     * 重置DNS劫持相关的数据，包括：计数器清0，最后请求成功时间清0，标识位为false
     * 权限规划：public
     */
    public void resetDNSHijackStatus() {
        // Runs at construction, on each network type change, and for outside callers; zeroing both
        // timestamps also means the SOTP-after-HTTP test needs a new SOTP success.
        synchronized (mStatusLockObject) {
            mLastHttpReqSucTime = 0;
            mLastSotpReqSucTime = 0;
            mSotpRequestSucCount = 0;
            mHttpRequestFailCount = 0;
            mDNSHijacked = false;
        }
    }
    
    /**
     * 创建一个OKHttp请求代理对象，内部实现在需要时向代理服务器发送请求，并向调用者返回结果
     * 权限规划：public
     */
    public IOKHttpRequestProxy getOKHttpRequestProxy() {
        // Each call creates a new anonymous object, but all of them read and write this instance's
        // shared switches and counters.
        IOKHttpRequestProxy mHttpRequestProxy = new IOKHttpRequestProxy() {
            @Override
            public Response proxyOKHttpRequest(Request request, boolean isImageRequest) {
                // A null return tells the caller that no proxied response is available.
                if (request == null) {
                    return null;
                }
                
                String mimeType = null;
                Headers okHeaders = request.headers();
                HttpUrl httpUrl = request.url();
                RequestBody requestBody = request.body();
                String requestType = request.method();
                if (httpUrl == null) { // exception in request
                    return null;
                }
                
                try {
                    ResourceListRequestBean requestBean = new ResourceListRequestBean();
                    requestBean.dataRequest = new ArrayList<>();
                    
                    ResourceRequestData data = new ResourceRequestData();
                    data.appid = AppInfoConfig.getAppId();
                    
                    // 拼装请求体内容
                    String bodyContent = "";
                    // The body is written into an okio buffer and read as UTF-8 text; an
                    // IOException leaves the empty string, so the request is still sent without a
                    // body.
                    if (requestBody != null) {
                        try {
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);
                            
                            bodyContent = buffer.readUtf8();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    data.body = bodyContent;
                    data.url = httpUrl.toString();               
                    
                    // 拼装请求体内容类型
                    if (isImageRequest) {
                        mimeType = "image/*";
                    } else {
                        if (requestBody != null) {
                            MediaType type = requestBody.contentType();
                            if (type != null) {
                                mimeType = type.toString();
                                data.bodyMediaType = mimeType;
                            }
                        }   
                    }
                    
                    // Any method other than POST, compared without case, is sent with ispost
                    // false.
                    data.ispost = "post".equalsIgnoreCase(requestType);
                    
                    // 拼接请求头内容
                    if (okHeaders != null && okHeaders.size() > 0) {
                        Map<String, String> headMap = new HashMap<>();
                        Set<String> names = okHeaders.names();
                        if (names.size() > 0) {
                            for (String name : names) {
                                headMap.put(name, okHeaders.get(name));
                            }
                        }
                        data.head = headMap;
                    }
                    
                    requestBean.dataRequest.add(data);
                    
                    // Blocks the calling thread until the proxy service answers or fails.
                    ResourceListResponseBean responseBean = sendProxySOTPRequest(requestBean, 
                            data.url, isImageRequest, 1); // 1-from okhttp, 2-from webview http, 3-from webviewclient
                    // Only the first result entry is used, matching the single entry that was
                    // sent.
                    if (responseBean != null && responseBean.result != null && !responseBean.result.isEmpty()) {
                        ResourceResponseData respData = responseBean.result.get(0);
                        if (respData != null && !TextUtils.isEmpty(respData.resultBody)) {
                            Response.Builder respBuilder = new Response.Builder();
                            // The protocol is fixed to HTTP/1.0, and the message is the numeric
                            // status as text, for example "200".
                            respBuilder.protocol(Protocol.HTTP_1_0);
                            respBuilder.message("" + respData.resultCode);
                            respBuilder.request(request);
                            
                            if (isImageRequest) {
                                // 图片请求
                                byte[] resourceBuffer = Base64.decode(respData.resultBody, Base64.DEFAULT);           
                                respBuilder.body(ResponseBody.create(MediaType.get(mimeType), resourceBuffer));
                            } else {
                                // 非图片请求
                                String respType = respData.resultHead != null ? respData.resultHead.get("Content-Type") : null;
                                // Non-image bodies were already decoded to UTF-8 text;
                                // MediaType.parse yields null for a value it cannot parse, giving
                                // a body with no media type.
                                MediaType mediaType = respType != null ? MediaType.parse(respType) : null;
                                String content = respData.resultBody;
                                respBuilder.body(ResponseBody.create(mediaType, content));
                            }
                            
                            // OkHttp's builder rejects a negative code at build time; that
                            // exception is caught below and the method returns null.
                            respBuilder.code(respData.resultCode);
                            
                            // Image responses carry every header from the proxy; other responses
                            // get only the two CORS headers, with content type conveyed through
                            // the body.
                            if (isImageRequest) {
                                // 图片请求需添加代理服务器返回的所有头信息
                                if (respData.resultHead != null) {
                                    for (Map.Entry<String, String> entry : respData.resultHead.entrySet()) {
                                        if (entry != null) {
                                            respBuilder.addHeader(entry.getKey(), entry.getValue());
                                        }
                                    }
                                }
                            } else {
                                // 非图片请求时直接添加两个关键的CORS头字段
                                respBuilder.addHeader("Access-Control-Allow-Origin", "*");
                                respBuilder.addHeader("Access-Control-Allow-Headers", "Content-Type");
                            }
                            
                            Response result = respBuilder.build();
                            if (result != null) {
                                LogUtil.d(TAG, "proxyOKHttpRequest success -> url=" + httpUrl + ", mimeType=" + mimeType);
                                return result;
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "proxyOKHttpRequest error: ", e);
                }
                
                return null;
            }

            @Override
            public boolean needToProxyOKHttpRequest() {
                // 两个开关都打开才能开启代理
                return mEnableResourceByProxy && mDNSHijacked;
            }

            // The start time of the request, not its end, is stored as the last success time.
            @Override
            public void markOKHttpRequestStatus(boolean success, long timeOfStart) {
                // 记录OKHttp请求的状态
                HttpServiceProxyClient.this.markHttpRequestStatus(success, timeOfStart);
            }
        };
        
        return mHttpRequestProxy;
    }
    
    /**
     * 是否开启对Hybrid请求的代理
     * 权限规划：public
     */
    public boolean isNeedToProxyHybridHttpRequest () {
        // Pairs the WebView JS switch with the hijack flag; read without the lock.
        return mEnableSendRequestByProxyInWebview && mDNSHijacked;      
    }
    
    /**
     * 为Hybrid（JS Bridge）请求创建一个Http请求代理对象，内部实现在需要时向代理服务器发送HttpRequest, 并向调用者返回结果
     * 权限规划：public
     */
    public IHybridRequestProxy getHybridRequestProxy() {
        // Serves JS bridge requests whose headers arrive as a JSON string rather than a map.
        IHybridRequestProxy mHttpRequestProxy = new IHybridRequestProxy() {                    

            @Override
            public CTHTTPResponse<String> proxyHybridRequest(String url, String header, String body, String method,
                    String mediaType, int requestType) {
                if (url == null) { // exception in request
                    return null;
                }            
                
                try {
                    ResourceListRequestBean requestBean = new ResourceListRequestBean();
                    requestBean.dataRequest = new ArrayList<>();
                    
                    ResourceRequestData data = new ResourceRequestData();
                    data.appid = AppInfoConfig.getAppId();
                    data.body = body;
                    data.url = url;
                    data.bodyMediaType = mediaType;
                    data.ispost = "post".equalsIgnoreCase(method);
                    // Empty headers and the literal text "null" are skipped; otherwise the JSON is
                    // parsed into a flat string map.
                    if (!StringUtil.emptyOrNull(header) && !header.equalsIgnoreCase("null")) {
                        data.head = JsonUtils.toSimpleMap(header);
                    }
                        
                    requestBean.dataRequest.add(data);
                    
                    // Passed as non-image, so the returned body is already Base64-decoded into
                    // UTF-8 text.
                    ResourceListResponseBean responseBean = sendProxySOTPRequest(requestBean, data.url, 
                            false, 2); // 1-from okhttp, 2-from webview http, 3-from webviewclient
                    if (responseBean != null && responseBean.result != null && !responseBean.result.isEmpty()) {
                        ResourceResponseData respData = responseBean.result.get(0);
                        if (respData != null && !TextUtils.isEmpty(respData.resultBody)) {
                            CTHTTPResponse<String> result = new CTHTTPResponse<>();
                            result.statusCode = respData.resultCode;
                            // The proxy's header map is handed over as is.
                            result.headers = respData.resultHead;
                            try {
                                result.responseBean = respData.resultBody;
                            } catch (Exception e) {
                            }
                            
                            LogUtil.d(TAG, "proxyHybridRequest success -> url=" + data.url);
                            return result;
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "proxyHybridRequest error: ", e);
                }
                
                return null;
            }

            @Override
            public boolean needToProxyHybridHttpRequest() {
                return isNeedToProxyHybridHttpRequest();
            }
        };
        
        return mHttpRequestProxy;
    }
    
    /**
     * 获得WebResourceRequest的代理，继承{@link IWebResourceRequestProxy}
     * 权限规划：public
     */
    public IWebResourceRequestProxy getWebResourceRequestProxy() {
        // Serves WebView resource loads; the resulting body stream and MIME type come from the
        // first proxy result.
        IWebResourceRequestProxy proxy = new IWebResourceRequestProxy() {
            
            @Override
            public WebResourceResponse proxyWebResourceRequest(String url, Map<String, String> header, String method) {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                
                try {
                    ResourceListRequestBean requestBean = new ResourceListRequestBean();
                    requestBean.dataRequest = new ArrayList<>();
                                
                    ResourceRequestData requestData = new ResourceRequestData();
                    requestData.appid = AppInfoConfig.getAppId();
                    requestData.url = url;
                    requestData.ispost = false;
                    // The caller's map is used directly, so the Cookie entry added in
                    // sendProxySOTPRequest also lands in it.
                    requestData.head = header;
                    requestData.ispost = "post".equalsIgnoreCase(method);
                    requestData.bodyMediaType = header.get("Content-Type");
                    
                    requestBean.dataRequest.add(requestData);
                    
                    String contentType = null;
                    boolean isImageRequest = false;
                    if (TextUtils.isEmpty(requestData.bodyMediaType) && header.containsKey("Accept")) {
                        contentType = header.get("Accept");
                        if (contentType != null && contentType.contains("image/*")) {
                            isImageRequest = true;
                            requestData.bodyMediaType = "image/*";
                        }
                    }
                    
                    // Type 3 marks the WebView client channel in logs.
                    ResourceListResponseBean responseBean = sendProxySOTPRequest(requestBean, url, isImageRequest, 3); // 1-from okhttp, 2-from webview http, 3-from webviewclient
                    if (responseBean != null && responseBean.result != null && !responseBean.result.isEmpty()) {
                    ResourceResponseData respData = responseBean.result.get(0);
                    if (respData != null && !TextUtils.isEmpty(respData.resultBody)) {
                        Map<String, String> headers = respData.resultHead;
                        
                        // Parameters are stripped so only the MIME type remains, for example
                        // "text/html; charset=utf-8" becomes "text/html"; the encoding is passed
                        // separately as UTF-8.
                        String mimeType = "";
                        if (headers != null) {
                            mimeType = headers.get("Content-Type");
                            if (mimeType != null && mimeType.contains(";")) {
                                mimeType = mimeType.substring(0, mimeType.indexOf(";"));
                            }
                        }
                        
                        int statusCode = respData.resultCode;
                        InputStream byteIs = null;
                        // Non-image bodies are decoded text re-encoded to bytes; image bodies are
                        // still Base64 and are decoded here.
                        if (!isImageRequest) {
                            byteIs = new ByteArrayInputStream(respData.resultBody.getBytes()); // not image                    
                        } else {
                            byte[] resourceBuffer = Base64.decode(respData.resultBody, Base64.DEFAULT);                    
                            byteIs = new ByteArrayInputStream(resourceBuffer);
                        }
                        
                        WebResourceResponse result = null;   
                        // Reduces to image or pre-Lollipop: the three-argument constructor carries
                        // no status or headers and exists on all API levels.
                        if (isImageRequest || (!isImageRequest && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
                            result = new WebResourceResponse(mimeType, "UTF-8", byteIs);
                            // setResponseHeaders needs API 21, so image responses get only the two
                            // CORS headers there and none from the proxy.
                            if (isImageRequest && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // 针对图片请求 添加Cors请求
                                Map<String, String> headerMap = new HashMap<>();
                                headerMap.put("Access-Control-Allow-Origin", "*");
                                headerMap.put("Access-Control-Allow-Headers", "Content-Type");
                                result.setResponseHeaders(headerMap);
                            }
                        } else {
                            // The six-argument constructor needs API 21 and uses the reason "OK"
                            // for every status; WebResourceResponse rejects codes outside 100 to
                            // 599, and that exception is caught below, giving null.
                            result = new WebResourceResponse(mimeType, "UTF-8", statusCode, "OK", headers, byteIs);                        
                        }
                        
                        LogUtil.d(TAG, "proxyWebResourceRequest success -> url=" + url);
                        return result;
                    }
                    }
                } catch (Throwable e) {
                    LogUtil.e(TAG, "proxyWebResourceRequest error: ", e);
                }

                return null;
            }

            @Override
            public boolean needToProxyWebResourceHttpRequest() {
                // 有一个开关没有打开，不开启代理请求
                boolean doProxy = mEnableResourceByProxy && mDNSHijacked;
                
                return doProxy;
            }
        };
    
        return proxy;
    }

    /**
     * Posts the request entries to the proxy endpoint, waits for the callback, parses the reply
     * into typed beans and decodes the first entry's body for non-image requests. It returns null
     * on bad input, service failure, interruption, a reply with succeed false or an empty result
     * list, a null first entry, or any thrown error.
     */
    private ResourceListResponseBean sendProxySOTPRequest(ResourceListRequestBean requestData, String url,
            boolean isImageRequest, final int requestType) {
        if (requestData == null || requestData.dataRequest == null || requestData.dataRequest.isEmpty() 
                || TextUtils.isEmpty(url)) {
            return null;
        }
        
        LogUtil.d(TAG, "sendProxySOTPRequest -> type=" + requestType + ", url=" + url);

        // Start time for the elapsed durations logged in both metrics.
        final long startReqTime = System.currentTimeMillis();

        try {
            // Only the first entry gets a cookie; each caller in this class sends exactly one.
            ResourceRequestData dataRequest = requestData.dataRequest.get(0);
            
            // 补充请求的Cookie
            if (dataRequest.head == null || !dataRequest.head.containsKey("Cookie")) {
                if (dataRequest.head == null) {
                    dataRequest.head = new HashMap<>();
                }
                
                String cookie = null;
                try {
                    cookie = CookieManager.getInstance().getCookie(url);
                } catch (Exception e) {}
                dataRequest.head.put("Cookie", cookie);
            }

            // The builders act as mutable holders that the callback fills and this thread reads
            // after the latch opens; await provides the memory visibility for those writes.
            final StringBuilder resultBuilder = new StringBuilder();
            final StringBuilder errorbuilder = new StringBuilder();
            // A count of one lets whichever callback runs first release the wait; the wait has no
            // timeout.
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            
            Map<String, Object> map = new HashMap<>();
            map.put("dataRequest", requestData.dataRequest);
            // The entry list is sent under the key "dataRequest" to the service path given here.
            BaseHTTPRequest requestReal = BaseHTTPRequest.buildReqeust("/18088/json/getAppStaticResourceProxy", map);
            SOAHTTPHelperV2.getInstance().sendRequest(requestReal, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
                @Override
                public void onFailed(BaseHTTPRequest failedRequest, Exception e) {
                    if (e != null) {
                        errorbuilder.append(e.getMessage());
                    } else {
                        errorbuilder.append("sendProxySOTPRequest failed");
                    }
                    LogUtil.d(TAG, "sendProxySOTPRequest failed -> type=" + requestType + ", url=" + url + ", error=", e);
                                       
                    Map<String, Object> metricCustomMap = new HashMap<>();
                    metricCustomMap.put("url", url);
                    metricCustomMap.put("error", e != null ? e.getMessage() : "unknown");
                    // The failure metric records elapsed milliseconds, the URL and the error
                    // message.
                    LogUtil.logMetric("o_getResourceProxy_fail", System.currentTimeMillis() - startReqTime, metricCustomMap);

                    countDownLatch.countDown();
                }

                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.d(TAG, "sendProxySOTPRequest success -> type=" + requestType + ", url=" + url);
                    
                    // The reply is serialized back to text so it can be parsed into typed beans
                    // after the wait.
                    String jsonString = response.toJSONString();
                    resultBuilder.append(jsonString);

                    countDownLatch.countDown();
                }
            });
            
            try {
                countDownLatch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; with the builders still empty, the method then
                // returns null.
                Thread.currentThread().interrupt();
            };

            // Proceeds only when no error was recorded and a reply arrived.
            if (TextUtils.isEmpty(errorbuilder) && !TextUtils.isEmpty(resultBuilder)) {
                ResourceListResponseBean result = JSON.parseObject(resultBuilder.toString(), ResourceListResponseBean.class);
                
                // The reply must report succeed and hold at least one result entry.
                if (result != null && result.succeed && result.result != null && !result.result.isEmpty()) {
                    ResourceResponseData respData = result.result.get(0);
                    
                    if (respData == null) {
                        return null;
                    }
                    
                    // Non-image bodies are decoded from Base64 to UTF-8 text in place, for example
                    // "aGk=" becomes "hi"; image bodies stay Base64 for the callers to decode into
                    // bytes.
                    if (!isImageRequest) {
                        if (!TextUtils.isEmpty(respData.resultBody)) {
                            String body = new String(Base64.decode(respData.resultBody, Base64.DEFAULT), "UTF-8");
                            respData.resultBody = body;
                        }
                    }
                    
                    // The metric has its own catch so a logging failure does not discard a valid
                    // result.
                    try {
                        Map<String, Object> metricCustomMap = new HashMap<>();
                        metricCustomMap.put("url", url);
                        LogUtil.logMetric("o_getResourceProxy_success", System.currentTimeMillis() - startReqTime, metricCustomMap);
                    } catch (Throwable e) {}
                    
                    return result;
                }
                
                return null;
            }
        } catch (Throwable e) {
            // 请求或解析异常时返回null
        }
         
        return null;
    }
    
    /**
     * Wraps the entries sent to the proxy; only the list is placed in the request map.
     */
    public static class ResourceListRequestBean {
        public List<ResourceRequestData> dataRequest;
    }

    /**
     * One proxied request; ispost is true only for POST, and head may gain a Cookie entry in
     * sendProxySOTPRequest.
     */
    public static class ResourceRequestData {
        public String appid;
        public String body;
        public String bodyMediaType;
        public boolean ispost;
        public String url;
        public Map<String, String> head;
    }

    /**
     * Bound by field name when fastjson parses the reply, so renaming a field changes the JSON key
     * it expects; message is not read in this class.
     */
    public static class ResourceListResponseBean {
        public List<ResourceResponseData> result;
        public String message;
        public boolean succeed;
    }

    /**
     * resultBody holds Base64 as received and is replaced by decoded text for non-image requests;
     * resultCode becomes the HTTP status of every response type.
     */
    public static class ResourceResponseData {
        public String resultBody;
        public int resultCode;
        public Map<String, String> resultHead;
    }
}
