/*
 * Provides the single, process-wide entry point for sending HTTP requests. init builds one
 * CTHTTPClientExecutor with the common-parameter and serialization policies, and later calls
 * delegate to it. sendRequest either parks a request in CTHTTPRequestBlockQueue or hands it to
 * sendRequestInner, which sends it directly, routes it through the bad-network path that waits for
 * connectivity, or fails it with error -121 after a long stay in the background. The cancel, cache
 * and on-road methods throw unless init has run, and the executor setters must also come after
 * init because they use the executor it creates.
 */
package ctrip.android.httpv2;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.badnetwork.BadNetworkUtils;
import ctrip.android.httpv2.cache.ICTHTTPCachePolicy;
import ctrip.android.httpv2.converter.ICTHTTPConvertProvider;
import ctrip.android.httpv2.converter.ICTHTTPResponseDeserializePolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;
import ctrip.android.proxy.IOKHttpRequestProxy;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.Serializable;
import java.util.Map;

import okhttp3.MediaType;

public class CTHTTPClient {

    /**
     * Points at the constant defined in CtripHTTPClientV2, so both clients use the same JSON media
     * type object.
     */
    public static final MediaType MediaType_JSON = CtripHTTPClientV2.MediaType_JSON;
    public static final MediaType MediaType_PB = MediaType.parse("application/x-protobuf;charset=UTF-8");
    /**
     * Public and mutable, and read on each sendRequestInner call, so changing it affects only
     * requests sent after the change.
     */
    public static boolean defaultBadNetworkConfig = true; //默认的弱网检测，超时时间不少于15s会加入弱网链路。
    /**
     * Volatile so that the unlocked check in init and the one in checkInit see the write made
     * inside the synchronized block.
     */
    private volatile boolean initialized = false;
    /**
     * Static, but assigned only inside init, so it stays null until the first successful init
     * call.
     */
    private static CTHTTPClientExecutor executor;

    /**
     * Holder idiom: class initialization creates the instance lazily, exactly once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        public static final CTHTTPClient instance = new CTHTTPClient();
    }

    public static CTHTTPClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private so the holder's instance is the only one.
     */
    private CTHTTPClient() {

    }

    /**
     * @param HTTPParamsPolicy      公参的封装
     * @param defaultSerializePolicy 默认的序列化策略
     */
    public void init(ICTHTTPParamsPolicy HTTPParamsPolicy, ICTHTTPConvertProvider defaultSerializePolicy) {
        // Double-checked locking: the fast path skips the lock once initialized, and the second
        // check stops a thread that waited on the lock from replacing the executor. Later calls,
        // even with different policies, are ignored.
        if (initialized) {
            return;
        } else {
            synchronized (InstanceHolder.instance) {
                if (initialized) {
                    return;
                }
                executor = new CTHTTPClientExecutor();
                executor.setHTTPParamsPolicy(HTTPParamsPolicy);
                executor.setDefaultSerializePolicy(defaultSerializePolicy);
                // Set last, so a thread that sees true also sees the fully configured executor
                // through the volatile write.
                initialized = true;
            }
        }
    }

    /**
     * 设置请求代理
     *
     * @param proxy
     */
    public void setHttpRequestProxy(IOKHttpRequestProxy proxy) {
        // Unlike the other setters, a call made before init is silently dropped here.
        if (executor != null)
            executor.setHttpRequestProxy(proxy);
    }

    /**
     * 设置默认缓存策略
     *
     * @param cachePolicy
     */
    public void setDefaultCachePolicy(ICTHTTPCachePolicy cachePolicy) {
        executor.setDefaultCachePolicy(cachePolicy);
    }

    /**
     * 设置SOTP发送者
     *
     * @param sender
     */
    public void setDefaultSOTPSender(ICTSOTPSender sender) {
        executor.setDefaultSOTPSender(sender);
    }

    /**
     * 设置缓存配置
     *
     * @param config
     */
    public void setDefaultCacheConfig(CacheConfig config) {
        executor.setDefaultCacheConfig(config);
    }

    /**
     * @Usage 添加事件监听器
     */
    public void addEventListener(CTHTTPEventManager.CTHTTPEventListener ctHTTPEventListener) {
        // Null listeners are dropped here, so the event manager never stores them through this
        // path.
        if (ctHTTPEventListener != null) {
            executor.addEventListener(ctHTTPEventListener);
        }
    }

    /**
     * @param request
     * @param <M>
     * @Usage 发送请求（对于埋点日志，如果想记录真实的耗时和等待时间，请使用需要置{@see CTHTTPRequest} 的startTime字段。）
     */
    public <M> void sendRequest(final CTHTTPRequest<M> request, final CTHTTPCallback<M> callback) {
        // Throws RuntimeException when init has not run.
        checkInit();
        // While the queue reports blocking, the request and callback are stored instead of sent,
        // and the queue decides when they are released.
        boolean blocked = CTHTTPRequestBlockQueue.getInstance().needBlock();
        if (blocked) {
            CTHTTPRequestBlockQueue.getInstance().putIntoBlockQueue(request, callback);
        } else {
            sendRequestInner(request, callback);
        }
    }

    public <M> void sendRequestInner(final CTHTTPRequest<M> request, final CTHTTPCallback<M> callback) {
        // Example: a request with timeout 20000 and no config gets BadNetworkConfig(true) and
        // takes the bad-network path, while one with timeout 10000 keeps a null config and is sent
        // directly. A config supplied by the caller is never replaced. This mutates the request
        // object.
        if (defaultBadNetworkConfig && request.timeout >= 15000 && request.badNetworkConfig == null) {
            request.badNetworkConfig = new BadNetworkConfig(true);
        }
        // sendImmediately skips all bad-network handling, even when a config is present.
        if (request.sendImmediately || request.badNetworkConfig == null) {
            executor.sendRequest(request, callback);
        } else {
            // Example: with appIsBackgroundTime 60000 and a positive background timestamp taken
            // 90000 ms ago, 90000 > 60000, so the request is not sent and the callback gets error
            // -121.
            if (!request.badNetworkConfig.sendWhenAppIsBackground &&
                    FoundationContextHolder.getAppOnBackgroundTime() > 0 &&
                    System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > request.badNetworkConfig.appIsBackgroundTime) {
                //当前在后台超过设定时间，不发送请求
                LogUtil.e("CTHTTPClient-NetworkWrapper", "退出后台超过" + (System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime()) + "服务不发送:" + request.getUrl());
                final CTHTTPError error = new CTHTTPError();
                error.exception = new CTHTTPException(-121, "sendHTTPRequestUntilResponse background exception", new IllegalArgumentException("background exception"));
                // When callbackToMainThread is set, onError is posted through ThreadUtils;
                // otherwise it runs on the calling thread.
                if (request.callbackToMainThread) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error);
                        }
                    });
                } else {
                    callback.onError(error);
                }
            } else {
                // The retry count, delay, sendFinally flag and url all come from the request's
                // config, and BadNetworkUtils decides when the runnable runs. The runnable checks
                // the network again before sending, so a still-unreachable network ends in error
                // -100 instead of a send.
                BadNetworkUtils.doUntilNetworkAvailable(new Runnable() {
                    @Override
                    public void run() {
                        //网络不可达时直接回调错误
                        if (!NetworkStateUtil.checkNetworkState()) {
                            final CTHTTPError error = new CTHTTPError();
                            error.exception = new CTHTTPException(-100, "sendHTTPRequestUntilResponse no network", new IllegalArgumentException("no network exception"));
                            if (request.callbackToMainThread) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(error);
                                    }
                                });
                            } else {
                                callback.onError(error);
                            }
                        } else {
                            executor.sendRequest(request, callback);
                        }
                    }
                }, request.badNetworkConfig.retryCount, request.badNetworkConfig.retryDelay, request.badNetworkConfig.sendFinally, request.url);
            }
        }
    }

    /**
     * isPreload is later reported as "1" by CTHTTPEventManager.logHTTPRequestMetrics. Going
     * through sendRequest keeps the init check and the block queue in force.
     */
    public <M> void preLoadRequest(final CTHTTPRequest<M> request, CTHTTPCallback<M> callback) {
        request.isPreload = true;
        sendRequest(request, callback);
    }

    public <M> void preLoadRequest(final CTHTTPRequest<M> request) {
        request.isPreload = true;
        // The request still runs and is reported, but its result is discarded by this empty
        // callback.
        sendRequest(request, new CTHTTPCallback<M>() {
            @Override
            public void onResponse(CTHTTPResponse<M> response) {

            }

            @Override
            public void onError(CTHTTPError error) {

            }
        });
    }

    /**
     * @param requestTag: 请求
     * @Usage 取消请求
     */
    public void cancelRequest(CTHTTPRequest requestTag) {
        // Both overloads require init and pass the request object or its tag string to the
        // executor.
        checkInit();
        executor.cancelRequest(requestTag);
    }

    public void cancelRequest(String requestTag) {
        checkInit();
        executor.cancelRequest(requestTag);
    }

    /**
     * 移除缓存
     *
     * @param cacheKey
     */
    public void removeCache(String cacheKey) {
        checkInit();
        executor.removeCache(cacheKey);
    }

    /**
     * Reads the entry stored under cacheKey and turns it into a typed response with the given
     * deserialize policy and class.
     */
    public <M> CTHTTPResponse<M> getCache(String cacheKey, ICTHTTPResponseDeserializePolicy responseDeserializePolicy, Class<M> cls) {
        checkInit();
        return executor.getCache(cacheKey, responseDeserializePolicy, cls);
    }

    /**
     * Returns the executor's answer for this url. Throws if init has not run.
     */
    public boolean isOnRoad(String url){
        checkInit();
        return executor.idOnRoad(url);
    }

    public boolean hasCache(String cacheKey){
        checkInit();
        return executor.hasCache(cacheKey);
    }

    /**
     * Selects the transport. CTHTTPEventManager reports proxy status only for HTTP and flags SOTP
     * in metrics.
     */
    public enum PipeType {
        HTTP, SOTP
    }

    /**
     * 请求详情
     */
    public static class RequestDetail {
        /**
         * RequestDetail holds per-request state shared by the executor and the event manager. from
         * becomes fromCode in the metrics record.
         */
        public String from; //发送请求的上层接口名
        public String requestTag;  //请求TAG
        public Map<String, String> httpHeaders;
        public CTHTTPRequest.HTTPMethod method;
        public Map<String, String> extLogInfo;
        public String url;
        public MediaType mediaType = MediaType_JSON;
        public byte[] bodyBytes;

        /**
         * Timeout in milliseconds, 15000 by default.
         */
        public long timeout = 15 * 1000L; //超时时间
        public long startTime; //请求的开始时间
        public long startExecuteTime;
        /**
         * Initialized from timeout when the object is constructed, so a timeout assigned later
         * does not change remainTimeout.
         */
        public long remainTimeout = timeout; //剩余超时时间
        public Boolean enableRoad; //使用独立链路还是public链路。
        protected ICTHTTPConvertProvider serializePolicy; //序列化策略
        protected Class responseClass; //返回的类
        public boolean needMetrics; // 是否上报metrics备注 ：具体字段应该到  {@see CTHTTPEventManager#logHTTPRequestMetrics}查看
        public RetryConfig retryConfig; //重试配置
        /**
         * Defaults to true. The metrics record reports needRetry as the negation of this flag.
         */
        public boolean disableRetry = true; //是否禁用重试策略
        public boolean fromOnRoad;  //是否命中独立链路
        public ICTHTTPCachePolicy cachePolicy;
        public CacheConfig cacheConfig = null;  //缓存配置
        /**
         * Together with fromOnRoad and fromDisk, printed in the success debug log of
         * performRequestFinish.
         */
        public boolean fromCache = false;  //是否命中缓存 包括磁盘缓存
        public boolean fromDisk = false;
        public boolean isPreload = false; //是否是预加载请求
        public boolean isSOARequest = false; //是否是SOA链路的请求。
        public boolean useCommonHead = false;
        public boolean enableEncrypt = false;
        public PipeType pipeType = PipeType.HTTP;
        public boolean callbackToMainThread = true; //是否回调到主线程
        /**
         * Package-private and volatile, so a change made on another thread is seen at once.
         */
        volatile boolean disableCallback = false;

        // 序列化耗时
        public long serializeStartTime;
        /**
         * Metrics report (end - start) / 1000 as text, e.g. start 1000 and end 1250 give "0.25".
         * Fields left at 0 give "0.0".
         */
        public long serializeEndTime;
        // 反序列化耗时
        public long deserializeStartTime;
        /**
         * Used the same way as the serialize pair above to report deserialTime.
         */
        public long deserializeEndTime;
    }

    /**
     * Serializable, so cache entries can go through Java serialization.
     */
    public static class CacheResponse implements Serializable {
        public String cacheKey;
        public long expireTime;//缓存多长时间
        public long saveCacheTime;
        public int statusCode;
        public Map<String, String> headers;
        public byte[] data;
        public long cachedTime = -1;//从缓存获取数据
        public boolean fromDisk = false;
    }

    public static class CacheConfig {

        /**
         * 300 * 1000, which is 300000, the expiry each constructor keeps unless it is given
         * another value.
         */
        public long expireTime = 300 * 1000;
        public boolean removeCacheWhenUsedOnce; //当缓存使用一次之后就移除
        public boolean enableCache = true;  //是否启用缓存
        public boolean readCache = true; //是否读取缓存
        public CacheLocation cacheLocation = CacheLocation.MEM; //存储在那个位置。
        public String cacheKey; //用户指定Key

        /**
         * Each constructor sets only its arguments. Other fields keep their defaults: enableCache
         * true, readCache true, location MEM, no cacheKey, removeCacheWhenUsedOnce false.
         */
        public CacheConfig(long expireTime) {
            this.expireTime = expireTime;
        }

        public CacheConfig(long expireTime, CacheLocation location) {
            this.expireTime = expireTime;
            this.cacheLocation = location;
        }

        public CacheConfig(long expireTime, boolean enableCache, CacheLocation location) {
            this.expireTime = expireTime;
            this.enableCache = enableCache;
            this.cacheLocation = location;
        }

        public CacheConfig(long expireTime, boolean enableCache, String cacheKey, CacheLocation location) {
            this.expireTime = expireTime;
            this.enableCache = enableCache;
            this.cacheKey = cacheKey;
            this.cacheLocation = location;
        }

        /**
         * expireTime keeps its 300000 default here.
         */
        public CacheConfig(boolean enableCache) {
            this.enableCache = enableCache;
        }

        public enum CacheLocation {
            MEM, MEN_DISK
        }
    }

    public static class RetryConfig {
        /**
         * By default at most one retry, with no extra timeout added to it.
         */
        public int maxRetryCount = 1;
        public long increaseTimeOut = 0;//重试请求时的超时时间叠加
    }

    /**
     * Guard used by sendRequest and the cancel and cache methods. It throws an unchecked
     * exception, so callers do not have to declare it.
     */
    private void checkInit() {
        if (!initialized) {
            throw new RuntimeException("CTHTTPClient not initialized");
        }
    }

}
