package com.Hotel.MinoTro.sender;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request of the sender (method, URL, JSON body) and its response (code, time, body).
 * A request's "SendLog" header (set on some API methods) names the log entry; the header is
 * left on the request for EbkHeaderInterceptor to take off.
 */
public class EbkLoggingInterceptor implements Interceptor {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /** Header by which an API method names its log entry. */
    public static final String HEADER_SEND_LOG = "SendLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String tag = request.header(HEADER_SEND_LOG);
        String name = tag != null ? tag : request.url().encodedPath();

        String requestBody = "";
        RequestBody body = request.body();
        if (body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            requestBody = buffer.readString(charsetOf(body.contentType()));
        }
        Logger.d("[%s] --> %s %s\n%s", name, request.method(), request.url(), requestBody);

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.e(e, "[%s] <-- HTTP FAILED", name);
            throw e;
        }
        long tookMs = (System.nanoTime() - startNs) / 1000000L;

        String responseBody = "";
        ResponseBody rspBody = response.body();
        if (rspBody != null && isText(rspBody.contentType())) {
            BufferedSource source = rspBody.source();
            // Buffers the whole body; reading a clone leaves it for the converter.
            source.request(Long.MAX_VALUE);
            responseBody = source.buffer().clone().readString(charsetOf(rspBody.contentType()));
        }
        Logger.d("[%s] <-- %d %s (%dms)\n%s", name, response.code(), response.request().url(), tookMs, responseBody);
        return response;
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    private static Charset charsetOf(MediaType type) {
        return type != null ? type.charset(UTF8) : UTF8;
    }
}
