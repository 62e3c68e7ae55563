/*
 * Parses text into numbers with defaults instead of exceptions, after trimming. The parsers try
 * the plain parser first and fall back to BigDecimal so decimal or exponent text still yields a
 * value. Money and percent output both go through format with pattern "0.##" and HALF_UP rounding
 * on a BigDecimal. Float comparisons use a fixed tolerance of 1e-6.
 */
package com.android.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 数字解析、格式化工具类
 */
public class NumberUtils {

    /**
     * Needs a dot with digits on at least one side: "1.", ".5" and "-2.0" match, while "1" and "."
     * do not.
     */
    private static final Pattern FLOAT_POINT_NUMBER = Pattern.compile("^[-+]?\\d*\\.\\d+$|^[-+]?\\d+\\.\\d*$");
    private static final double EPSILON = 1e-6;

    private NumberUtils() {
    }

    private static String clean(String value) {
        return value == null ? null : value.trim();
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        // A null default lets a failed parse be told apart from a parsed zero.
        Integer result = parseInteger(value, null);
        return result == null ? defaultValue : result;
    }

    /**
     * 解析整数，不能解析时返回defaultValue（可为null）；"12.0"这样的小数取整数部分
     */
    public static Integer parseInteger(String value, Integer defaultValue) {
        String text = clean(value);
        if (text == null || text.isEmpty()) return defaultValue;
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal or exponent text: "12.9" gives 12 and "-12.9" gives -12
                // since DOWN truncates toward zero, and "1e3" gives 1000. intValueExact throws
                // ArithmeticException outside the int range, so "3000000000" gives the default.
                return new BigDecimal(text).setScale(0, RoundingMode.DOWN).intValueExact();
            } catch (NumberFormatException | ArithmeticException ignored) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        String text = clean(value);
        if (text == null || text.isEmpty()) return defaultValue;
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                // Drops the fraction, so "12.7" gives 12.
                return new BigDecimal(text).longValue();
            } catch (NumberFormatException ignored) {
                return defaultValue;
            }
        }
    }

    public static double parseDouble(String value, double defaultValue) {
        String text = clean(value);
        if (text == null || text.isEmpty()) return defaultValue;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "true"（不区分大小写）或非零数字为true
     */
    public static boolean parseBoolean(String value) {
        String text = clean(value);
        if (text == null || text.isEmpty()) return false;
        if ("true".equalsIgnoreCase(text)) return true;
        try {
            // Any number that is not zero counts as true: "2" and "-1" are true, "0.0" is false,
            // and text such as "yes" is false.
            return new BigDecimal(text).signum() != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 是否是带小数点的数字，如 "1.50"、"-2.0"
     */
    public static boolean isFloatPointNumber(String value) {
        String text = clean(value);
        return text != null && FLOAT_POINT_NUMBER.matcher(text).matches();
    }

    /**
     * 去掉小数末尾多余的零，如 "1.50" -> "1.5"，"2.00" -> "2"
     */
    public static String redundanceZero(String value) {
        if (value == null) return null;
        String text = value.trim();
        // Text without a dot is returned trimmed as is, so "100" keeps its zeros.
        if (text.indexOf('.') < 0) return text;
        try {
            // toPlainString avoids exponent form: "10.0" strips to 1E+1 but prints as "10".
            return new BigDecimal(text).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // For text that is not a number, the zeros are cut as plain characters: "abc.100"
            // becomes "abc.1" and "abc.00" becomes "abc".
            text = text.replaceAll("0+$", "");
            return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
        }
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < EPSILON;
    }

    public static boolean isEquals(float a, float b) {
        // The float difference is compared against the same 1e-6 tolerance used for doubles.
        return Math.abs(a - b) < EPSILON;
    }

    public static BigDecimal setScale(BigDecimal value, int scale) {
        // Rounds half up, so 2.345 at scale 2 gives 2.35.
        return value == null ? null : value.setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * 按pattern格式化，value为null或格式化失败时返回defaultValue
     */
    public static String format(Number value, String pattern, String defaultValue) {
        if (value == null) return defaultValue;
        try {
            DecimalFormat format = new DecimalFormat(pattern);
            format.setRoundingMode(RoundingMode.HALF_UP);
            // Going through toString rounds the decimal text rather than the binary double: 2.675
            // gives "2.68" with "0.##". A bad pattern, or NaN, whose text BigDecimal rejects,
            // falls back to defaultValue.
            return format.format(value instanceof BigDecimal ? value : new BigDecimal(value.toString()));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 金额格式化：最多两位小数，去掉末尾的零，如 12.50 -> "12.5"，100 -> "100"
     */
    public static String formatMoneyForDecimal(BigDecimal value) {
        // "0.##" keeps at least one integer digit, so 0.5 gives "0.5"; a null value gives "0".
        return format(value, "0.##", "0");
    }

    /**
     * 百分比数字格式化：最多两位小数，如 85.00 -> "85"，12.345 -> "12.35"
     */
    public static String formatPercent(BigDecimal value) {
        return format(value, "0.##", "0");
    }
}
