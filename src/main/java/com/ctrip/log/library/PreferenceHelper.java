/*
 * Static shortcuts for reading and writing single values in a named private SharedPreferences
 * file. Each method opens the file by name; writers make one edit and call apply, and readers
 * return a fixed or given default when the key is absent. Writes are visible in memory at once and
 * reach disk asynchronously, so a read right after a put sees the new value.
 */
package com.ctrip.log.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences 工具类
 */
class PreferenceHelper {

    public static void putInt(Context ctx, String file, String key, int value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putBoolean(Context ctx, String file, String key, boolean value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putStringSet(Context ctx, String file, String key, Set<String> value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Sets every given key to the same value in one edit; null or empty keys still apply an empty
     * edit.
     */
    public static void putBooleans(Context ctx, String file, String[] keys, boolean value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                editor.putBoolean(key, value);
            }
        }
        editor.apply();
    }

    public static void putString(Context ctx, String file, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * An absent key yields 0; use getIntWithDefault when 0 is a meaningful stored value.
     */
    public static int getInt(Context ctx, String file, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    public static int getIntWithDefault(Context ctx, String file, String key, int defValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }


    /**
     * An absent key yields false.
     */
    public static boolean getBoolean(Context ctx, String file, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static boolean getBooleanWithDefault(Context ctx, String file, String key, boolean defValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * ORs def with each key's stored value, missing keys counting as false; def false with
     * a=false, b=true gives true. Once result is true, short-circuiting skips the remaining
     * lookups.
     */
    public static boolean getAnyBoolean(Context ctx, String file, String[] keys, boolean def) {
        boolean result = def;
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                result = result || prefs.getBoolean(key, false);
            }
        }
        return result;
    }

    /**
     * An absent key yields null.
     */
    public static String getString(Context ctx, String file, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    public static String getStringWithDefault(Context ctx, String file, String key, String defValue) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getString(key, defValue);
    }

    /**
     * An absent key yields a new empty set; per the SharedPreferences contract the returned set
     * must not be modified, so copy it before changing it.
     */
    public static Set<String> getStringSet(Context ctx, String file, String key) {
        SharedPreferences prefs = ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
        return prefs.getStringSet(key, new HashSet<String>());
    }


    /**
     * Deletes one key; clear below empties the whole file.
     */
    public static void remove(Context ctx, String file, String key) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(Context ctx, String file) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(file,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.apply();
    }
}
