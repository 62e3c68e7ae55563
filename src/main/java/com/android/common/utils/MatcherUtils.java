/*
 * Checks strings against fixed or caller-given regular expressions, returning false instead of
 * throwing on null input or a bad pattern.
 */
package com.android.common.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class MatcherUtils {

    /** 中国大陆手机号：1 开头的 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * Has an optional sign and no length limit, so "+7" and a twenty-digit string both match even
     * though the latter overflows an int.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    private MatcherUtils() {
    }

    public static boolean isMobileNumber(String text) {
        // Only this check trims; isInteger does not, so " 12" fails there.
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }

    /**
     * text 是否整体匹配 regex
     */
    public static boolean matches2(String regex, String text) {
        if (regex == null || text == null) return false;
        try {
            // The pattern is compiled on each call, and a syntax error in regex gives false.
            return Pattern.compile(regex).matcher(text).matches();
        } catch (Exception e) {
            return false;
        }
    }
}
