/*
 * Runs each request through sendRequest, which first tries the memory cache, then lets the request
 * join an identical one already on the road, and otherwise hands execute to a thread pool. execute
 * builds the OkHttp request, sends it directly or through the installed proxy, checks the HTTP
 * status and the SOA ResponseStatus, stores a cacheable answer and delivers it. Every answer,
 * cached or fresh, goes out through deliverResponse or fail, which also answer the callers waiting
 * on the same request. The maps runningCalls and runningDetails, keyed by request tag, are what
 * cancelRequest uses to stop a call and silence its callback, and CTHTTPEventManager tells
 * listeners about each stage.
 */
package ctrip.android.httpv2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.HttpConfig;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.onroad.CTHTTPOnLoadHandler;
import ctrip.android.httpv2.params.CTHTTPParamsHelper;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.proxy.IOKHttpRequestProxy;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends CTHTTPRequests with OkHttp. A POST carries the request's parameters as JSON, with the SOA
 * "head" of the params policy added; a GET carries them in the query. The answer is read into the
 * request's response class with fastjson (String and byte[] are handed over as they are). Answers
 * of requests with an enabled cache config are kept in memory until they expire, and a second
 * request for the same cache key while the first is on the road waits for the first one's answer.
 */
class CTHTTPClientExecutor {
    /**
     * Key of the SOA head in a POST body; a body whose params already have this key keeps their
     * value.
     */
    private static final String HEAD_KEY = "head";

    private final CTHTTPEventManager eventManager = new CTHTTPEventManager();
    /**
     * Tracks requests on the road so that a later identical request can wait for the first one's
     * answer instead of being sent again.
     */
    private final CTHTTPOnLoadHandler onLoadHandler = new CTHTTPOnLoadHandler();
    /**
     * Entries are only checked for expiry when read, so an expired one stays in memory until it is
     * looked up or removed.
     */
    private final Map<String, CTHTTPClient.CacheResponse> memoryCache = new ConcurrentHashMap<>();
    /**
     * Live OkHttp calls by request tag, for cancelRequest; a request answered by the proxy never
     * enters this map.
     */
    private final Map<String, Call> runningCalls = new ConcurrentHashMap<>();
    /**
     * Details of queued and running requests by tag; cancelRequest sets disableCallback on them so
     * a late answer does not reach the caller's callback.
     */
    private final Map<String, CTHTTPClient.RequestDetail> runningDetails = new ConcurrentHashMap<>();
    /**
     * Each request runs on a pooled worker thread, which call.execute then blocks until the answer
     * arrives.
     */
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Base client; each request builds its own client from it with its own call timeout, and
     * OkHttp's newBuilder keeps the connection pool shared.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Supplies extra HTTP headers and the SOA head, and receives the sAuth of successful SOA
     * answers; when it is null none of these happen.
     */
    private ICTHTTPParamsPolicy paramsPolicy;
    /**
     * Copied into each RequestDetail; this class itself reads and writes JSON with fastjson.
     */
    private ICTHTTPConvertProvider serializePolicy;
    private ICTHTTPCachePolicy cachePolicy;
    private ICTSOTPSender sotpSender;
    private CTHTTPClient.CacheConfig defaultCacheConfig;
    /**
     * When set and it asks to proxy, it sends the request in place of OkHttp; a null answer from
     * it falls back to the OkHttp call.
     */
    private IOKHttpRequestProxy requestProxy;

    CTHTTPClientExecutor() {
    }

    void setHTTPParamsPolicy(ICTHTTPParamsPolicy policy) {
        this.paramsPolicy = policy;
    }

    void setDefaultSerializePolicy(ICTHTTPConvertProvider policy) {
        this.serializePolicy = policy;
    }

    void setDefaultCachePolicy(ICTHTTPCachePolicy policy) {
        this.cachePolicy = policy;
    }

    void setDefaultSOTPSender(ICTSOTPSender sender) {
        this.sotpSender = sender;
    }

    void setDefaultCacheConfig(CTHTTPClient.CacheConfig config) {
        this.defaultCacheConfig = config;
    }

    void setHttpRequestProxy(IOKHttpRequestProxy proxy) {
        this.requestProxy = proxy;
        // Also passed to the event manager so both work with the same proxy.
        eventManager.setHttpRequestProxy(proxy);
    }

    void addEventListener(CTHTTPEventManager.CTHTTPEventListener listener) {
        eventManager.addCTHTTPEventListener(listener);
    }

    <M> void sendRequest(final CTHTTPRequest<M> request, final CTHTTPCallback<M> callback) {
        // The start event fires before the cache check, so listeners see cache hits as started
        // requests too.
        eventManager.performRequestStart(request);
        final CTHTTPClient.RequestDetail detail = buildDetail(request);

        // 1. a fresh cached answer
        if (detail.cacheConfig != null && detail.cacheConfig.enableCache && detail.cacheConfig.readCache) {
            // A cache entry is read only when both enableCache and readCache are set; a key that
            // comes out empty never finds an entry.
            String key = cacheKeyOf(detail);
            CTHTTPClient.CacheResponse cached = readCache(key);
            if (cached != null) {
                eventManager.performCacheFetched(detail, cached);
                // A once-only entry is dropped as soon as it is served, so the next request for
                // the same key goes to the network.
                if (detail.cacheConfig.removeCacheWhenUsedOnce) {
                    memoryCache.remove(key);
                }
                try {
                    CTHTTPResponse<M> response = toResponse(request, cached.statusCode, cached.headers, cached.data);
                    response.fromCache = true;
                    response.isCacheFromDisk = cached.fromDisk;
                    // Age of the entry in ms: saved at 10000 and served at 12500 gives 2500.
                    response.cachedTime = System.currentTimeMillis() - cached.saveCacheTime;
                    response.saveCacheTimestamp = cached.saveCacheTime;
                    detail.fromCache = true;
                    deliverResponse(detail, callback, response);
                    eventManager.performRequestFinish(detail, true, cached.statusCode, response, null, null);
                    // A cache hit never reaches the on-road check or the worker pool.
                    return;
                } catch (Exception ignored) {
                    // If turning the entry into a response fails, the entry is dropped and the
                    // request falls through to the network path below.
                    memoryCache.remove(key);
                }
            }
        }

        // 2. the same request is already on the road: wait for its answer
        if (onLoadHandler.requestOnLoad(detail, callback)) {
            return;
        }

        // Registered before the worker starts, so a cancel that arrives while the task is still
        // queued can already disable its callback.
        runningDetails.put(detail.requestTag, detail);
        workers.execute(new Runnable() {
            @Override
            public void run() {
                execute(request, detail, callback);
            }
        });
    }

    private <M> void execute(CTHTTPRequest<M> request, CTHTTPClient.RequestDetail detail, CTHTTPCallback<M> callback) {
        // Time spent waiting for a worker is this value minus the startTime set in buildDetail.
        detail.startExecuteTime = System.currentTimeMillis();
        eventManager.performRequestStartExecute(request);
        Response okResponse = null;
        try {
            Request okRequest = buildOkRequest(request, detail);
            eventManager.performRequestSerialize(detail);

            // The proxy gets the first chance; the OkHttp call below runs only when the proxy is
            // absent, declines, or returns null.
            if (requestProxy != null && requestProxy.needToProxyOKHttpRequest()) {
                okResponse = requestProxy.proxyOKHttpRequest(okRequest, false);
            }
            if (okResponse == null) {
                // The call timeout is at least 1 ms: a request timeout of 0 or less becomes max(0,
                // 1) = 1 ms, since OkHttp would read 0 as no limit.
                Call call = okHttpClient.newBuilder()
                        .callTimeout(Math.max(detail.timeout, 1), TimeUnit.MILLISECONDS)
                        .build()
                        .newCall(okRequest);
                // Kept by tag so cancelRequest can cancel the blocking execute from another
                // thread.
                runningCalls.put(detail.requestTag, call);
                okResponse = call.execute();
            }
            ResponseBody body = okResponse.body();
            // The whole body is read into memory; no body becomes an empty array, which readBean
            // turns into null for bean classes.
            byte[] bytes = body != null ? body.bytes() : new byte[0];
            Map<String, String> headers = new HashMap<>();
            // Each header name keeps only its last value, since Response.header returns the last
            // one, so repeated headers collapse to one entry.
            for (String name : okResponse.headers().names()) {
                headers.put(name, okResponse.header(name));
            }
            int statusCode = okResponse.code();
            // Listeners get the status and raw bytes even for non-2xx answers, before any parsing.
            eventManager.performRequestSuccess(detail, okResponse.isSuccessful(), statusCode, okResponse.message(), bytes);
            if (!okResponse.isSuccessful()) {
                // A non-2xx answer fails with its status as both the error's statusCode and the
                // exception code; a 503 gives the text "http status 503" followed by the reason
                // phrase.
                fail(detail, callback, statusCode, new CTHTTPException(statusCode, "http status " + statusCode + " " + okResponse.message(), null));
                return;
            }

            detail.deserializeStartTime = System.currentTimeMillis();
            // The body is parsed twice: once into the response class and once more for its
            // ResponseStatus.
            CTHTTPResponse<M> response = toResponse(request, statusCode, headers, bytes);
            // null when the body is not a JSON object or has no ResponseStatus, and such answers
            // skip the SOA checks below.
            CTSOAReponseBean soaBean = readSOAStatus(bytes);
            detail.deserializeEndTime = System.currentTimeMillis();
            eventManager.performResponseDeserializeEnd(detail, response.responseBean, soaBean);
            if (soaBean != null) {
                // An SOA failure fails the request even though HTTP returned 2xx; its message is
                // taken from the first error entry.
                if (!soaBean.isSOASuccess()) {
                    fail(detail, callback, statusCode, new CTHTTPException(statusCode, "SOA Ack failure: " + soaErrorMessage(soaBean), null));
                    return;
                }
                String sAuth = soaBean.getSAuth();
                // A non-empty sAuth from a successful SOA answer is handed to the params policy
                // through updateSAuth.
                if (!TextUtils.isEmpty(sAuth) && paramsPolicy != null) {
                    paramsPolicy.updateSAuth(sAuth);
                }
            }

            // Writing needs only enableCache, not readCache, so a request can refresh the entry
            // without reading it first.
            if (detail.cacheConfig != null && detail.cacheConfig.enableCache) {
                CTHTTPClient.CacheResponse cache = new CTHTTPClient.CacheResponse();
                cache.cacheKey = cacheKeyOf(detail);
                // readCache compares this against the entry's age in ms.
                cache.expireTime = detail.cacheConfig.expireTime;
                cache.saveCacheTime = System.currentTimeMillis();
                cache.statusCode = statusCode;
                cache.headers = headers;
                cache.data = bytes;
                // An empty key skips the store, and the response then gets no saveCacheTimestamp.
                if (!TextUtils.isEmpty(cache.cacheKey)) {
                    memoryCache.put(cache.cacheKey, cache);
                    response.saveCacheTimestamp = cache.saveCacheTime;
                }
            }
            // The answer is delivered only after the cache is written, so a callback that reads
            // the cache already finds it.
            deliverResponse(detail, callback, response);
            eventManager.performRequestFinish(detail, true, statusCode, response, null, null);
        } catch (Exception e) {
            eventManager.performRequestError(detail, e);
            // IO failures, including a cancelled call, get code -101 and other exceptions -102; a
            // CTHTTPException thrown inside keeps its own code, and the error's statusCode is -1
            // in all these cases.
            int code = e instanceof IOException ? -101 : -102;
            fail(detail, callback, -1, e instanceof CTHTTPException ? (CTHTTPException) e : new CTHTTPException(code, e.getMessage(), e));
        } finally {
            // Runs on every path, including the early returns after fail, so neither tag map keeps
            // a finished request.
            runningCalls.remove(detail.requestTag);
            runningDetails.remove(detail.requestTag);
            if (okResponse != null) {
                // Closing releases the connection, also when an exception struck before the body
                // was read.
                okResponse.close();
            }
        }
    }

    private CTHTTPClient.RequestDetail buildDetail(CTHTTPRequest<?> request) {
        CTHTTPClient.RequestDetail detail = new CTHTTPClient.RequestDetail();
        detail.from = request.from;
        detail.requestTag = request.requestTag;
        detail.method = request.method == null ? CTHTTPRequest.HTTPMethod.POST : request.method;
        detail.url = resolveUrl(request.url);
        detail.timeout = request.timeout;
        detail.remainTimeout = request.timeout;
        detail.startTime = System.currentTimeMillis();
        detail.responseClass = request.responseClass;
        detail.serializePolicy = serializePolicy;
        detail.cachePolicy = cachePolicy;
        detail.cacheConfig = request.cacheConfig;
        detail.isPreload = request.isPreload;
        detail.isSOARequest = !isAbsolute(request.url);
        detail.callbackToMainThread = request.callbackToMainThread;
        detail.pipeType = CTHTTPClient.PipeType.HTTP;
        detail.needMetrics = true;
        return detail;
    }

    private Request buildOkRequest(CTHTTPRequest<?> request, CTHTTPClient.RequestDetail detail) {
        detail.serializeStartTime = System.currentTimeMillis();
        Map<String, Object> params = CTHTTPParamsHelper.parseParams(request);
        Request.Builder builder = new Request.Builder();
        // Later sources win for the same name: the network config's customer headers, then the
        // params policy's headers, then the request's own; entries with a null name or value are
        // not sent.
        Map<String, String> headers = new HashMap<>();
        NetworkConfigManager manager = NetworkConfigManager.getInstance();
        HttpConfig.HttpConfigOptions options = manager.getHttpConfigOptions();
        if (options != null) {
            headers.putAll(options.getCustomerHeader());
        }
        if (paramsPolicy != null && paramsPolicy.getHTTPHeaders() != null) {
            headers.putAll(paramsPolicy.getHTTPHeaders());
        }
        if (request.httpHeaders != null) {
            headers.putAll(request.httpHeaders);
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // The merged map is kept on the detail for listeners, including any entries skipped above.
        detail.httpHeaders = headers;

        // GET sends each param as String.valueOf its value, so a nested map or list becomes its
        // toString text, and null values are left out.
        if (detail.method == CTHTTPRequest.HTTPMethod.GET) {
            // A null or invalid URL throws here and reaches the catch in execute, giving an error
            // with code -102.
            HttpUrl url = HttpUrl.get(detail.url);
            HttpUrl.Builder urlBuilder = url.newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    if (param.getValue() != null) {
                        urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
            }
            builder.url(urlBuilder.build()).get();
            detail.bodyBytes = new byte[0];
        } else {
            JSONObject body = new JSONObject();
            if (params != null) {
                body.putAll(params);
            }
            // The SOA head is added only for SOA requests with a params policy set, and never over
            // a head the params already carry.
            if (detail.isSOARequest && paramsPolicy != null && !body.containsKey(HEAD_KEY)) {
                body.put(HEAD_KEY, paramsPolicy.getSOAHead());
            }
            detail.bodyBytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
            builder.url(detail.url).post(RequestBody.create(detail.mediaType, detail.bodyBytes));
        }
        detail.serializeEndTime = System.currentTimeMillis();
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private <M> CTHTTPResponse<M> toResponse(CTHTTPRequest<M> request, int statusCode, Map<String, String> headers, byte[] bytes) {
        CTHTTPResponse<M> response = new CTHTTPResponse<>();
        response.request = request;
        response.statusCode = statusCode;
        response.headers = headers;
        response.responseBean = (M) readBean(request.responseClass, bytes);
        return response;
    }

    /**
     * Returns raw bytes for a null or byte[] class, UTF-8 text for String and null for blank text;
     * other classes go through fastjson, which throws on malformed JSON, and each caller turns
     * that into an error, a dropped cache entry or a null result.
     */
    private static Object readBean(Class<?> cls, byte[] bytes) {
        if (cls == null || cls == byte[].class) {
            return bytes;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (cls == String.class) {
            return text;
        }
        if (text.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(text, cls);
    }

    private static CTSOAReponseBean readSOAStatus(byte[] bytes) {
        try {
            // Parse failures are swallowed, so a body that is not JSON simply has no SOA status.
            Object parsed = JSON.parse(new String(bytes, StandardCharsets.UTF_8));
            if (parsed instanceof JSONObject) {
                JSONObject status = ((JSONObject) parsed).getJSONObject("ResponseStatus");
                if (status != null) {
                    return status.toJavaObject(CTSOAReponseBean.class);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private static String soaErrorMessage(CTSOAReponseBean bean) {
        if (bean.Errors != null && !bean.Errors.isEmpty() && bean.Errors.get(0) != null) {
            // The message joins the first error's code and text with a space; with no errors it is
            // empty.
            return bean.Errors.get(0).ErrorCode + " " + bean.Errors.get(0).Message;
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private <M> void deliverResponse(final CTHTTPClient.RequestDetail detail, final CTHTTPCallback<M> callback, final CTHTTPResponse<M> response) {
        // Waiting callers are collected before the runnable is posted, so they are answered on the
        // same thread, right after the main callback.
        final List<CTHTTPOnLoadHandler.OnLoadData> waiting = onLoadHandler.getOnLoadCallbacks(detail);
        runCallback(detail, new Runnable() {
            @Override
            public void run() {
                // disableCallback, set by cancelRequest, silences only this request's own
                // callback; callers still listed as waiting on it get the answer.
                if (!detail.disableCallback && callback != null) {
                    callback.onResponse(response);
                }
                if (waiting != null) {
                    for (CTHTTPOnLoadHandler.OnLoadData data : waiting) {
                        // Each waiting caller gets its own response object marked fromOnRoad, but
                        // the bean and headers inside are the same objects as in the main
                        // response.
                        CTHTTPResponse copy = copyOf(response);
                        copy.fromOnRoad = true;
                        data.requestDetail.fromOnRoad = true;
                        data.callback.onResponse(copy);
                    }
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <M> void fail(final CTHTTPClient.RequestDetail detail, final CTHTTPCallback<M> callback, int statusCode, CTHTTPException exception) {
        final CTHTTPError<M> error = new CTHTTPError<>();
        error.statusCode = statusCode;
        error.exception = exception;
        final List<CTHTTPOnLoadHandler.OnLoadData> waiting = onLoadHandler.getOnLoadCallbacks(detail);
        eventManager.performRequestFinish(detail, false, statusCode, null, error, null);
        runCallback(detail, new Runnable() {
            @Override
            public void run() {
                if (!detail.disableCallback && callback != null) {
                    callback.onError(error);
                }
                if (waiting != null) {
                    for (CTHTTPOnLoadHandler.OnLoadData data : waiting) {
                        data.callback.onError(error);
                    }
                }
            }
        });
    }

    /**
     * fromOnRoad is not copied; deliverResponse sets it on each copy.
     */
    private static <M> CTHTTPResponse<M> copyOf(CTHTTPResponse<M> response) {
        CTHTTPResponse<M> copy = new CTHTTPResponse<>();
        copy.statusCode = response.statusCode;
        copy.headers = response.headers;
        copy.responseBean = response.responseBean;
        copy.request = response.request;
        copy.fromCache = response.fromCache;
        copy.isCacheFromDisk = response.isCacheFromDisk;
        copy.cachedTime = response.cachedTime;
        copy.saveCacheTimestamp = response.saveCacheTimestamp;
        return copy;
    }

    private void runCallback(CTHTTPClient.RequestDetail detail, Runnable runnable) {
        // Posts to the main thread only when callbackToMainThread is set and the current thread is
        // not already the main one; otherwise the callback runs on the current thread, which for
        // network answers is a worker.
        if (detail.callbackToMainThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    void cancelRequest(CTHTTPRequest request) {
        if (request != null) {
            cancelRequest(request.requestTag);
        }
    }

    /**
     * Works on queued, running and waiting requests: the detail is silenced, the OkHttp call is
     * cancelled so its execute throws into the catch in execute, where the resulting error reaches
     * no callback of its own, and the on-load waiters for the tag are dropped.
     */
    void cancelRequest(String requestTag) {
        if (requestTag == null) {
            return;
        }
        CTHTTPClient.RequestDetail detail = runningDetails.remove(requestTag);
        if (detail != null) {
            detail.disableCallback = true;
        }
        Call call = runningCalls.remove(requestTag);
        if (call != null) {
            call.cancel();
        }
        onLoadHandler.cancelOnLoad(requestTag);
        eventManager.performCancelRequest(requestTag);
    }

    void removeCache(String cacheKey) {
        if (cacheKey != null) {
            memoryCache.remove(cacheKey);
        }
    }

    boolean hasCache(String cacheKey) {
        // Reading also evicts an entry that has expired, so this check can shrink the cache.
        return cacheKey != null && readCache(cacheKey) != null;
    }

    <M> CTHTTPResponse<M> getCache(String cacheKey, ICTHTTPResponseDeserializePolicy deserializePolicy, Class<M> cls) {
        // A missing, expired or unparseable entry all give null; unlike the send path, the
        // response carries no request and removeCacheWhenUsedOnce is not applied.
        CTHTTPClient.CacheResponse cached = cacheKey == null ? null : readCache(cacheKey);
        if (cached == null) {
            return null;
        }
        CTHTTPResponse<M> response = new CTHTTPResponse<>();
        response.statusCode = cached.statusCode;
        response.headers = cached.headers;
        response.fromCache = true;
        response.isCacheFromDisk = cached.fromDisk;
        response.cachedTime = System.currentTimeMillis() - cached.saveCacheTime;
        response.saveCacheTimestamp = cached.saveCacheTime;
        try {
            response.responseBean = cls.cast(readBean(cls, cached.data));
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    boolean idOnRoad(String url) {
        // A null URL is never reported as on the road.
        return url != null && onLoadHandler.isOnLoad(url);
    }

    private CTHTTPClient.CacheResponse readCache(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        CTHTTPClient.CacheResponse cached = memoryCache.get(key);
        // An entry saved at 1000 with expireTime 500 is served up to 1500 and removed when read at
        // 1501, because 501 > 500.
        if (cached != null && System.currentTimeMillis() - cached.saveCacheTime > cached.expireTime) {
            memoryCache.remove(key);
            return null;
        }
        return cached;
    }

    /**
     * The caller's key when set, else the URL with the JSON body.
     */
    private String cacheKeyOf(CTHTTPClient.RequestDetail detail) {
        // A blank caller key falls back to the URL as resolved by resolveUrl, and the final key is
        // what CacheKeyProvider.cacheKeyWrap builds from it and the detail.
        String key = detail.cacheConfig != null ? detail.cacheConfig.cacheKey : null;
        if (TextUtils.isEmpty(key)) {
            key = detail.url;
        }
        return CacheKeyProvider.cacheKeyWrap(key, detail);
    }

    private static boolean isAbsolute(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * A path is put under the SOA base URL of the installed URL policy.
     */
    private static String resolveUrl(String url) {
        if (url == null || isAbsolute(url)) {
            return url;
        }
        // DEFAULT_BASE_URL is used when there is no network config or its URL policy is another
        // class.
        String base = DefaultCTHTTPUrlPolicy.DEFAULT_BASE_URL;
        HttpConfig.HttpConfigOptions options = NetworkConfigManager.getInstance().getHttpConfigOptions();
        if (options != null && options.getUrlPolicy() instanceof DefaultCTHTTPUrlPolicy) {
            base = ((DefaultCTHTTPUrlPolicy) options.getUrlPolicy()).getBaseUrl(false);
        }
        // Exactly one slash joins base and path: "b/" with "/p", "b" with "p", "b/" with "p" and
        // "b" with "/p" all give "b/p".
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }
}
