/*
 * Converts locale codes between hyphen and underscore forms, reads the device locale and caches it
 * in ContextHolder, and turns Locale objects into normalized objects or language_COUNTRY strings.
 * Both string converters go through splitLocale, which splits only at one separator, so any
 * further segments pass through unchanged.
 */
package com.ctrip.ibu.localization.shark.util;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.cfg.ContextHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class LocaleUtil {

    /**
     * "en-US" and "en_US" both give "en-US"; a language alone, "en", stays "en".
     */
    public static String toHyphenLocale(String locale) {
        String[] split = splitLocale(locale);
        // Only the chosen separator is rewritten, so "zh_Hant_TW" gives "zh-Hant_TW".
        return split.length == 2 ? split[0].concat("-").concat(split[1]) : split[0];
    }

    /**
     * Splits at the first '-' if there is one, else at the first '_': "zh-Hant-TW" gives ["zh",
     * "Hant-TW"]. With neither separator the whole string is the only part: "en" gives ["en"].
     */
    public static String[] splitLocale(String locale) {
        // Null or empty input throws NullPointerException instead of returning an empty array, so
        // split[0] always exists for callers.
        if (TextUtils.isEmpty(locale)) {
            throw new NullPointerException("locale can not be null");
        }

        String[] localLangAndCountry;

        // A hyphen anywhere wins over an underscore: "zh_Hant-TW" splits at the hyphen into
        // ["zh_Hant", "TW"].
        if (locale.contains("-")) {
            final int index = locale.indexOf("-");
            localLangAndCountry = new String[]{
                    locale.substring(0, index),
                    locale.substring(index + 1)
            };
        } else if (locale.contains("_")) {
            final int index = locale.indexOf("_");
            localLangAndCountry = new String[]{
                    locale.substring(0, index),
                    locale.substring(index + 1)
            };
        } else {
            localLangAndCountry = new String[]{locale};
        }

        return localLangAndCountry;
    }

    /**
     * 判断是否是 zh_CN 格式
     *
     * @param locale locale code
     * @return 是或否
     */
    public static boolean isUnderscoreLocale(String locale) {
        if (TextUtils.isEmpty(locale)) {
            return false;
        }

        // Whole-string match of lowercase letters, one underscore, then uppercase letters: "zh_CN"
        // passes, while "zh-CN", "zh_cn" and "zh_Hant_TW" fail.
        return Pattern.matches("[a-z]+_[A-Z]+", locale);
    }

    /**
     * Mirror of toHyphenLocale: "en-US" gives "en_US", "en" stays "en", and "zh-Hant-TW" gives
     * "zh_Hant-TW".
     */
    public static String toUnderscoreLocale(String locale) {
        String[] split = splitLocale(locale);
        if (split != null && split.length == 2) {
            return split[0].concat("_").concat(split[1]);
        }

        return split[0];
    }

    /**
     * When ContextHolder holds no locale, reads the configuration locale through Shark's context
     * and stores it there. From Android N on, that is the first entry of the locale list.
     * Otherwise returns whatever ContextHolder holds.
     */
    public static Locale getCurrentLocale() {
        Locale locale;
        if (ContextHolder.INSTANCE.getLocale() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = Shark.getContext().getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = Shark.getContext().getResources().getConfiguration().locale;
            }
            ContextHolder.INSTANCE.setLocale(locale);
        } else {
            locale = ContextHolder.INSTANCE.getLocale();
        }

        // The shark.system.locale event is logged on every call, cached or not.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("locale", locale);
        Shark.getConfig().getLogIntercepter().logEvent("shark.system.locale", params);

        return locale;
    }

    /**
     * 统一转标准 Locale
     *
     * @param locale 语言本地化
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Locale normalizeLocale(Locale locale) {
        if (locale == null) return null;

        String language = locale.getLanguage();
        String country = locale.getCountry();

        // A country containing an underscore is cut at it, so "US_POSIX" becomes "US".
        if (country.contains("_")) {
            country = country.substring(0, country.indexOf("_"));
        }
        // The new Locale carries only language and country, so any variant is dropped. With either
        // part empty, the input object is returned unchanged.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            return new Locale(language.toLowerCase(), country.toUpperCase());
        }
        return locale;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static String formatLocale(Locale locale) {
        if (locale == null) return null;

        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Checked case-insensitively before the general rule, so language "in" with country "ID"
        // becomes "id_ID".
        if ("in".equalsIgnoreCase(language) && "id".equalsIgnoreCase(country)) {
            return "id_ID";
        }
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            return String.format("%s_%s", language.toLowerCase(), country.toUpperCase());
        }

        // Reached when language or country is empty, so a language-only locale such as "en" yields
        // null.
        return null;
    }
}
