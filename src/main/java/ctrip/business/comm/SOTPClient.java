/*
 * Sends SOTP business requests on a background pool and gives each request at most one response
 * through the caller's callback. While blocking is on, a request waits in SOTPRequestBlockQueue.
 * Otherwise it gets a token and goes to the send pool. There a task is built, the cache is
 * checked, a timeout is armed on the timer pool, and the request goes out through an on-load
 * handler or AsyncExecutors. The cache hit, the timeout and the finish callback all meet in one
 * WrapSOTPCallback per request. Only the first of them delivers a response. Thread state keyed by
 * the token is set before sending and is removed once the callback has run or the task turns out
 * to be cancelled.
 */
package ctrip.business.comm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.ErrorCodeFromServerEnum;
import ctrip.business.ThreadStateEnum;
import ctrip.business.ThreadStateManager;
import ctrip.business.cache.CacheConfig;
import ctrip.business.handle.ObjectSerializer;
import ctrip.business.ipstrategyv2.IPStrategyDispatcher;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SOTP协议的请求
 */
public class SOTPClient {

    /**
     * Holder idiom: the single client is built on the first getInstance call, and JVM class
     * initialisation keeps that build to one.
     */
    private static class InstanceHolder{
        public  static final SOTPClient instance = new SOTPClient();
    }

    public static SOTPClient getInstance(){
        return InstanceHolder.instance;
    }

    private SOTPClient(){}

    /**
     * 发送请求前是否刷新ClientID
     */
    private boolean refreshClientId = false;

    //定时线程池，只用于发射定时任务
    private ScheduledExecutorService timeoutService = java.util.concurrent.Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Timer threads only fire timeouts; the timeout work itself is handed back to
            // sendService so these two threads are never held by callbacks.
            return new Thread(r, "SOTPClient ScheduledExecutorService:" + SOTPClient.this);
        }
    });

    //真正提交服务用的线程池
    private ExecutorService sendService = new ThreadPoolExecutor(1, 1024, 1L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // With a SynchronousQueue every submit is handed straight to a thread, so a new thread
            // is started whenever none is idle, up to 1024. Idle extra threads die after one
            // second. A submit beyond 1024 busy threads is rejected by the default policy.
            return new Thread(r, "SOTPClient sendService:" + SOTPClient.this);
        }
    });


    /**
     * 是否在发送请求前刷新ClientID
     * @param enable 是否启用
     */
    public void enableRefreshClientId(boolean enable){
        // Read on every later send, so switching it affects requests sent from then on.
        refreshClientId = enable;
    }


    /**
     * 发送SOTP请求
     * @param requestEntity 请求实体
     * @param callback 回调
     * @return token 返回请求唯一标识，可用于取消请求；请求被阻塞时返回空串
     */
    public String sendSOTPRequest(BusinessRequestEntity requestEntity, SOTPCallback callback){
        // A blocked request gets no token here and the caller receives an empty string. The
        // request only gets a token when swipeBlockQueue resends it through this method.
        if (SOTPRequestBlockQueue.getInstance().needBlock()) {
            SOTPRequestBlockQueue.getInstance().putIntoBlockQueue(requestEntity, callback);
            return "";
        } else {
            return sendSOTPRequestInner(requestEntity, callback);
        }
    }

    /**
     * 发送SOTP请求
     * @param requestEntity 请求实体
     * @param sotpCallback 回调
     *
     */
    private String sendSOTPRequestInner(final BusinessRequestEntity requestEntity, final SOTPCallback sotpCallback) {
        //如果需要刷新ClientID，则刷新一下
        if (refreshClientId) {
            // Executors here is the package's own class, not java.util.concurrent.Executors, which
            // is why the timer pool spells out the full JDK name.
            Executors.refreshClientIDIfNeed();
        }

        //token为请求唯一标识，为空时生成一个
        String token = requestEntity.getToken();
        if (TextUtils.isEmpty(token)) {
            // Produces a token of the form SOTP_<currentTimeMillis>_<nanoTime>, and writes it back
            // to the entity so cancelTask and the task share it.
            token = "SOTP_" + System.currentTimeMillis() + "_" + System.nanoTime();
            requestEntity.setToken(token);
        }
        //状态设置为 activite
        ThreadStateManager.setThreadState(token, ThreadStateEnum.activite);
        //记录一下总体请求开始时间
        requestEntity.setInQueueTimeMills(System.currentTimeMillis());

        // An empty cache key is filled from the request bean, so cache lookups and stores key on
        // the bean's own cacheKey.
        CacheConfig cache = requestEntity.getCacheConfig();
        if (cache != null && TextUtils.isEmpty(cache.cacheKey) && requestEntity.getRequestBean() != null) {
            cache.cacheKey = requestEntity.getRequestBean().cacheKey();
        }
        // The extension flag is only ever turned on here, never off, so a caller's own true
        // setting is kept.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().useHeadV6()) {
            requestEntity.setSupportExtention(true);
        }

        //执行请求
        sendService.submit(new Runnable() {
            @Override
            public void run() {
                // 正式执行请求逻辑
                final Task task = Executors.createTask(requestEntity);
                //记录发起请求的时间
                task.setStartTimeMills(System.currentTimeMillis());
                //排队耗时
                task.setInQueueTimeMills(requestEntity.getInQueueTimeMills());
                // The task is tagged "v2" for this path.
                task.setApiVersion("v2");
                logRequest(requestEntity.getRequestBean(), requestEntity);
                // One wrapper per request, shared by the cache-hit, timeout and finish paths so
                // whichever fires first is the only one delivered.
                final WrapSOTPCallback wrapSOTPCallback = new WrapSOTPCallback(sotpCallback);
                //任务初始化有问题
                if(!task.isSuccess() || task.isCanceled()){
                    // A task that failed to initialize reports its failure through the callback;
                    // a cancelled one only has its thread state cleared.
                    wrapSOTPCallback.invokeCallback(task, assembleResponse(task, requestEntity), requestEntity);
                    return;
                }

                //预加载不走缓存
                if (!requestEntity.isPreLoad) {
                    // The cache is skipped for preloads. A hit is only used when a callback is
                    // present, so a request with a null callback always goes to the network.
                    BusinessResponseEntity cacheResponse = CommConfig.getInstance().getCacheHandler().getCache(task, requestEntity);
                    if (cacheResponse != null && sotpCallback != null) {
                        //缓存命中
                        task.setResponseLength(cacheResponse.getResponseLength());
                        wrapSOTPCallback.invokeCallback(task, cacheResponse, requestEntity);
                        // The toast is posted because this code runs on a send-pool thread, not
                        // the UI thread.
                        if (LogUtil.toastLgEnable()) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FoundationContextHolder.getContext(), requestEntity.getRequestBean().getRealServiceCode() + "使用缓存"  , Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        return;
                    }
                }
                //否则走正常逻辑
                long timeoutInterval = requestEntity.getTimeoutInterval();

                // The timeout is armed before the on-load check, so a request taken over by the
                // on-load handler can still time out through this wrapper.
                final ScheduledFuture<?> scheduledFuture = timeoutService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Only a task that is not cancelled gets the timeout failure. The failure
                        // is marked TIMEOUT_FAIL, reported to the IP strategy, and the connection
                        // may be reset before the response is assembled from that failed task.
                        if (!task.isCanceled()) {
                            //如果还没被取消
                            sendService.submit(new Runnable() {
                                @Override
                                public void run() {
                                    //超时发送失败，更新状态
                                    task.setFailType(TaskFailEnum.TIMEOUT_FAIL);
                                    //超时上报
                                    IPStrategyDispatcher.getDefaultServerIPStrategy().reportTaskResult(task.getIpForLog(), task.getPortForLog(), task.getFailType());
                                    //请求sotp超时，重置连接
                                    AsyncExecutors.resetConnectionIfNeed(task);

                                    //sotp回调
                                    BusinessResponseEntity response = assembleResponse(task, requestEntity);
                                    wrapSOTPCallback.invokeCallback(task, response, requestEntity);
                                }
                            });
                        }
                    }
                }, timeoutInterval, TimeUnit.MILLISECONDS);

                // When the handler accepts the request, it owns the delivery through the wrapper,
                // and no socket send is made here.
                if (CommConfig.getInstance().getOnLoadHandler() != null &&
                        CommConfig.getInstance().getOnLoadHandler().requestOnLoad(task, requestEntity, wrapSOTPCallback)) {
                    return;
                }
                AsyncExecutors.doServiceWithAsyncSocketAsync(task, new Task.OnTaskFinishCallback(){

                    @Override
                    public void onFinish() {
                        // Passing false leaves a timeout that is already running uninterrupted;
                        // the wrapper then keeps whichever delivery came first.
                        scheduledFuture.cancel(false);

                        //退异步到异步线程
                        sendService.submit(new Runnable(){
                            @Override
                            public void run(){
                                BusinessResponseEntity response = assembleResponse(task, requestEntity);

                                //回调
                                wrapSOTPCallback.invokeCallback(task, response, requestEntity);
                                // After this request's own callback, the on-load handler is given
                                // the same response and task for the callbacks it holds.
                                if (CommConfig.getInstance().getOnLoadHandler() != null) {
                                    CommConfig.getInstance().getOnLoadHandler().invokeOnLoadCallbacks(requestEntity, response, task);
                                }
                            }
                        });
                    }
                });
            }
        });
        return token;
    }


    /**
     * 预加载
     * @param requestEntity {@link BusinessRequestEntity}
     * @return token 返回请求的唯一标志
     */
    public String preLoadRequest(BusinessRequestEntity requestEntity){
        //进行预加载，回调为空实现
        requestEntity.isPreLoad = true;
        // Preloads share the blocking check, so a blocked preload also returns an empty token. Its
        // callback ignores the response; the preload flag only keeps the cache lookup from
        // running.
        return sendSOTPRequest(requestEntity, new SOTPCallback() {
            @Override
            public void onResponse(BusinessResponseEntity responseEntity, SOTPError error) {

            }
        });
    }

    /**
    * 获取缓存
    * @param key 缓存key
    */
    public BusinessResponseEntity getCacheFromKey(String key) {
        return CommConfig.getInstance().getCacheHandler().getCacheFromKey(key);
    }

    /**
     * 移除缓存
     * @param key 缓存key
     */
    public void removeCache(String key) {
        // Delegates to the configured cache handler, like getCacheFromKey.
        CommConfig.getInstance().getCacheHandler().removeCache(key);
    }

    /**
     * 取消请求
     * @param token 请求唯一标识
     */
    public void cancelTask(String token) {
        // The token is logged only outside production.
        if (!CommLogUtil.isProductEnv()){
            CommLogUtil.e("SOTPClient-cancel:", token);
        }
        // Cancellation goes through Executors by token. Delivery then stops in WrapSOTPCallback,
        // which only clears the thread state for a cancelled task.
        Executors.cancelService(token);
    }
    /**
     * 创建 Response 对象
     */
    private BusinessResponseEntity assembleResponse(Task task, BusinessRequestEntity requestEntity) {
        // The response is built from the task's result, typed by the entity's response class.
        return Executors.createResponse(task, requestEntity, requestEntity.getResponseClass());
    }

    /**
     * 请求报文打印
     */
    private static void logRequest(CtripBusinessBean requestBean, BusinessRequestEntity requestEntity) {
        // Dumps the request only outside production and only when the bean is present.
        if (!CommLogUtil.isProductEnv() && requestBean != null) {
            String time = DateUtil.getCurrentTime();
            ObjectSerializer.dump("\n--SOTPClient请求报文--[" + requestBean.getRealServiceCode() + "]:" +
                    requestEntity.getToken() + "," + time + "--请求报文--", requestBean);
        }
    }

    /**
     * 返回报文打印
     */
    private static void logResponse(Task task, CtripBusinessBean requestBean, BusinessResponseEntity responseEntity, BusinessRequestEntity requestEntity) {
        if (!CommLogUtil.isProductEnv() && requestBean != null && responseEntity != null) {
            String time = DateUtil.getCurrentTime();
            ObjectSerializer.dump("\n--SOTPClient返回报文--[" + requestBean.getRealServiceCode() + "]:" +
                    requestEntity.getToken() + "," + time + ",,是否来自缓存：" + responseEntity.isFromCache() + ",是否来自在途：" + task.isOnLoad() +
                            ",缓存时长：" + responseEntity.getCachedTime() + ",缓存时间戳：" + responseEntity.getSaveCacheTimestamp() +
                            "--返回报文----", responseEntity.getResponseBean());

            // Also logs the task's serial number and fail-type code alongside the dumped body.
            CommLogUtil.e("AsyncConnection-Response", task.getSerialNumberString() + ":" + task.getFailTypeCode());
        }
    }

    /**
     * 包装的SOTPCallback，确保SOTPCallback只被执行一遍
     */
    public static class WrapSOTPCallback {
        /**
         * volatile makes the flag visible across the timer, finish and cache threads. The check
         * and the set happen together under the wrapper's lock.
         */
        volatile boolean invokedCallback;
        private SOTPCallback sotpCallback;

        /**
         * A null callback is allowed; invokeCallback still logs the task, marks the request status
         * and clears the thread state.
         */
        public WrapSOTPCallback(SOTPCallback sotpCallback) {
            this.sotpCallback = sotpCallback;
        }

        public void invokeCallback(final Task task, final BusinessResponseEntity responseEntity, final BusinessRequestEntity requestEntity) {
            // The check and the set share this lock, so of two paths arriving together only one
            // gets past it; the rest of the method runs outside the lock.
            synchronized (this) {
                if (invokedCallback) {
                    return;
                }
                invokedCallback = true;
            }
            Executors.logTask(task, requestEntity, responseEntity);
            // A cancelled task reaches no caller; only its thread state is removed.
            if (task.isCanceled()) {
                ThreadStateManager.removeThreadState(task.getToken());
                return;
            }

            // The request counts as a business success only when the task succeeded, was not
            // cancelled, produced a response, and the response state check against "0" passes. The
            // fromRoad mark and the proxy's status report both follow this flag.
            boolean businessSuccess = task.isSuccess() && !task.isCanceled() && responseEntity != null &&
                    responseEntity.getResponseState() == "0";
            if(businessSuccess) {
                responseEntity.setFromRoad(task.isOnLoad());
            }
            HttpServiceProxyClient.getInstance().markSotpRequestStatus(businessSuccess, System.currentTimeMillis());

            final boolean businessSuccessTmp = businessSuccess;

            Runnable run = new Runnable() {
                @Override
                public void run() {
                    // A null response maps to CREATE_RESPONSE_ERROR; a success maps to no error;
                    // any other response passes on its server error code and info.
                    SOTPError error = null;
                    //空response特殊处理
                    if(responseEntity == null){
                        error = new SOTPError(SOTPError.CREATE_RESPONSE_ERROR, "创建 Response 失败");
                    }
                    //不为空
                    else if (businessSuccessTmp) {
                        error = null;
                    } else{
                        error = new SOTPError(responseEntity.getErrorCode(), responseEntity.getErrorInfo());
                    }

                    //赋予失败原因
                    if(responseEntity != null && error != null){
                        error.failDetail = responseEntity.getFailType();
                    }

                    //打印返回报文
                    logResponse(task, requestEntity.getRequestBean(), responseEntity, requestEntity);
                    //回调
                    if (sotpCallback != null) {
                        sotpCallback.onResponse(responseEntity, error);
                    }

                    // The state is cleared after the caller's callback, so with a main-thread
                    // callback this happens on the UI thread once onResponse returns.
                    ThreadStateManager.removeThreadState(task.getToken());
                }
            };

            //回调确定到主线程还是子线程
            if(requestEntity.callbackToMainThread){
                //主线程
                ThreadUtils.runOnUiThread(run);
            }else{
                //子线程
                run.run();
            }
        }
    }

    /**
     * SOTP请求返回
     */
    public interface SOTPCallback {
        /**
         * 返回
         * @param responseEntity responseEntity
         * @param error SOTPError, null if没有错误
         */
        void onResponse(BusinessResponseEntity responseEntity, SOTPError error);
    }

    /**
     * SOTP 返回错误
     */
    public static class SOTPError {
        /**
         * 两个特殊的errorcode
         */
        public static final int CREATE_RESPONSE_ERROR = 2300001;
        /**
         * These codes are raised on the client, not returned by the server; here only
         * CREATE_RESPONSE_ERROR is raised, for a null response.
         */
        public static final int PARSE_RESPONSE_ERROR = 2300002;
        public int errorCode;
        public String errorInfo;
        /**
         * Starts as the NULL enum constant rather than a null reference.
         */
        public ErrorCodeFromServerEnum errorCodeFromServer = ErrorCodeFromServerEnum.NULL;
        /**
         * Set from the response's fail type whenever a response exists and an error is raised.
         */
        public TaskFailEnum failDetail;

        public SOTPError(int errorCode, String errorInfo) {
            this.errorCode = errorCode;
            this.errorInfo = errorInfo;
        }

        @Override
        public String toString() {
            return "SOTPError{" +
                    "errorCode=" + errorCode +
                    ", errorInfo='" + errorInfo + '\'' +
                    ", errorCodeFromServer=" + errorCodeFromServer +
                    ", failDetail=" + failDetail +
                    '}';
        }
    }
}
