// Stand-in for the maker's default SharedPreferences helper (ctrip.foundation.sp.SharedPreferenceUtil).
package ctrip.foundation.sp;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class SharedPreferenceUtil {
    private static final String SP_NAME = "ctrip_foundation_sp";

    public static String getString(String key, String defValue) {
        Context c = FoundationContextHolder.getContext();
        if (c == null) return defValue;
        return c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String key, String value) {
        Context c = FoundationContextHolder.getContext();
        if (c != null) c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
