package common.android.sender.retrofit2.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <pre>
 * @describe : 请求异常重试拦截器
 *
 *
 * </pre>
 */
public class RetNetworkInterceptor implements Interceptor {

    private final int maxTryCount;

    public RetNetworkInterceptor() {
        this(3);
    }

    public RetNetworkInterceptor(int tryCount) {
        maxTryCount = tryCount;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        if (response == null) {
            return null;
        }
        // 4xx is treated as a client error and returned without retrying.
        if (response.code() >= 400 && response.code() < 500) {
            //请求异常为客户端问题，不重试
            return response;
        }
        try {
            int tryCount = 0;
            // Up to maxTryCount extra calls after the first. The default of 3 gives at most 4
            // attempts. An exception while retrying ends the loop and returns the last response
            // obtained; one from the first call propagates.
            while (!response.isSuccessful() && tryCount < maxTryCount) {
                response = chain.proceed(request);
                tryCount++;
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return response;
    }

}
