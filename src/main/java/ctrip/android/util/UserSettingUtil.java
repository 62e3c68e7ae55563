/*
 * Stores user setting strings in one private SharedPreferences file, read through the context held
 * by FoundationContextHolder. Without that context, reads give "" and writes do nothing.
 */
package ctrip.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import ctrip.foundation.FoundationContextHolder;

/**
 * 用户设置项的持久化（SharedPreferences "ctrip_user_setting"）
 */
public class UserSettingUtil {

    /** 渠道号（sourceId） */
    public static final String OPTION_MSG_CHANNEL = "MSG_CHANNEL";
    /** 渠道电话 */
    public static final String OPTION_MSG_CHANNEL_PHONE = "MSG_CHANNEL_PHONE";

    private static final String PREFS_NAME = "ctrip_user_setting";

    private UserSettingUtil() {
    }

    /**
     * Null when FoundationContextHolder has no context yet, so both callers must check for null
     * first.
     */
    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 设置项的值，没有时为 ""
     */
    public static String getUserSetting(String option) {
        SharedPreferences sp = prefs();
        // Missing preferences, a null option and an option never saved all give "".
        if (sp == null || option == null) return "";
        return sp.getString(option, "");
    }

    public static void setUserSetting(String option, String value) {
        SharedPreferences sp = prefs();
        if (sp == null || option == null) return;
        // apply() writes asynchronously, and a null value is stored as "", so a reader cannot tell
        // it apart from an unset option.
        sp.edit().putString(option, value == null ? "" : value).apply();
    }
}
