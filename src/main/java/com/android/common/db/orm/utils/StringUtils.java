/*
 * Null-or-empty checks for character sequences, plus parseEmpty, which turns null or the text
 * "null" into "" and trims everything else.
 */
package com.android.common.db.orm.utils;

public class StringUtils {

    public static boolean isNull(CharSequence src) {
        return isEmptyOrNull(src);
    }

    public static boolean isEmptyOrNull(CharSequence src) {
        return src == null || src.length() == 0;
    }

    public static String parseEmpty(String src) {
        String temp = src == null ? "" : src;
        // The check uses trimmed text, so " null " also becomes "", and "  a " comes back as "a".
        temp = "null".equals(temp.trim()) ? "" : temp;
        return temp.trim();
    }
}
