/*
 * Turns an HttpRequest into an OkHttp GET on one static client shared by all adapters, with a 15 s
 * connect timeout and a 30 s read timeout. A 2xx answer becomes an HttpResponse whose body stream
 * stays open for the caller to read and close. Transport errors and a malformed URL become
 * CODE_IO; any other status becomes an HttpException carrying that status.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The default HttpAdapter: a GET over OkHttp.
 */
class OkHttpAdapter implements HttpAdapter {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    @Override
    public HttpResponse performRequest(HttpRequest request) throws HttpException {
        Request.Builder builder = new Request.Builder().get();
        if (request.rangeStart >= 0) {
            // Example: rangeStart 100 with rangeEnd -1 gives "bytes=100-"; with rangeEnd 199 it
            // gives "bytes=100-199".
            builder.header("Range", "bytes=" + request.rangeStart + "-" + (request.rangeEnd >= 0 ? String.valueOf(request.rangeEnd) : ""));
        }
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            // addHeader appends rather than replaces, so a Range entry in request.headers would be
            // sent next to the one set above.
            builder.addHeader(header.getKey(), header.getValue());
        }
        final Response response;
        try {
            response = CLIENT.newCall(builder.url(request.url).build()).execute();
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpException(HttpException.CODE_IO, String.valueOf(e.getMessage()));
        }
        // The response is closed before throwing, so its connection is freed; only successful
        // responses leave the body open.
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            throw new HttpException(response.code(), "http status " + response.code());
        }
        ResponseBody body = response.body();
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            // header(name) returns the last value of a repeated header, so only one value per name
            // is kept.
            headers.put(name, response.header(name));
        }
        // OkHttp reports -1 for an unknown content length; DownloadTask uses the length only when
        // it is above 0.
        return new HttpResponse(response.code(), headers, body.contentLength(), body.byteStream());
    }
}
