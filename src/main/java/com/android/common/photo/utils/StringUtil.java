/*
 * Null-and-empty checks for strings, plus helpers that turn null into an empty string.
 */
package com.android.common.photo.utils;

public class StringUtil {
    public static boolean emptyOrNull(CharSequence str) {
        return isEmptyOrNull(str);
    }

    public static boolean isEmptyOrNull(CharSequence str) {
        return str == null || str.length() == 0;
    }


    /**
     * Maps null and empty alike to "", so the result is never null.
     */
    public static String getUnNullString(String str) {
        return isEmptyOrNull(str) ? "" : str;
    }


    /**
     * With isTrim set, whitespace-only text such as "  " also counts as empty.
     */
    public static boolean isEmptyOrNull(String str, boolean isTrim) {
        return isTrim ? isEmptyOrNull_trim(str) : (str == null || str.length() == 0);
    }

    public static boolean isEmptyOrNull_trim(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * Checks length first, so toString and trim run only on non-empty input.
     */
    public static boolean isEmptyOrNull_trim(CharSequence str) {
        if (isEmptyOrNull(str)) {
            return true;
        }
        return isEmptyOrNull_trim(str.toString());
    }


    /**
     * Returns true as soon as any argument is null or empty; with no arguments it returns false.
     */
    public static boolean isEmptyOrNull(CharSequence... str) {
        int len = str.length;
        for (int i = 0; i < len; i++) {
            if (isEmptyOrNull(str[i])) {
                return true;
            }
        }
        return false;
    }

    public static CharSequence changeNullStr(CharSequence str) {
        return str == null ? "" : str;
    }

    public static String changeNullStr(String str) {
        return str == null ? "" : str;
    }
}
