/*
 * Answers lookups over the locale list held by IBULocaleManager: locales or country codes for a
 * language, language codes or locales for a country, and all country or language codes. Each list
 * method reads the manager's list again and filters it with case-insensitive comparisons. The code
 * methods collect into a LinkedHashSet, so duplicates collapse while the list's order is kept. On
 * an exception the list methods return null rather than an empty collection, so callers must check
 * for null. findLocale and loadLocale build a key with buildLocaleKey and pass it to the manager.
 */
package com.ctrip.ibu.localization.site.model;

import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.exception.LocaleLoadException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class IBULocaleHelper {

    /**
     * Matches are returned in list order. A LocaleLoadException is logged and gives null, while
     * other runtime exceptions reach the caller.
     */
    public static List<IBULocale> getLocalesByLanguage(String language) {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            final List<IBULocale> lcList = new ArrayList<>();
            for (final IBULocale lc : localeList) {
                if (lc.getLauangeCode()
                      .equalsIgnoreCase(language)) {
                    lcList.add(lc);
                }
            }
            return lcList;
        } catch (LocaleLoadException e) {
            Shark.getConfig()
                 .getLogIntercepter()
                 .logError("ibu.locale.get.support.locales", e);
        }
        return null;
    }

    public static Collection<String> getCountryCodesByLanguage(String language) {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            // For language "EN" with locales en_US, en_GB, fr_FR, en_US the result is [US, GB], in
            // first-seen order.
            Set<String> lcList = new LinkedHashSet<>();
            for (IBULocale lc : localeList) {
                if (lc.getLauangeCode().equalsIgnoreCase(language)) {
                    lcList.add(lc.getCountryCode());
                }
            }

            return lcList;
        } catch (Exception e) {
        }
        // Any exception, including a NullPointerException from a locale with a null code, is
        // swallowed without logging and gives null.
        return null;
    }

    public static Collection<String> getAllCountryCodes() {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            Set<String> lanCodeList = new LinkedHashSet<>();
            for (IBULocale lc : localeList) {
                lanCodeList.add(lc.getCountryCode());
            }

            return lanCodeList;
        } catch (Exception e) {
        }
        return null;
    }

    public static Collection<String> getAllLanguageCodes() {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            Set<String> lanCodeList = new LinkedHashSet<>();
            for (IBULocale lc : localeList) {
                lanCodeList.add(lc.getLauangeCode());
            }

            return lanCodeList;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one doesn't return an empty set; the only other outcome is
     * null on an exception.
     */
    public static Collection<String> getLanguageCodesByCountry(String countryCode) {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            Set<String> languageCodes = new LinkedHashSet<>();
            for (IBULocale lc : localeList) {
                if (lc.getCountryCode().equalsIgnoreCase(countryCode)) {
                    languageCodes.add(lc.getLauangeCode());
                }
            }

            // fall back to English when no locale matches the country
            if (languageCodes.isEmpty()) {
                languageCodes.add("en");
            }

            return languageCodes;
        } catch (Exception e) {
        }
        return null;
    }

    public static Collection<IBULocale> getLocalesByCountry(String countryCode) {
        try {
            List<IBULocale> localeList = IBULocaleManager.getInstance().getLocaleList();
            List<IBULocale> locales = new ArrayList<>();
            for (IBULocale lc : localeList) {
                if (lc.getCountryCode().equalsIgnoreCase(countryCode)) {
                    locales.add(lc);
                }
            }
            return locales;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Returns null when the manager has no locale for the key, whereas loadLocale asks the manager
     * for that locale or a default.
     */
    @Nullable
    public static IBULocale findLocale(String language, String countryCode) {
        return IBULocaleManager.getInstance().findLocale(buildLocaleKey(language, countryCode));
    }

    public static IBULocale loadLocale(String language, String countryCode) {
        return IBULocaleManager.getInstance().getLocaleOrDefault(buildLocaleKey(language, countryCode));
    }

    /**
     * Casing uses Locale.US, so the key doesn't depend on the case rules of the device's default
     * locale; ("EN", "us") gives "en_US". A null argument throws NullPointerException.
     */
    public static String buildLocaleKey(String language, String countryCode) {
        return language.toLowerCase(Locale.US) + "_" + countryCode.toUpperCase(Locale.US);
    }
}
