/*
 * Looks up per-currency display settings from Shark text under app id 6002, keyed by the
 * lower-cased currency code: the symbol, the layout pattern and the number of decimals. Each
 * lookup treats an empty result, or a result equal to its own key, as not configured. Outside
 * debug builds the symbol then falls back to the currency code. The layout falls back to a global
 * key and then to a fixed pattern, and the decimal count falls back to 2.
 */
package com.ctrip.ibu.localization.l10n.number.formatter;

import android.text.TextUtils;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 货币格式化文本内容
 * 提供货币符号和格式的配置获取
 */
public class RealCurrencyFormatter {
    private static final String NOT_SET = "-1";
    private static final String CURRENCY_FORMAT_KEY = "key.l10n.app.currency.format";
    private static final String CURRENCY_FORMAT_KEY_PREFIX = "key.l10n.app.currency.format.";    // key.l10n.app.currency.format.aud
    private static final String CURRENCY_SYMBOL_KEY_PREFIX = "key.l10n.app.currency.symbol.";    // key.l10n.app.currency.symbol.aud
    private static final String CURRENCY_MINOR_KEY_PREFIX = "key.l10n.currency.minor.";          // key.l10n.currency.minor.aud
    private static final String APP_ID = "6002";

    /**
     * A value equal to the key is treated as a missing entry. Outside debug builds it is replaced
     * by defaultValue, while debug builds return the key text itself. An empty result becomes ""
     * and is returned as is.
     */
    private static String lookupOrDefault(String key, String defaultValue) {
        String value = Shark.formatForApp(APP_ID, key);
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (!Shark.getConfig().isDebug() && TextUtils.equals(key, value)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * 根据货币符号获取货币格式化的符号
     *
     * @param currencyName 货币短名 如（AUD）
     * @return 货币符号
     */
    public static String getCurrencySymbol(String currencyName) {
        if (TextUtils.isEmpty(currencyName)) {
            return "";
        }
        // Locale.US keeps lower-casing independent of the device locale, so "AUD" becomes
        // key.l10n.app.currency.symbol.aud.
        String lookupKey = CURRENCY_SYMBOL_KEY_PREFIX + currencyName.toLowerCase(Locale.US);
        return lookupOrDefault(lookupKey, currencyName);
    }

    /**
     * 货币格式的配置（货币符号，空格，数字）
     *
     * @param currencyName 货币短名 如（AUD）返回对应货币配置，若返回为空，则获取全局的配置
     * @return 货币配置文本
     */
    public static String getCurrencyFormat(String currencyName) {
        if (TextUtils.isEmpty(currencyName)) {
            return L10nNumberFormatterConfig.getCurrencyFormat(L10nNumberFormatterConfig.CURRENCY_SPACE_NUMBER);
        }

        String lookupKey = CURRENCY_FORMAT_KEY_PREFIX + currencyName.toLowerCase(Locale.US);
        String format = Shark.formatForApp(APP_ID, lookupKey);
        // "-1" marks a value as not set. In that case, or when the value is empty or echoes its
        // key, the global format key is used instead. L10nNumberFormatterConfig then maps the
        // value, and an unknown value ends up as the currency-space-number pattern.
        if (TextUtils.isEmpty(format) || TextUtils.equals(format, NOT_SET) || TextUtils.equals(format, lookupKey)) {
            format = Shark.formatForApp(APP_ID, CURRENCY_FORMAT_KEY);
        }

        return L10nNumberFormatterConfig.getCurrencyFormat(format);
    }

    /**
     * 获取指定币种的精度
     *
     * @param currencyName 货币短名 如（AUD）返回对应货币配置，若返回为空，则获取全局的配置
     * @return 货币精度
     */
    public static int getMinorUnitDigits(String currencyName) {
        // An empty name is replaced by the current app currency, so the key always ends in a
        // currency code.
        String lookupKey = CURRENCY_MINOR_KEY_PREFIX
                + (TextUtils.isEmpty(currencyName) ? IBUCurrencyManager.getInstance().getCurrentCurrency().getName() : currencyName)
                .toLowerCase(Locale.US);

        Map attributes = new HashMap<>();
        // Unlike the other lookups, this calls translate with the configured default locale and
        // the app id passed as attributes.
        attributes.put(SharkAttributesKey.Locale, Shark.getConfig().getDefaultLocale());
        attributes.put(SharkAttributesKey.AppID, APP_ID);

        String value = Shark.translate(lookupKey, attributes);
        if (TextUtils.isEmpty(value) || TextUtils.equals(lookupKey, value)) {
            return 2;
        }
        try {
            // Text that is not an integer logs a stack trace and yields 2, the same as a missing
            // entry, while "0" yields 0 for a currency without decimals.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 2;
    }
}
