/*
 * Null-tolerant string checks and number-parsing helpers used across the SDK.
 */
package com.ctrip.lib.speechrecognizer.utils;

/**
 * 描述:文字类型的工具类
 */
public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isEqual(String str1, String str2) {
        // The same reference, including both being null, counts as equal; strings of differing
        // lengths are rejected before equals is called.
        if (str1 == str2) {
            return true;
        } else if (str1 != null && str2 != null && str1.length() == str2.length()) {
            return str1.equals(str2);
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when parsing fails or the input is null, so a real value of -1 cannot be told
     * apart from a failure. The other parsers below follow the same rule with their own -1 values.
     */
    public static long toLong(String format) {
        long ret = -1;
        try {
            ret = Long.parseLong(format);
        } catch (Exception e) {
        }
        return ret;
    }

    public static float toFloat(String format) {
        float ret = -1.0f;
        try {
            ret = Float.parseFloat(format);
        } catch (Exception e) {
        }
        return ret;
    }

    public static double toDouble(String format) {
        double ret = -1.0d;
        try {
            ret = Double.parseDouble(format);
        } catch (Exception e) {
        }
        return ret;
    }

    public static int toInt(String format) {
        int ret = -1;
        try {
            ret = Integer.parseInt(format);
        } catch (Exception e) {
        }
        return ret;
    }
}
