/*
 * Turns an EbkCRNClient into a CRN launch URL and opens it through the Bus. getCRNURL first adds
 * the config's fields as query parameters to the base bundle path (createCRNCommonParams). It then
 * appends initial_page, the request as encoded JSON, and any extra parameters (createCRNUrl).
 * openCRNURL dispatches only URLs that CtripURLUtil accepts as CRN URLs. toJson and
 * toJsonAndEncode copy an object's top-level fields into a JSONObject through a JSON round trip.
 */
package com.ctrip.minotro.crn.sender;

import android.content.Context;
import android.util.Log;

import com.android.common.utils.JSONUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.http.URLEncodedUtils;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import ctrip.android.bus.Bus;
import ctrip.foundation.util.CtripURLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class EbkCRNHelper {

    public static void initCRNApiHost(){
    }


    public static String createCRNCommonParams(EbkCRNConfig ebkCrnConfig, String crnBaseUrl) {
        // Round-trips the config through JSON to get a map from field name to value, for example
        // platform=android, dev=false, CRNType=1. The String-to-String map type holds because
        // every EbkCRNConfig field is a String.
        HashMap<String, String> params = (HashMap) JSONUtils.fromJson(JSONUtils.toJson(ebkCrnConfig), new TypeToken<HashMap<String, String>>() {
        }.getType());
        return URLEncodedUtils.attachHttpGetParams(crnBaseUrl, params);
    }

    /**
     * 在 baseUrl 后拼接 initial_page、request 及额外参数，参数经 URL 编码。
     */
    public static <T> String createCRNUrl(String baseUrl, String pagePameters, T req, Map<String, T> appendParams) {
        // A null or blank base gives null instead of a URL.
        if (StringUtils.isNullOrWhiteSpace(baseUrl)) return null;
        StringBuilder builder = new StringBuilder(baseUrl);

        //页面跳转
        builder.append(EbkCRNContactValues.EBK_CRN_PARAM_AND);
        builder.append(EbkCRNContactValues.EBK_CRN_INITIAL_PAGE);
        builder.append(EbkCRNContactValues.EBK_CRN_PARAM_EQUAL);
        // The page name is appended without encoding, so it must already be URL-safe.
        builder.append(pagePameters);

        //请求bean参数
        if (req != null) {
            builder.append(EbkCRNContactValues.EBK_CRN_PARAM_AND);
            builder.append(EbkCRNContactValues.EBK_CRN_BASE_REQUEST);
            builder.append(EbkCRNContactValues.EBK_CRN_PARAM_EQUAL);
            // The request is serialized with toJson, and the whole JSON text is URL-encoded as a
            // single value.
            builder.append(URLEncodedUtils.encode(toJson(req).toString()));
        }

        // 额外参数
        if (appendParams != null) {
            Set<Map.Entry<String, T>> entriesT = appendParams.entrySet();
            for (Map.Entry<String, T> stringTMap : entriesT) {
                T value = stringTMap.getValue();
                String keyMap = URLEncodedUtils.encode(stringTMap.getKey());
                // Keys are always encoded, but only String values are. Any other value is appended
                // through its toString without encoding. Example: {"from": "a b", "n": 2} adds an
                // encoded "a b" after from= and a bare 2 after n=. Map order decides the order of
                // the pairs.
                if (value instanceof String) {
                    value = (T)URLEncodedUtils.encode((String) value);
                }
                builder.append(EbkCRNContactValues.EBK_CRN_PARAM_AND);
                builder.append(keyMap);
                builder.append(EbkCRNContactValues.EBK_CRN_PARAM_EQUAL);
                builder.append(value);
            }
        }

        return builder.toString();
    }

    public static void openCRNURL(Context context,String crnUrl) {
        // A URL that isCRNURL rejects is dropped without any signal to the caller.
        if (CtripURLUtil.isCRNURL(crnUrl)) {
            Log.d("#######crnUrl",crnUrl);
            Bus.callData(context, EbkCRNContactValues.EBK_CRN_BIZ_NAME, crnUrl, null);
        }
    }

    public static void openCRNURL(Context context,EbkCRNClient condition) {
        // A null context or client ends the call without opening anything.
        if(condition == null || context == null) return;
          String crnCommonUrl = getCRNURL(condition);

         openCRNURL(context,crnCommonUrl);
    }

    public static String getCRNURL(@Nullable EbkCRNClient condition) {

        if (condition == null) {
            // A null client gives an empty string, not null.
            return "";
        } else {
            String crnCommonUrl = EbkCRNHelper.createCRNCommonParams(condition.ebkCrnConfig(), condition.crnBaseUrl());
            return EbkCRNHelper.createCRNUrl(crnCommonUrl, condition.pagUrl(), condition.req(),condition.appendParams());
        }
    }

    /**
     * Copies only the top-level fields and URL-encodes each key and each String value. Numbers,
     * booleans and nested objects are kept as they are. On a JSON failure the error is logged and
     * whatever was copied so far is returned.
     */
    public static JSONObject toJsonAndEncode(Object src) {
        JSONObject dest = new JSONObject();
        try {
            JSONObject result = new JSONObject(JSONUtils.toJson(src));
            Iterator<String> it = result.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = result.get(key);
                String newKey = URLEncodedUtils.encode(key);
                if (value instanceof String) {
                    String newValue = URLEncodedUtils.encode((String) value);
                    dest.put(newKey, newValue);
                } else {
                    dest.put(newKey, value);
                }
            }
        } catch (JSONException e) {
            Logger.d(e);
            e.printStackTrace();
        }

        return dest;
    }

    /**
     * Makes a shallow top-level copy of the serialized object. Nested values are reused, not
     * copied, and a JSON failure returns the fields copied up to that point.
     */
    public static JSONObject toJson(Object src) {
        JSONObject dest = new JSONObject();
        try {
            JSONObject result = new JSONObject(JSONUtils.toJson(src));
            Iterator<String> it = result.keys();
            while (it.hasNext()) {
                String key = it.next();
                //遍历jsonobject数据，添加到dest
                dest.put(key, result.get(key));
            }
        } catch (JSONException e) {
            Logger.d(e);
            e.printStackTrace();
        }

        return dest;
    }
}
