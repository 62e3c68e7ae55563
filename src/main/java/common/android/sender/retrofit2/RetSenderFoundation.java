/*
 * Static entry point that prepares sending. init stores the application context,
 * createDefOkHttpClientBuilder and createDefRetrofitBuilder produce default builders, and
 * initDefPrams registers a pair of builders plus default options in RetHttpSendHandle under one
 * key. init must run before initDefPrams and createDefOkHttpClientBuilder, since both use the
 * stored context.
 */
package common.android.sender.retrofit2;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.converter.RetGsonConverterFactory;
import common.android.sender.retrofit2.model.RetSenderOptions;
import common.android.sender.retrofit2.utils.RetUtils;

import io.reactivex.internal.functions.ObjectHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RetSenderFoundation {
    public static final String DEVICE_TYPE = "android";
    public static final String DEVICE_TYPE_APP = "app";
    public static int appVersionBuild;
    public static String appVersionName;
    /**
     * Null until init runs; createDefOkHttpClientBuilder reads it without a check.
     */
    public static Context context;

    public static void init(@NonNull Context context) {
        // Keeps the application context rather than the passed one, so an Activity given here is
        // not held.
        RetSenderFoundation.context = context.getApplicationContext();
    }

    public static void initDefPrams(@NonNull String onlyKey,
                                    @NonNull OkHttpClient.Builder okHttpClientBuilder,
                                    @NonNull Retrofit.Builder retrofitBuilder,
                                    @NonNull RetSenderOptions defaultOptions
    ) {
        // All checks run before any write, so a failed check leaves RetHttpSendHandle unchanged.
        ObjectHelper.requireNonNull(onlyKey, "cacheKey is null");
        RetUtils.checkRequire();
        ObjectHelper.requireNonNull(context, "context is null, Please call the iRetSenderFoundation.nit function");
        ObjectHelper.requireNonNull(defaultOptions, "defaultOptions is null");
        ObjectHelper.requireNonNull(retrofitBuilder, "Retrofit.Builder is null");
        ObjectHelper.requireNonNull(okHttpClientBuilder, "OkHttpClient.Builder is null");
        // 默认配置
        RetHttpSendHandle.instance().cacheRetrofitBuilder.put(onlyKey, retrofitBuilder);
        RetHttpSendHandle.instance().cacheOkHttpClientBuilder.put(onlyKey, okHttpClientBuilder);
        RetHttpSendHandle.instance().init(defaultOptions);
    }

    // OkHttpClient.Builder 的封装
    public static OkHttpClient.Builder createDefOkHttpClientBuilder(boolean isDev) {
        // 缓存大小
        final int cacheSize = 10 * 1024 * 1024;
        // 缓存地址
        final File httpCacheDirectory = RetUtils.createFile(context.getCacheDir(), "SendCache");
        // Disk response cache limited to 10 * 1024 * 1024 = 10,485,760 bytes.
        final Cache cache = new Cache(httpCacheDirectory, cacheSize);
        // Read, write and connect timeouts all use DEFAULT_TIMEOUT, 10 seconds.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .retryOnConnectionFailure(true)
                .readTimeout(RetHttpSendHandle.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(RetHttpSendHandle.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(RetHttpSendHandle.DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        // 仅在开启时使用 RetSSLSocketClient 的证书与主机校验
        if (isDev) {
            // When isDev is true, the socket factory and hostname verifier from RetSSLSocketClient
            // replace OkHttp's defaults; if the factory could not be built, the builder keeps its
            // default TLS setup.
            Pair<SSLSocketFactory, X509TrustManager> sslFactory = RetSSLSocketClient.getSSLSocketFactoryPair();
            if (sslFactory.first != null) {
                Logger.d("sslSocketFactory");
                builder.sslSocketFactory(sslFactory.first, sslFactory.second)
                        .hostnameVerifier(RetSSLSocketClient.getHostnameVerifier());
            }
        }
        return builder;
    }

    // Retrofit.Builder 的封装
    public static Retrofit.Builder createDefRetrofitBuilder(OkHttpClient.Builder okBuilder, String httpsUrl) {
        // The OkHttp client is built once here from okBuilder, so later changes to okBuilder do
        // not reach this Retrofit.Builder. baseUrl throws for a malformed URL, and Retrofit
        // requires a base URL with a path to end in "/".
        return new Retrofit.Builder()
                .baseUrl(httpsUrl)
                .client(okBuilder.build())
                .addConverterFactory(RetGsonConverterFactory.create(RetJsonFactory.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
