/*
 * Thin wrappers over HttpUtils for GET and POST with Bundle parameters and headers. They supply a
 * 10-second default timeout and choose an HttpClient implementation from the URL scheme.
 */
package com.android.common.utils;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Http 工具类。
 */
public class EbkHttpUtils {
    public static String httpGet(@NonNull String url, Bundle dictionaryParams, Bundle dictionaryHeaders) {
        return httpGet(url, dictionaryParams, dictionaryHeaders, 10000);
    }

    public static String httpGet(@NonNull String url, Bundle dictionaryParams, Bundle dictionaryHeaders, int timeOutMilliSecond) {
        // An empty URL returns the empty string before any client is created.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        HttpClient client = getHttpClient(url);
        try {
            return HttpUtils.httpGet(client, url, dictionaryParams, dictionaryHeaders, timeOutMilliSecond);
        } finally {
            // Closes the client created for this single request, whether the call returns or
            // throws.
            HttpUtils.closeQuietly(client);
        }
    }

    public static String httpPost(String url, Bundle dictionaryParams, Bundle dictionaryHeaders) {
        return httpPost(url, dictionaryParams, dictionaryHeaders, 10000);
    }

    public static String httpPost(String url, Bundle dictionaryParams, Bundle dictionaryHeaders, int timeOutMilliSecond) {
        // There is no empty-url check here. HttpUtils gets a null client for an empty url, and that
        // null is passed on.
        return HttpUtils.httpPost(url, dictionaryParams, dictionaryHeaders, timeOutMilliSecond);
    }

    public static void httpPost(String url, Bundle dictionaryParams, Bundle dictionaryHeaders, int connectTimeout, HttpUtils.HttpResponseCallback callback) {
        // The client is created here and passed to HttpUtils together with the callback, and this
        // method does not close it.
        HttpUtils.httpPost(getHttpClient(url), url, dictionaryParams, dictionaryHeaders, connectTimeout, callback);
    }

    public static HttpClient getHttpClient(String url) {
        if (StringUtils.isEmptyOrNull(url)) {
            return null;
        }
        if (url.startsWith("https://")) {
            return HttpClients.createDefault();
        } else {
            return new DefaultHttpClient();
        }
    }
}
