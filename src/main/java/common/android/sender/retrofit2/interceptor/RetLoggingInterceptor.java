/*
 * OkHttp interceptor that logs each request's URL, method and headers before passing it on.
 * Logging is skipped when the request carries a NothingPrintLog header whose value is exactly
 * "true".
 */
package common.android.sender.retrofit2.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : 请求日志打印拦截器
 *
 *
 * </pre>
 */
@SuppressWarnings("WeakerAccess")
public class RetLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startNs = System.nanoTime();
        Request request = chain.request();
        final Headers headers = request.headers();
        // The marker header is only read, not removed, so it is still sent with the request. The
        // comparison is case-sensitive, so a value of "TRUE" is still logged.
        if (!"true".equals(headers.get("NothingPrintLog"))) {
            Logger.d("Sending request %s%n%s%n%s", request.url(), request.method(), headers);
        }
        return chain.proceed(request);
    }

}
