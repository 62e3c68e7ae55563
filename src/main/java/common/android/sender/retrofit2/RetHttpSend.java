/*
 * Front end for building and reusing Retrofit API services and request observers. Each call
 * delegates to the RetHttpSendHandle singleton, whose service and Retrofit-builder caches are
 * shared by every RetHttpSend instance. A service is built on the first getService for a key and
 * returned from the cache after that.
 */
package common.android.sender.retrofit2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.ebkdebug.netWork.DebugInterceptor;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.callback.IRetSenderCallback;
import common.android.sender.retrofit2.interceptor.RetInterceptor;
import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.model.RetSenderOptions;

import io.reactivex.ObservableTransformer;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RetHttpSend {

    public <T> T getService(Object key) {
        // Returns null when nothing is cached under key, which is how the three-argument overload
        // knows it must build a service.
        return RetHttpSendHandle.instance().getCacheApiService(key);
    }

    /**
     * 获取 ApiService 实例
     *
     * @param baseUrl      网络请求的路径地址
     * @param serviceClazz ApiService 的 Class
     * @param key          ApiService 缓存的 Key
     * @param <T>          类型
     * @return ApiService 实例
     */
    public <T> T getService(@NonNull Class<T> serviceClazz, String baseUrl, String key) {
        T cacheApiService = this.getService(key);
        // On a cache hit baseUrl is not consulted, so a second call with the same key but another
        // URL returns the first service.
        if (cacheApiService == null) {
            Retrofit.Builder retrofitBuilder = RetSenderFoundation.createDefRetrofitBuilder(getDefOkHttpClientBuilder(), baseUrl);
            cacheApiService = createService(retrofitBuilder, serviceClazz, null);
            RetHttpSendHandle.instance().putCacheApiService(key, cacheApiService);
            // The Retrofit builder is cached under the same key as the service it produced.
            RetHttpSendHandle.instance().cacheRetrofitBuilder.put(key, retrofitBuilder);
            Logger.d("Create Service %s", baseUrl);
        }
        return cacheApiService;
    }

    public RetSenderOptions getDefaultOptions() {
        return RetHttpSendHandle.instance().getDefaultOptions();
    }

    public OkHttpClient.Builder getDefOkHttpClientBuilder() {
        // Uses the non-development settings by passing isDev as false.
        return createDefOkHttpClientBuilder(false);
    }

    public OkHttpClient.Builder createDefOkHttpClientBuilder(boolean isDev) {
        // OkHttp runs application interceptors in the order they were added: the logging one, set
        // to Level.NONE so it records nothing, then RetInterceptor, then DebugInterceptor.
        return RetSenderFoundation.createDefOkHttpClientBuilder(isDev)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(new RetInterceptor())
                .addInterceptor(new DebugInterceptor())
        ;
    }

    public final <ApiService> ApiService createService(Retrofit.Builder retrofitBuilder, Class<ApiService> serviceClazz, String baseUrl) {
        return RetHttpSendHandle.instance().createService(retrofitBuilder, serviceClazz, baseUrl);
    }

    public void reCreateService() {
        // Works on the shared handle, so the clearing affects every RetHttpSend instance.
        RetHttpSendHandle.instance().clearCacheApiService();
    }

    public <T> ObservableTransformer<T, T> getObservableTransformer() {
        return RetHttpSendHandle.instance().getObservableTransformer();
    }

    /**
     * 获取通用的 Observer
     *
     * @param context  activity 实例
     * @param callback 回调接口
     * @param <T>      模型数据
     * @return 通用的 Observer
     */
    public <T extends IRetResponse> RetBaseObserver<T> getObserver(@NonNull Context context, IRetSenderCallback<T> callback) {
        // Takes the handle's default options, so dialog and cancel behaviour follow the global
        // defaults.
        return getObserver(context, getDefaultOptions(), callback);
    }

    /**
     * 获取通用的 Observer
     *
     * @param context  activity 实例
     * @param options  请求选项
     * @param callback 回调接口
     * @param <T>      模型数据
     * @return 通用的 Observer
     */
    public <T extends IRetResponse> RetBaseObserver<T> getObserver(@NonNull Context context, RetSenderOptions options, IRetSenderCallback<T> callback) {
        return RetHttpSendHandle.instance().getObserver(context, options, callback);
    }
}
