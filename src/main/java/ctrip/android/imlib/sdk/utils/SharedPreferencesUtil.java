/*
 * Stores and reads simple settings in one private Android preferences file named by FILE_NAME,
 * shared by every method here, so a value written by one method can be read by another when the
 * type matches. The methods that take a Context choose the typed setter or getter from the runtime
 * type of the value or default. The CP methods take their context from BaseContextUtil and handle
 * only strings and booleans. Writes use either apply, which returns at once and finishes the disk
 * write in the background, or commit, which waits for the write.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesUtil {

    public static final String FILE_NAME = "chat_config";

    /**
     * The runtime type of value picks the setter. Any other type is stored as its toString text,
     * so a Double 1.5 is saved as the string "1.5" and must be read back with a String default.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        else if (value instanceof Long)
            editor.putLong(key, (Long) value);
        else
            editor.putString(key, value.toString());
        // apply updates the in-memory values immediately and writes the file asynchronously, with
        // no result reported to the caller.
        editor.apply();
    }

    /**
     * The type of defaultValue decides which getter runs, so it must match the type that put
     * stored. Reading a stored String with an Integer default makes SharedPreferences throw
     * ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // A null context returns the default without opening the file.
        if (context == null)
            return defaultValue;

        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        }
        // Reached for a null default or any other default type, such as Double, so such keys
        // cannot be read through this method.
        return null;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * True for a key of any stored type, including values written by the CP methods.
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getAll();
    }

    public static void putCPString(String key, String value) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        // This is the same private file that put and get use. Without an application context the
        // write is silently dropped.
        SharedPreferences drawPrefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = drawPrefs.edit();
        editor.putString(key, value);
        // commit blocks until the write is done; putCPStringApply is the non-blocking variant.
        editor.commit();
    }

    public static void putCPStringApply(String key, String value) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences drawPrefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = drawPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Gives defValue both when there is no application context and when the key is absent.
     */
    public static String getCPString(String key, String defValue) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return defValue;
        }
        SharedPreferences drawPrefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return drawPrefs.getString(key, defValue);
    }

    public static void putCPBoolean(String key, boolean value) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return;
        }
        SharedPreferences drawPrefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = drawPrefs.edit();
        editor.putBoolean(key, value);
        // Synchronous write, as in putCPString.
        editor.commit();
    }

    public static boolean getCPBoolean(String key, boolean defValue) {
        if (BaseContextUtil.getApplicationContext() == null) {
            return defValue;
        }
        SharedPreferences drawPrefs = BaseContextUtil.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return drawPrefs.getBoolean(key, defValue);
    }
}
