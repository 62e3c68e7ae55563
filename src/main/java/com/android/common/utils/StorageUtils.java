/*
 * Each call opens the named private preferences file through prefs or editor. A null context or
 * file name turns reads into defaults, boolean writes into false and plain writes into no-ops.
 * Reads catch ClassCastException, so a key stored with another type reads as the default. Doubles
 * are kept as long bit patterns and string maps as Gson JSON text. A value must therefore be read
 * with the getter that matches the writer.
 */
package com.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences 读写：每个方法给出文件名（storageFileName）和键。
 * put* 异步提交（apply），put*Sync 同步提交（commit）并返回是否成功。context 为 null 时读返回默认值、写不做事。
 */
public class StorageUtils {

    /**
     * Plain Gson used only for the string map round trip.
     */
    private static final Gson GSON = new Gson();

    private StorageUtils() {
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        // A null file name is refused here, so no later call reaches getSharedPreferences with it.
        if (context == null || fileName == null) return null;
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor editor(Context context, String fileName) {
        SharedPreferences sp = prefs(context, fileName);
        return sp == null ? null : sp.edit();
    }

    public static boolean contains(Context context, String fileName, String key) {
        SharedPreferences sp = prefs(context, fileName);
        return sp != null && key != null && sp.contains(key);
    }

    /**
     * 文件中的全部键值
     */
    public static Map<String, ?> getAll(Context context, String fileName) {
        SharedPreferences sp = prefs(context, fileName);
        // With no preferences a new empty HashMap is returned, so callers never get null.
        return sp == null ? new HashMap<String, Object>() : sp.getAll();
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            // A value stored under key with another type, such as an int read as a string, throws
            // ClassCastException and gives defaultValue.
            return sp == null ? defaultValue : sp.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static Set<String> getStringSet(Context context, String fileName, String key, Set<String> defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            // A stored set is returned as a new HashSet, so a caller changing it does not touch
            // the set held by the preferences.
            Set<String> value = sp == null ? null : sp.getStringSet(key, null);
            return value == null ? defaultValue : new HashSet<>(value);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static int getInt(Context context, String fileName, String key, int defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            return sp == null ? defaultValue : sp.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong(Context context, String fileName, String key, long defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            return sp == null ? defaultValue : sp.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static float getFloat(Context context, String fileName, String key, float defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            return sp == null ? defaultValue : sp.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * double 以 long 位模式保存，不损失精度
     */
    public static double getDouble(Context context, String fileName, String key, double defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        // contains is checked first so an absent key gives defaultValue directly.
        if (sp == null || !sp.contains(key)) return defaultValue;
        try {
            // The long is read back as double bits; a key written by putLong with an ordinary long
            // such as 1 would come back as a tiny denormal double, not 1.0.
            return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(defaultValue)));
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
        SharedPreferences sp = prefs(context, fileName);
        try {
            return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /**
     * HashMap 以 JSON 字符串保存；不存在或不能解析时返回空表
     */
    public static HashMap<String, String> getHashMap(Context context, String fileName, String key) {
        // A null default tells "absent" apart from stored text.
        String json = getString(context, fileName, key, null);
        if (json == null || json.length() == 0) return new HashMap<>();
        try {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type that
            // a plain class literal would lose.
            HashMap<String, String> map = GSON.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // Gson gives null for the text "null", which becomes an empty map.
            return map == null ? new HashMap<>() : map;
        } catch (Exception e) {
            // Malformed JSON also gives an empty map rather than an exception.
            return new HashMap<>();
        }
    }

    public static void removeStorage(Context context, String fileName, String key) {
        SharedPreferences.Editor e = editor(context, fileName);
        // apply returns before the change reaches disk.
        if (e != null) e.remove(key).apply();
    }

    public static void putString(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putString(key, value).apply();
    }

    public static boolean putStringSync(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor e = editor(context, fileName);
        // commit writes on the calling thread and returns false on a failed write; it also returns
        // false when context or file name is null.
        return e != null && e.putString(key, value).commit();
    }

    public static void putStringSet(Context context, String fileName, String key, Set<String> value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putStringSet(key, value).apply();
    }

    public static boolean putStringSetSync(Context context, String fileName, String key, Set<String> value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putStringSet(key, value).commit();
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putInt(key, value).apply();
    }

    public static boolean putIntSync(Context context, String fileName, String key, int value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putInt(key, value).commit();
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putLong(key, value).apply();
    }

    public static boolean putLongSync(Context context, String fileName, String key, long value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putLong(key, value).commit();
    }

    public static void putFloat(Context context, String fileName, String key, float value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putFloat(key, value).apply();
    }

    public static boolean putFloatSync(Context context, String fileName, String key, float value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putFloat(key, value).commit();
    }

    public static void putDouble(Context context, String fileName, String key, double value) {
        SharedPreferences.Editor e = editor(context, fileName);
        // Raw bits keep the exact double value, including NaN bit patterns; read it back only with
        // getDouble.
        if (e != null) e.putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public static boolean putDoubleSync(Context context, String fileName, String key, double value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        SharedPreferences.Editor e = editor(context, fileName);
        if (e != null) e.putBoolean(key, value).apply();
    }

    public static boolean putBooleanSync(Context context, String fileName, String key, boolean value) {
        SharedPreferences.Editor e = editor(context, fileName);
        return e != null && e.putBoolean(key, value).commit();
    }

    public static void putHashMap(Context context, String fileName, String key, HashMap<String, String> value) {
        // A null map writes a null string, which SharedPreferences treats as removing the key.
        putString(context, fileName, key, value == null ? null : GSON.toJson(value));
    }
}
