/*
 * Blank test where whitespace-only text counts as empty, so "  " gives true.
 */
package com.android.common.imagepicker.zzti.fengyongge.imagepicker.util;

/**
 * 字符串判断
 */
public class StringUtils {

    private StringUtils() {
    }

    /** null、空串或只有空白 */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
