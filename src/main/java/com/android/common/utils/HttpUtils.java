/*
 * Sends GET and form-encoded POST requests with Apache HttpClient, taking query or form fields and
 * headers from Bundles. The URL-only overloads create a client per call and close it afterwards;
 * the overloads that take a client leave its life to the caller. Every path ends in execute, which
 * applies one timeout to connect, socket and pool waits and returns the UTF-8 body only for 2xx
 * responses. It turns any failure into null, so callers cannot tell an error status from a network
 * failure. A third POST overload runs the same request on a new thread and reports through a
 * callback.
 */
package com.android.common.utils;

import android.os.Bundle;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.Closeable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HTTP GET/POST（Apache HttpClient）：参数与请求头都放在 Bundle 中，POST 以表单（UTF-8）提交。
 * 返回响应体文字；状态码不是 2xx 或请求失败时为 null。
 */
public class HttpUtils {

    /**
     * In milliseconds. Also used when a caller passes zero or a negative timeout.
     */
    private static final int DEFAULT_TIMEOUT = 10000;

    private HttpUtils() {
    }

    /**
     * 请求结果回调（在请求线程中调用）
     */
    public interface HttpResponseCallback {
        void onSuccess(String result);

        void onFail(Exception e);
    }

    public static String httpGet(String url, Bundle params) {
        // An empty URL gives a null client, which the inner call turns into a null result.
        HttpClient client = getClient(url);
        try {
            return httpGet(client, url, params, null, DEFAULT_TIMEOUT);
        } finally {
            // Closes only clients that implement Closeable; others are left as they are.
            closeQuietly(client);
        }
    }

    public static String httpPost(String url, Bundle params, Bundle headers, int timeoutMillis) {
        HttpClient client = getClient(url);
        try {
            return httpPost(client, url, params, headers, timeoutMillis);
        } finally {
            closeQuietly(client);
        }
    }

    /**
     * Fields are appended to the URL in Bundle key order, which is not guaranteed to be stable.
     */
    public static String httpGet(HttpClient client, String url, Bundle params, Bundle headers, int timeoutMillis) {
        if (client == null || url == null || url.length() == 0) return null;
        String fullUrl = url;
        List<NameValuePair> pairs = toPairs(params);
        if (!pairs.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : pairs) {
                if (query.length() > 0) query.append('&');
                query.append(com.android.common.utils.http.URLEncodedUtils.encode(pair.getName()))
                        .append('=')
                        .append(com.android.common.utils.http.URLEncodedUtils.encode(pair.getValue()));
            }
            // An existing query is extended with an ampersand. For example, "a?x=1" with field y=2
            // becomes "a?x=1&y=2".
            fullUrl = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        HttpGet get = new HttpGet(fullUrl);
        return execute(client, get, headers, timeoutMillis);
    }

    public static String httpPost(HttpClient client, String url, Bundle params, Bundle headers, int timeoutMillis) {
        if (client == null || url == null || url.length() == 0) return null;
        HttpPost post = new HttpPost(url);
        try {
            // If the form entity cannot be built, the POST is not sent and null is returned.
            post.setEntity(new UrlEncodedFormEntity(toPairs(params), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
        return execute(client, post, headers, timeoutMillis);
    }

    /**
     * 在新线程中 POST，结果交给 callback
     */
    public static void httpPost(HttpClient client, String url, Bundle params, Bundle headers, int timeoutMillis,
                                HttpResponseCallback callback) {
        // Each call starts its own thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(() -> {
            String result;
            try {
                result = httpPost(client, url, params, headers, timeoutMillis);
            } catch (Exception e) {
                if (callback != null) callback.onFail(e);
                return;
            }
            if (callback == null) return;
            if (result != null) {
                callback.onSuccess(result);
            } else {
                // A null result, from a non-2xx status or any failure inside execute, reaches
                // onFail as a generic exception naming the URL.
                callback.onFail(new Exception("request failed: " + url));
            }
        }, "HttpUtils-post").start();
    }

    /**
     * 信任所有证书和主机名的 HTTPS 客户端
     */
    public static HttpClient getNewHttpsClient() {
        try {
            SSLConnectionSocketFactory factory = new SSLConnectionSocketFactory(
                    new SSLContextBuilder().loadTrustMaterial(null, (chain, authType) -> true).build(),
                    NoopHostnameVerifier.INSTANCE);
            return HttpClients.custom().setSSLSocketFactory(factory).build();
        } catch (Exception e) {
            return HttpClients.createDefault();
        }
    }

    /**
     * HttpsURLConnection 默认使用系统信任证书
     */
    public static void setDefaultSSLSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults. The factory
            // is set process-wide for every later HttpsURLConnection, and a failure leaves the
            // previous factory in place.
            sslContext.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    /**
     * HttpsURLConnection 使用系统默认的证书与主机名校验（同 RetUtils）
     */
    public static void setTrustAllCertificates4HttpsURLConnection() {
        RetUtils.setTrustAllCertificates4HttpsURLConnection();
    }

    private static HttpClient getClient(String url) {
        if (url == null || url.length() == 0) return null;
        return url.startsWith("https://") ? HttpClients.createDefault() : new DefaultHttpClient();
    }

    static void closeQuietly(HttpClient client) {
        if (client instanceof Closeable) {
            try {
                ((Closeable) client).close();
            } catch (Exception ignored) {
            }
        }
    }

    private static List<NameValuePair> toPairs(Bundle bundle) {
        List<NameValuePair> pairs = new ArrayList<>();
        if (bundle == null) return pairs;
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // A null Bundle value is kept as a field with a null value rather than being dropped.
            pairs.add(new BasicNameValuePair(key, value == null ? null : String.valueOf(value)));
        }
        return pairs;
    }

    private static String execute(HttpClient client, HttpRequestBase request, Bundle headers, int timeoutMillis) {
        // One timeout covers connecting, socket reads and waiting for a pooled connection.
        int timeout = timeoutMillis > 0 ? timeoutMillis : DEFAULT_TIMEOUT;
        request.setConfig(RequestConfig.custom()
                .setConnectTimeout(timeout)
                .setSocketTimeout(timeout)
                .setConnectionRequestTimeout(timeout)
                .build());
        if (headers != null) {
            for (String key : headers.keySet()) {
                Object value = headers.get(key);
                // Null header values are skipped, and the others are sent as their string form.
                if (value != null) request.addHeader(key, String.valueOf(value));
            }
        }
        try {
            HttpResponse response = client.execute(request);
            int code = response.getStatusLine().getStatusCode();
            String body = response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : null;
            // The body is read before the status check, so for example a 404 page is read and then
            // discarded in favour of null.
            return code >= 200 && code < 300 ? body : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Releases the connection after success and failure alike, so a shared client does not
            // run out of connections.
            request.releaseConnection();
        }
    }
}
