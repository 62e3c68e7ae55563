/*
 * Builds GET URLs by appending form-encoded key=value pairs. URLEncoder encodes a space as +
 * rather than %20.
 */
package com.android.common.utils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 编码
 */
public class URLEncodedUtils {

    private URLEncodedUtils() {
    }

    /**
     * UTF-8 URL 编码；null 时为 ""
     */
    public static String encode(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 把参数（编码后）拼到 url 的查询串上，url 已有 "?" 时用 "&" 连接；值为 null 的参数写成空值
     */
    public static String attachHttpGetParams(String url, Map<String, String> params) {
        String base = url == null ? "" : url;
        if (params == null || params.isEmpty()) return base;
        StringBuilder sb = new StringBuilder(base);
        boolean hasQuery = base.indexOf('?') >= 0;
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null keys are skipped and do not count as the first parameter.
            if (entry.getKey() == null) continue;
            // Separator: "?" when the url has no query yet; nothing for the first pair when the
            // url already ends in "?" or "&"; "&" otherwise. Example: "a?x=1" with y=2 gives
            // "a?x=1&y=2", and "a?" gives "a?y=2".
            if (first && !hasQuery) {
                sb.append('?');
            } else if (!(first && (base.endsWith("?") || base.endsWith("&")))) {
                sb.append('&');
            }
            first = false;
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }
}
