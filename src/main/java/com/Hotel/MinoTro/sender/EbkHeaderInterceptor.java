package com.Hotel.MinoTro.sender;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Prepares the headers a request leaves with: takes off the app-internal "SendLog" header (read by
 * EbkLoggingInterceptor), and asks for a JSON answer when the request does not say what it
 * accepts.
 */
public class EbkHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder()
                .removeHeader(EbkLoggingInterceptor.HEADER_SEND_LOG);
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
