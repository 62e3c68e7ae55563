/*
 * OkHttp interceptor that chooses cache or network for each request from current connectivity,
 * then rewrites the response Cache-Control so the cache stores it with set lifetimes. Online
 * requests are forced to the network, and their responses get the original request's Cache-Control
 * or a max-age fallback. Offline requests are forced to the cache, and their responses are marked
 * only-if-cached with a max-stale limit.
 */
package common.android.sender.retrofit2.interceptor;

import android.text.TextUtils;

import common.android.sender.retrofit2.RetSenderFoundation;
import common.android.sender.retrofit2.utils.RetNetWorkUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : 缓存Cache-Control
 *
 *
 * </pre>
 */
public class RetCacheControlInterceptor implements Interceptor {

    private final int maxAge;

    private final int maxStale;

    /**
     * Defaults are a max-age of 30 seconds and a max-stale of 60*60*24*7 = 604800 seconds, which
     * is seven days.
     */
    public RetCacheControlInterceptor() {
        this(30, 60 * 60 * 24 * 7);
    }

    public RetCacheControlInterceptor(int maxAge, int maxStale) {
        this.maxAge = maxAge;
        this.maxStale = maxStale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        // Connectivity is read once here, and that same value drives both the request branch and
        // the response branch.
        boolean networkAvailable = RetNetWorkUtils.isNetworkAvailable(RetSenderFoundation.context);
        if (!networkAvailable) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        } else {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .build();
        }
        response = chain.proceed(request);
        if (networkAvailable) {
            // This reads the request as it reached this interceptor, not the forced copy. With the
            // defaults, a call without its own Cache-Control therefore gets "public, max-age=30".
            String cacheControl = chain.request().cacheControl().toString();
            if (TextUtils.isEmpty(cacheControl)) {
                cacheControl = "public, max-age=" + this.maxAge;
            }
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl)
                    .build();
        } else {
            long maxStale = this.maxStale;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .build();
        }
        return response;
    }
}
