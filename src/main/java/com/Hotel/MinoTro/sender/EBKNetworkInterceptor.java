package com.Hotel.MinoTro.sender;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor of the sender: sees each request as it goes on the wire (after redirects)
 * and logs the connection it used and HTTP answers that are not successful.
 */
public class EBKNetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            Logger.w("HTTP %d %s on %s via %s", response.code(), response.message(), request.url(),
                    chain.connection() != null ? chain.connection().protocol() : "?");
        }
        return response;
    }
}
