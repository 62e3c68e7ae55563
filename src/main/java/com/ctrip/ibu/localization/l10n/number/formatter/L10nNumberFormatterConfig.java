/*
 * Translates symbolic configuration values into the characters and patterns used for number and
 * currency output. The static initializer fills three tables once: one maps separator names to
 * grouping characters, one to decimal characters, and one maps layout names to format patterns.
 * Each getter looks a name up, and when there is no entry it returns a default and logs an
 * analytics event.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ctrip.ibu.localization.Shark;

import java.util.Map;

class L10nNumberFormatterConfig {

    // Separator
    private static final String SPACE_KEY = "SPACE";
    private static final String APOSTROPHE_KEY = "APOSTROPHE";
    private static final String COMMA_GROUPING_KEY = "COMMA";
    private static final String FULL_STOP_GROUPING_KEY = "FULL_STOP";
    private static final String MIDDLE_DOT_KEY = "MIDDLE_DOT";
    private static final String THIN_SPACE_KEY = "THIN_SPACE";
    private static final String NARROW_SPACE_KEY = "SPACE";
    private static final String DOT_ABOVE_KEY = "DOT_ABOVE";

    private static final String SPACE_SEPARATOR = " ";
    private static final String APOSTROPHE_SEPARATOR = "'";
    private static final String COMMA_SEPARATOR = ",";
    private static final String FULL_STOP_SEPARATOR = ".";
    private static final String MIDDLE_DOT_SEPARATOR = "\u00b7";
    private static final String THIN_SPACE_SEPARATOR = "\u2009";
    private static final String NARROW_NO_BREAK_SPACE = "\u202f";
    private static final String DOT_ABOVE_SEPARATOR = "\u02d9";

    /**
     * Public aliases of the separator key strings, usable elsewhere in the package.
     */
    public static final String FULL_STOP = FULL_STOP_GROUPING_KEY;
    public static final String COMMA = COMMA_GROUPING_KEY;

    // Format
    private static final String CURRENCY_NUMBER_KEY = "CURRENCY_NUMBER";
    public static final String CURRENCY_SPACE_NUMBER = "CURRENCY_SPACE_NUMBER";
    private static final String CURRENCY_SPACE_NUMBER_KEY = "CURRENCY_SPACE_NUMBER";
    private static final String NUMBER_CURRENCY_KEY = "NUMBER_CURRENCY";
    private static final String NUMBER_SPACE_CURRENCY_KEY = "NUMBER_SPACE_CURRENCY";

    // %1$s 表示货币，%2$s 表示数字
    private static final String CURRENCY_NUMBER_FORMAT = "%1$s%2$s";
    /**
     * Positional indexes let the number come first without reordering arguments: with currency "€"
     * and number "12,50", NUMBER_SPACE_CURRENCY gives "12,50 €" and CURRENCY_NUMBER gives
     * "€12,50".
     */
    private static final String CURRENCY_SPACE_NUMBER_FORMAT = "%1$s %2$s";
    private static final String NUMBER_CURRENCY_FORMAT = "%2$s%1$s";
    private static final String NUMBER_SPACE_CURRENCY_FORMAT = "%2$s %1$s";

    // 小数分隔符、分组符、货币格式
    private static final ArrayMap<String, String> DECIMAL_SEPARATORS = new ArrayMap<>();
    private static final ArrayMap<String, String> GROUPING_SEPARATORS = new ArrayMap<>();
    private static final ArrayMap<String, String> CURRENCY_FORMATS = new ArrayMap<>();

    static {
        // 空格
        GROUPING_SEPARATORS.put(SPACE_KEY, SPACE_SEPARATOR);
        // 单引号
        GROUPING_SEPARATORS.put(APOSTROPHE_KEY, APOSTROPHE_SEPARATOR);
        // 千分位（逗号）
        GROUPING_SEPARATORS.put(COMMA_GROUPING_KEY, COMMA_SEPARATOR);
        // 千分位（句号）
        GROUPING_SEPARATORS.put(FULL_STOP_GROUPING_KEY, FULL_STOP_SEPARATOR);
        // 千分位（中间点）
        GROUPING_SEPARATORS.put(MIDDLE_DOT_KEY, MIDDLE_DOT_SEPARATOR);
        // 千分位（细空格）
        GROUPING_SEPARATORS.put(THIN_SPACE_KEY, THIN_SPACE_SEPARATOR);
        // 千分位（不间断细窄空格）
        GROUPING_SEPARATORS.put(NARROW_SPACE_KEY, NARROW_NO_BREAK_SPACE);
        // 千分位（上点）
        GROUPING_SEPARATORS.put(DOT_ABOVE_KEY, DOT_ABOVE_SEPARATOR);

        // Only comma and full stop are accepted as decimal separators; getDecimalSeparator turns
        // any other name into the full stop.
        DECIMAL_SEPARATORS.put(COMMA_GROUPING_KEY, COMMA_SEPARATOR);
        DECIMAL_SEPARATORS.put(FULL_STOP_GROUPING_KEY, FULL_STOP_SEPARATOR);

        CURRENCY_FORMATS.put(CURRENCY_NUMBER_KEY, CURRENCY_NUMBER_FORMAT);
        CURRENCY_FORMATS.put(CURRENCY_SPACE_NUMBER_KEY, CURRENCY_SPACE_NUMBER_FORMAT);
        CURRENCY_FORMATS.put(NUMBER_CURRENCY_KEY, NUMBER_CURRENCY_FORMAT);
        CURRENCY_FORMATS.put(NUMBER_SPACE_CURRENCY_KEY, NUMBER_SPACE_CURRENCY_FORMAT);
    }

    // 小数分割符
    public static String getDecimalSeparator(String separator) {
        // ArrayMap.get returns null for a missing key, which TextUtils.isEmpty catches, so an
        // unknown name yields "." plus an error event and the result is never empty.
        String result = DECIMAL_SEPARATORS.get(separator);
        if (TextUtils.isEmpty(result)) {
            result = DECIMAL_SEPARATORS.get(FULL_STOP_GROUPING_KEY);
            // 打点记录分割符错误
            Shark.getConfig().getLogIntercepter().logEvent("ibu.l10n.shark.number.decimal.separator.error", (Map) null);
        }
        return result;
    }

    // 千位分割符
    public static String getGroupingSeparator(String separator) {
        // Unknown grouping names fall back to ",", so 1234567 would then appear as 1,234,567. The
        // event carries no attributes, so it does not record which name failed.
        String result = GROUPING_SEPARATORS.get(separator);
        if (TextUtils.isEmpty(result)) {
            result = GROUPING_SEPARATORS.get(COMMA_GROUPING_KEY);
            // 打点记录分割符错误
            Shark.getConfig().getLogIntercepter().logEvent("ibu.l10n.shark.number.grouping.separator.error", (Map) null);
        }
        return result;
    }

    // 货币格式
    public static String getCurrencyFormat(String format) {
        // Unknown layout names resolve to the CURRENCY_SPACE_NUMBER pattern "%1$s %2$s", so
        // callers get a usable two-argument pattern.
        String result = CURRENCY_FORMATS.get(format);
        if (TextUtils.isEmpty(result)) {
            result = CURRENCY_FORMATS.get(CURRENCY_SPACE_NUMBER);
            // 打点记录货币格式错误
            Shark.getConfig().getLogIntercepter().logEvent("ibu.l10n.shark.currency.format.error", (Map) null);
        }
        return result;
    }
}
