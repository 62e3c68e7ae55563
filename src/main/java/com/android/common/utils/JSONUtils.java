/*
 * Turns objects into JSON and back through one shared Gson instance, and turns an Android Bundle
 * into a JSON string through org.json. The fromJson overloads return null on blank input or any
 * parse failure rather than throwing. A JSON literal null also gives null, so callers cannot tell
 * it apart from malformed text.
 */
package com.android.common.utils;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * JSON 序列化/反序列化工具类（Gson）
 */
public class JSONUtils {

    /**
     * Complex map keys are written as key/value array pairs instead of their toString, so maps
     * with object keys can be read back. Dates use the given pattern in both directions.
     */
    private static final Gson GSON = new GsonBuilder()
            .enableComplexMapKeySerialization()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private JSONUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 对象转JSON字符串，src为null时返回"null"
     */
    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * 用给定的Gson把对象转JSON字符串
     */
    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }

    /**
     * JSON字符串转对象，json为空或不能解析时返回null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0 || clazz == null) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a Type so generic targets such as a list of a model class can be read, typically
     * through a TypeToken.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        if (json == null || json.trim().length() == 0 || typeOfT == null) return null;
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取JSONObject中key的字符串值，不存在或为null时返回""
     */
    public static String getString(JSONObject jsonObject, String key) {
        // The has and isNull checks come first so a missing key or a JSON null both give ""
        // instead of a text form of null.
        if (jsonObject == null || key == null || !jsonObject.has(key) || jsonObject.isNull(key)) return "";
        return jsonObject.optString(key, "");
    }

    /**
     * Bundle 转 JSON 字符串
     */
    public static String getJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // wrap turns arrays, collections and maps into JSON types and gives null for
                    // values it cannot convert; those are stored as JSONObject.NULL so the key is
                    // kept. Any exception on one key skips only that key.
                    Object value = JSONObject.wrap(bundle.get(key));
                    json.put(key, value == null ? JSONObject.NULL : value);
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }
}
