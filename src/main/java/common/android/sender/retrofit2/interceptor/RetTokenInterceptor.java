/*
 * OkHttp interceptor that attaches a fixed token, under a configured header name, to requests that
 * lack that header.
 */
package common.android.sender.retrofit2.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : token拦截
 *
 *
 * </pre>
 */
public class RetTokenInterceptor implements Interceptor {

    private final String key;
    private final String token;

    public RetTokenInterceptor(String key, String token) {
        this.key = key;
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Nothing is added when the key or the token is null or empty, or when the request already
        // has a non-empty value for that header, so an existing value is never overwritten.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(request.header(key))) {
                request = request.newBuilder()
                        .header(key, token)
                        .build();
                return chain.proceed(request);
            }
        }
        return chain.proceed(request);
    }

}
