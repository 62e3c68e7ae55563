// Stand-in for the maker's key-value store (ctrip.android.basebusiness.db.CTStorage): values per domain in
// SharedPreferences, each with an optional expiry (seconds; <= 0 never expires).
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class CTStorage {
    public interface ResultAllKeysCallback {
        void onResult(Map<String, Map<String, String>> result);
    }

    private static final CTStorage INSTANCE = new CTStorage();
    private static final String EXPIRE_SUFFIX = "#expire";

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String domain) {
        Context c = FoundationContextHolder.getContext();
        return c == null ? null : c.getSharedPreferences("ctstorage_" + domain, Context.MODE_PRIVATE);
    }

    public boolean set(String domain, String key, String value, long expireSeconds) {
        SharedPreferences sp = sp(domain);
        if (sp == null || key == null) return false;
        SharedPreferences.Editor e = sp.edit().putString(key, value);
        if (expireSeconds > 0) e.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireSeconds * 1000L);
        else e.remove(key + EXPIRE_SUFFIX);
        return e.commit();
    }

    public String get(String domain, String key, String defValue) {
        SharedPreferences sp = sp(domain);
        if (sp == null || key == null || !sp.contains(key)) return defValue;
        long expire = sp.getLong(key + EXPIRE_SUFFIX, 0);
        if (expire > 0 && expire < System.currentTimeMillis()) {
            remove(domain, key);
            return defValue;
        }
        return sp.getString(key, defValue);
    }

    public boolean remove(String domain, String key) {
        SharedPreferences sp = sp(domain);
        return sp != null && key != null && sp.edit().remove(key).remove(key + EXPIRE_SUFFIX).commit();
    }

    /** Reads every live key of the domain on a background thread; the callback gets {domain: {key: value}}. */
    public void getAllKeysAsync(final String domain, final ResultAllKeysCallback callback) {
        ThreadUtils.runOnBackgroundThread(() -> {
            Map<String, String> values = new HashMap<>();
            SharedPreferences sp = sp(domain);
            if (sp != null) {
                for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
                    String k = e.getKey();
                    if (k.endsWith(EXPIRE_SUFFIX)) continue;
                    String v = get(domain, k, null);
                    if (v != null) values.put(k, v);
                }
            }
            Map<String, Map<String, String>> result = new HashMap<>();
            result.put(domain, values);
            // the answer comes on the main thread, after the caller's current step (its screen set up)
            if (callback != null) ThreadUtils.post(() -> callback.onResult(result));
        });
    }
}
