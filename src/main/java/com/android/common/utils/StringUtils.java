/*
 * String helpers for null or blank checks, null-tolerant equality, replacing, splitting into
 * trimmed items, joining, and writing integers below 10000 in Chinese numerals. Most of them
 * accept null and return "", false, true or an empty list instead of throwing. Blank means
 * whatever trim() removes. Several methods are aliases with the same body, kept side by side for
 * callers.
 */
package com.android.common.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Indexed by decimal digit.
     */
    private static final String[] CHINESE_NUMERALS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by digit position from the right: ones, tens, hundreds, thousands. This limits
     * conversion to four digits.
     */
    private static final String[] CHINESE_UNITS = {"", "十", "百", "千"};

    private StringUtils() {
    }

    /**
     * 判断字符串是否是null或只含空白符
     */
    public static boolean isNullOrWhiteSpace(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNullOrWhiteSpace(CharSequence text) {
        return text == null || isNullOrWhiteSpace(text.toString());
    }

    /**
     * 判断字符串是否是null或空字符串
     */
    public static boolean isEmptyOrNull(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNull(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * 非null，且不是空串，也不是字符串"null"
     */
    public static boolean isNotNullString(String text) {
        // Trims before comparing, so " NULL " counts as the null string and gives false.
        return !isNullOrWhiteSpace(text) && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * 转换非空数据
     */
    public static String changeNull(String value) {
        return value == null ? "" : value;
    }

    public static CharSequence changeNull(CharSequence ch) {
        return ch == null ? "" : ch;
    }

    public static String changeNullOrWhiteSpace(String value) {
        return isNullOrWhiteSpace(value) ? "" : value;
    }

    public static CharSequence changeNullOrWhiteSpace(CharSequence ch) {
        return isNullOrWhiteSpace(ch) ? "" : ch;
    }

    /**
     * 两个字符串是否相等（都为null时相等）
     */
    public static boolean isEquals(CharSequence a, CharSequence b) {
        // The identity check also covers both being null.
        if (a == b) return true;
        if (a == null || b == null) return false;
        // Compares text content, so a String and a StringBuilder with the same characters are
        // equal.
        return a.toString().equals(b.toString());
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return isEquals(a, b);
    }

    /**
     * @param ignoreCase 是否忽略大小写
     */
    public static boolean equalsStr(String a, String b, boolean ignoreCase) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * 替换所有出现的target，text为null时返回""
     */
    public static String replace(String text, String target, String replacement) {
        if (text == null) return "";
        // An empty target returns text unchanged; String.replace with "" would insert the
        // replacement between every character.
        if (isEmpty(target)) return text;
        // A null replacement deletes each target.
        return text.replace(target, replacement == null ? "" : replacement);
    }

    /**
     * 按分隔符拆分成列表，去掉空白项；null或空白时返回空列表
     */
    public static ArrayList<String> toListForString(String text, String separator) {
        ArrayList<String> list = new ArrayList<>();
        if (isNullOrWhiteSpace(text)) return list;
        if (isEmpty(separator)) {
            // With no separator the whole trimmed text is one item.
            list.add(text.trim());
            return list;
        }
        int start = 0;
        while (true) {
            // Splits on the literal separator, not a regex: ",a,, b " with "," gives ["a", "b"].
            int idx = text.indexOf(separator, start);
            String item = idx < 0 ? text.substring(start) : text.substring(start, idx);
            if (!isNullOrWhiteSpace(item)) list.add(item.trim());
            if (idx < 0) break;
            // Skipping by the separator's length lets multi-character separators work.
            start = idx + separator.length();
        }
        return list;
    }

    /**
     * 用分隔符连接列表各项；null时返回""
     */
    public static String listToString(Collection<?> list, String separator) {
        if (list == null || list.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = list.iterator();
        while (it.hasNext()) {
            // Elements go through append(Object), so a null element becomes "null".
            sb.append(it.next());
            // A null separator joins the items with nothing between them.
            if (it.hasNext() && separator != null) sb.append(separator);
        }
        return sb.toString();
    }

    /**
     * 阿拉伯数字转中文数字，例如 3 -> 三，12 -> 十二，105 -> 一百零五
     */
    public static String convertNumeral2ChineseNum(int number) {
        if (number == 0) return CHINESE_NUMERALS[0];
        // Negative numbers get the 负 prefix: -5 gives "负五".
        if (number < 0) return "负" + convertNumeral2ChineseNum(-number);
        // From 10000 up there is no unit in the table, so Arabic digits are returned.
        if (number >= 10000) return String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        String digits = String.valueOf(number);
        int len = digits.length();
        boolean zero = false;
        for (int i = 0; i < len; i++) {
            int d = digits.charAt(i) - '0';
            int unit = len - 1 - i;
            // The zero flag merges a run of zeros into one 零 written before the next nonzero
            // digit, and trailing zeros write nothing: 1005 gives "一千零五", 100 gives "一百".
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(CHINESE_NUMERALS[0]);
                zero = false;
            }
            // A leading one in the tens place is dropped only when nothing precedes it: 12 gives
            // "十二", but 112 gives "一百一十二".
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(CHINESE_NUMERALS[d]);
            }
            sb.append(CHINESE_UNITS[unit]);
        }
        return sb.toString();
    }

    /**
     * 任一字符串为null或空白时返回true
     */
    public static boolean isNullOrWhiteSpace(String first, String... others) {
        if (isNullOrWhiteSpace(first)) return true;
        // Stops at the first null or blank string among the varargs.
        for (String s : others) {
            if (isNullOrWhiteSpace(s)) return true;
        }
        return false;
    }
}
