/*
 * OkHttp interceptor that replaces the User-Agent header of each request with a single configured
 * value.
 */
package common.android.sender.retrofit2.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : UserAgent拦截器
 *
 *
 * </pre>
 */
public class RetUserAgentIntercept implements Interceptor {

    private final String userAgentHeaderValue;

    public RetUserAgentIntercept(String userAgentHeaderValue) {
        this.userAgentHeaderValue = userAgentHeaderValue;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null or empty configured value leaves the request untouched, so it keeps whatever
        // User-Agent it already has.
        if (TextUtils.isEmpty(userAgentHeaderValue)) {
            return chain.proceed(request);
        }
        // Removing before adding leaves exactly one User-Agent value on the request.
        Request newRequest = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgentHeaderValue)
                .build();
        return chain.proceed(newRequest);
    }
}
