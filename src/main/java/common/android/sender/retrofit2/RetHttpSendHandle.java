/*
 * Shared handle, reached through instance(), that turns Retrofit builders into API service proxies
 * and runs RxJava requests through a RetBaseObserver. RetSenderFoundation.initDefPrams first
 * registers a Retrofit.Builder under a key and passes default options to init. createService then
 * builds a proxy from a passed builder or the cached one, and caches the proxy under the same key.
 * sendRequest subscribes on the io scheduler, observes on the Android main thread and hands
 * results to the callback through the observer. A separate list of API names lets callers mark,
 * query and clear running calls by name.
 */
package common.android.sender.retrofit2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.callback.IRetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.model.RetSenderOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * http send request handle.
 */
@SuppressWarnings("unchecked")
public final class RetHttpSendHandle {
    /**
     * Built API service proxies keyed by cache key; every access to this map goes through one of
     * the synchronized methods below.
     */
    private final HashMap<Object, Object> cacheApiService = new HashMap<>();
    /**
     * Filled by RetSenderFoundation.initDefPrams and read by createService when no builder is
     * passed in.
     */
    public final HashMap<Object, Retrofit.Builder> cacheRetrofitBuilder = new HashMap<>();
    public final HashMap<Object, OkHttpClient.Builder> cacheOkHttpClientBuilder = new HashMap<>();
    /**
     * Set by init; getDefaultOptions builds a default RetSenderOptions in its place if init was
     * never called.
     */
    private RetSenderOptions defaultOptions;
    /**
     * Created lazily by checkAndCreateRunningList as a synchronized LinkedList; it stays null
     * until first created, and the query methods treat null as empty.
     */
    private volatile List<String> serviceRunningList;
    /**
     * 默认超时时间
     */
    public static final int DEFAULT_TIMEOUT = 10;

    public static final int DEFAULT_DEBUG_TIMEOUT = 30;
    /**
     * 默认连接超时时间
     */
    public static final int DEFAULT_TIMEOUT_CONNECT = 10;

    // 单一实例
    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE when instance() is first called, and class
         * initialization runs that creation once.
         */
        private static final RetHttpSendHandle INSTANCE = new RetHttpSendHandle();
    }

    public static RetHttpSendHandle instance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces any earlier defaults on each call; a null argument makes requireNonNull throw
     * NullPointerException.
     */
    public final void init(RetSenderOptions defaultOptions) {
        this.defaultOptions = defaultOptions;
        ObjectHelper.requireNonNull(this.defaultOptions, "Default RetSenderOptions is null");
    }

    @NonNull
    public RetSenderOptions getDefaultOptions() {
        // Without init, a Builder with its own defaults is built on first use and kept for later
        // calls.
        if (defaultOptions == null) {
            defaultOptions = new RetSenderOptions.Builder().build();
        }
        return defaultOptions;
    }

    @NonNull
    public RetSenderOptions getSenderOptions(boolean showProgressDialog) {
        // When the flag already matches, the shared defaults are returned; otherwise a new object
        // is built from the defaults' newBuilder with only showProgressDialog set. E.g. defaults
        // false and argument true give a new object, while argument false returns the defaults
        // themselves.
        if (getDefaultOptions().showProgressDialog() != showProgressDialog) {
            return getDefaultOptions().newBuilder().showProgressDialog(showProgressDialog).build();
        } else {
            return getDefaultOptions();
        }
    }


    /**
     * Uses the passed builder as is, or falls back to the one cached under cacheKey, and returns
     * null when neither exists. Only the fallback path stores the built proxy under cacheKey, so a
     * passed builder leaves the cache unchanged. Each call builds a new Retrofit instance before
     * creating the proxy.
     */
    public final <T> T createService(Retrofit.Builder retrofitBuilder, @NonNull Class<T> apiServiceClass, String cacheKey) {
        boolean isCacheRetrofitBuilder = false;
        if (retrofitBuilder == null) {
            retrofitBuilder = cacheRetrofitBuilder.get(cacheKey);
            isCacheRetrofitBuilder = true;
        }
        if (retrofitBuilder == null) return null;
        Object apiService = retrofitBuilder.build().create(apiServiceClass);
        if (isCacheRetrofitBuilder && apiService != null) {
            putCacheApiService(cacheKey, apiService);
        }
        return (T) apiService;
    }

    /**
     * Null means the shared defaults from getDefaultOptions.
     */
    public final RetSenderOptions warpOptions(@Nullable RetSenderOptions options) {
        return options == null ? getDefaultOptions() : options;
    }

    /**
     * Subscribes the observable as given, without the io and main-thread transformer, so it runs
     * on whatever schedulers it already carries; sendRequest adds that threading.
     */
    public final <T extends IRetResponse> void subscribe(@NonNull Context context, @Nullable RetSenderOptions options,
                                                         @NonNull Observable<T> observable,
                                                         @Nullable IRetSenderCallback<T> callBack) {
        final RetBaseObserver<T> baseObserver = new RetBaseObserver<>(context, warpOptions(options), callBack);
        observable.subscribe(baseObserver);
    }

    public final <T extends IRetResponse> void sendRequest(@NonNull Context context,
                                                           Observable<T> observable,
                                                           @Nullable IRetSenderCallback<T> callBack) {
        // Null options resolve to the defaults inside getObserver.
        sendRequest(context, null, observable, callBack);
    }

    public final <T extends IRetResponse> void sendRequest(@NonNull Context context,
                                                           @Nullable RetSenderOptions options,
                                                           Observable<T> observable,
                                                           @Nullable IRetSenderCallback<T> callBack) {
        final RetBaseObserver<T> baseObserver = getObserver(context, options, callBack);
        // The transformer must be applied before subscribe so that work runs on io and the
        // observer's callbacks arrive on the main thread.
        observable.compose(getObservableTransformer())
                .subscribe(baseObserver);
    }

    public final <T> Observable<T> compose(Observable<T> observable) {
        return observable.compose(getObservableTransformer());
    }

    /**
     * Returns a new transformer on each call: subscribeOn(io) moves subscription and upstream work
     * off the caller's thread, and observeOn(mainThread) delivers items and terminal events on the
     * Android main thread.
     */
    public final <T> ObservableTransformer<T, T> getObservableTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final <T extends IRetResponse> RetBaseObserver<T> getObserver(
            @NonNull Context context,
            RetSenderOptions options,
            IRetSenderCallback<T> callBack) {
        return new RetBaseObserver<>(context, warpOptions(options), callBack);
    }

    /**
     * Synchronized so two first callers cannot each install a different list; the volatile field
     * makes the new list visible to the unsynchronized readers.
     */
    public synchronized void checkAndCreateRunningList() {
        if (serviceRunningList == null) {
            serviceRunningList = Collections.synchronizedList(new LinkedList<>());
        }
    }

    /**
     * Returns false when the list was never created or is empty; an exception from contains is
     * logged and also yields false.
     */
    public boolean isRunning(@NonNull String ApiName) {
        if (serviceRunningList != null && !serviceRunningList.isEmpty()) {
            try {
                return serviceRunningList.contains(ApiName);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
        return false;
    }

    /**
     * Does nothing if no list exists; a failure is logged, not thrown.
     */
    public void putStop(@NonNull String ApiName) {
        if (serviceRunningList != null && !serviceRunningList.isEmpty()) {
            try {
                serviceRunningList.remove(ApiName);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    /**
     * Empties the list but keeps the list object, so later putRunning calls reuse it.
     */
    public void putAllStop() {
        if (serviceRunningList != null && !serviceRunningList.isEmpty()) {
            try {
                serviceRunningList.clear();
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    // 存入正在执行的 API Service 名称
    public void putRunning(@NonNull String ApiName) {
        // First creates the list if needed, so a name can be recorded before any other list method
        // has run.
        checkAndCreateRunningList();
        try {
            // Skips a name already present, so calling putRunning twice with the same name in a
            // row leaves one entry.
            if (serviceRunningList.contains(ApiName)) return;
            serviceRunningList.add(ApiName);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    public synchronized void putCacheApiService(Object key, Object value) {
        cacheApiService.put(key, value);
    }

    /**
     * The cast is unchecked; a wrong type shows up as ClassCastException at the caller's
     * assignment, not here.
     */
    public synchronized <ApiService> ApiService getCacheApiService(Object key) {
        final Object apiService = cacheApiService.get(key);
        return apiService == null ? null : (ApiService) apiService;
    }

    public synchronized void removeCacheApiService(Object key) {
        cacheApiService.remove(key);
    }

    /**
     * A null or empty key list is a no-op; keys not in the map are ignored by HashMap.remove.
     */
    public synchronized void removeCacheApiServices(List<Object> keys) {
        if (keys == null || keys.isEmpty()) return;
        Stream.of(keys).forEach(cacheApiService::remove);
    }

    public synchronized void clearCacheApiService() {
        cacheApiService.clear();
    }

    /**
     * Collects the String keys that start with routeHead and drops all others, including
     * non-String keys. E.g. keys "user/a", "user/b" and 7 with prefix "user/" give "user/a" and
     * "user/b" in HashMap iteration order. A null routeHead makes startsWith throw.
     */
    public synchronized List<Object> getCacheApiServiceKeys(String routeHead) {
        return Stream.of(cacheApiService).<Object>map(entry -> {
            if (entry == null) return null;
            if (!(entry.getKey() instanceof String)) return null;
            final String key = (String) entry.getKey();
            if (key == null) return null;
            if (key.startsWith(routeHead)) return key;
            return null;
        }).filter(ob1 -> ob1 != null).toList();
    }
}
