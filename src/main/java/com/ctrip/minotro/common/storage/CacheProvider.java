/*
 * Stores strings in a private SharedPreferences file with an expiry time prefixed to each value.
 * Reads strip the prefix and return null once that time has passed. A double-checked singleton
 * bound to the application context gives every caller the same file. Expired entries stay stored
 * until they are overwritten or removed.
 */
package com.ctrip.minotro.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;

import java.util.Locale;

/**
 * 带有效期的缓存数据，共享用单例模式
 */

public class CacheProvider {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile CacheProvider instance = null;

    private final Context context;
    private final SharedPreferences prefs;

    private final static String SP_FILE_NAME = "CACHE_PROVIDER_CACHE_SP_FILENAME";
    /**
     * 60*60*24*30 is 2,592,000 seconds.
     */
    private final static int EXPIRE_SECONDS = 60 * 60 * 24 * 30; //默认30天有效时间



    public static CacheProvider getInstance() {
        if (instance == null) {
            synchronized (CacheProvider.class) {
                if (instance == null) {
                    instance = new CacheProvider(EbkAppGlobal.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private CacheProvider(Context c) {
        this.context = c;
        prefs = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        String encoded = prefs.getString(key, null);
        // A missing key returns null without decoding.
        if (encoded == null) return null;

        return decodeValue(encoded);
    }

    public void putString(String key, String value) {
        putStringWithExpiry(key, value, EXPIRE_SECONDS);
    }

    /**
     * Returns false for a null or empty key or value without writing. Otherwise apply writes in
     * the background.
     */
    public boolean putStringWithExpiry(String key, String value, int expireSeconds) {
        if (key == null || key.isEmpty() || value == null || value.isEmpty()) return false;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, encodeValue(value, expireSeconds));
        editor.apply();
        return true;
    }

    public void removeString(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    // 格式：过期时间毫秒@值
    private String encodeValue(String value, int expireSeconds) {
        // Multiplying by 1000L keeps the product in a long. 2,592,000 seconds is 2,592,000,000 ms,
        // which would overflow an int.
        long expireTime = System.currentTimeMillis() + expireSeconds * 1000L;
        // For example, value "a@b" with expiry T is stored as "T@a@b".
        return String.format(Locale.CHINA, "%d@%s", expireTime, value);
    }

    private String decodeValue(String encoded) {
        // A limit of 2 splits only at the first '@', so "T@a@b" gives ["T", "a@b"] and the value
        // comes back whole.
        String[] vs = encoded.split("@", 2);
        // The stored string must begin with a number, or parseLong throws NumberFormatException.
        long expireTime = Long.parseLong(vs[0]);
        if (expireTime > System.currentTimeMillis()) {
            return vs[1];
        }

        return null;
    }
}
