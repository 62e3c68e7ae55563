/*
 * Reads strings, string arrays and drawables by resource id, or looks up an id by field name on a
 * generated resource class by reflection. An id of 0 stands for "not found" along the whole
 * name-based path, and failures give defaultValue, an empty array or null.
 */
package com.android.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * 资源读取工具类：按 id 或按名称（通过 R 的内部类反射）读取字符串、图片
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(Context context, @StringRes int id) {
        return getString(context, id, "");
    }

    /**
     * 读取字符串资源，失败时返回 defaultValue
     */
    public static String getString(Context context, @StringRes int id, String defaultValue, Object... formatArgs) {
        // An id of 0 also covers a failed name lookup from getStringByKey.
        if (context == null || id == 0) return defaultValue;
        try {
            // With no format arguments the plain getter is used, so a literal percent sign in the
            // resource is not parsed as a format.
            if (formatArgs == null || formatArgs.length == 0) {
                return context.getString(id);
            }
            return context.getString(id, formatArgs);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String[] getStringArray(Context context, @ArrayRes int id) {
        if (context == null) return new String[0];
        try {
            // A missing array id gives an empty array rather than an exception.
            return context.getResources().getStringArray(id);
        } catch (Exception e) {
            return new String[0];
        }
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        if (context == null || id == 0) return null;
        try {
            return ContextCompat.getDrawable(context, id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 按名称读取图片，如 getDrawable(ctx, R.mipmap.class, "flag_cn")
     */
    public static Drawable getDrawable(Context context, Class<?> resClass, String name) {
        // A name that is not found gives id 0, and so null.
        return getDrawable(context, getResId(resClass, name));
    }

    public static String getStringByKey(Context context, Class<?> resClass, String key) {
        return getStringByKey(context, resClass, key, "");
    }

    /**
     * 按名称读取字符串，如 getStringByKey(ctx, R.string.class, "page_HomeActivity", null)；找不到时返回 defaultValue
     */
    public static String getStringByKey(Context context, Class<?> resClass, String key, String defaultValue) {
        int id = getResId(resClass, key);
        // Not-found is handled here so defaultValue is returned without a resource call.
        if (id == 0) return defaultValue;
        return getString(context, id, defaultValue);
    }

    /**
     * R 内部类中名为 name 的资源 id，找不到时为 0
     */
    public static int getResId(Class<?> resClass, String name) {
        if (resClass == null || name == null || name.length() == 0) return 0;
        try {
            // getField sees public fields only, so name must match the field exactly, such as
            // "flag_cn".
            Field field = resClass.getField(name);
            // The field is static, hence the null receiver; a field that is not an int throws and
            // gives 0.
            return field.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
