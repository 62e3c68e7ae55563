package com.ctrip.minotro.aphone.language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.android.common.utils.StringUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import java.util.Locale;

/**
 * The app's language. The user's choice is stored as a country code under "Language_Country_Code"
 * (a value of R.array.language_Country, written by the language screens before they call
 * {@link #updateContextLanguage}); without a choice the system language is used when the app
 * supports it, else English. The supported languages are those of the sender's LanguageType, in
 * the same order: Chinese, English, Japanese, Korean, Thai, Vietnamese. Their parameter codes
 * ("cn", "en", ...) are what Storage keeps as the language params.
 */
public class EbkLanguage {

    /** Storage key of the chosen country code. */
    public static final String KEY_LANGUAGE_COUNTRY_CODE = "Language_Country_Code";

    private static final String[] PARAMS = {"cn", "en", "jp", "kr", "th", "vi"};
    private static final Locale[] LOCALES = {
            Locale.SIMPLIFIED_CHINESE,
            Locale.US,
            Locale.JAPAN,
            Locale.KOREA,
            new Locale("th", "TH"),
            new Locale("vi", "VN")};
    private static final int ENGLISH = 1;

    private static volatile boolean languageSwitched;

    /** A supported language: its position, locale and parameter code. */
    public static class LanguageLocale {
        public final int index;
        public final Locale locale;
        public final String params;

        LanguageLocale(int index) {
            this.index = index;
            this.locale = LOCALES[index];
            this.params = PARAMS[index];
        }
    }

    /** The language at index; an index out of range gives English. */
    public static LanguageLocale getLocaleByIndex(int index) {
        return new LanguageLocale(index >= 0 && index < LOCALES.length ? index : ENGLISH);
    }

    /** Locale of the app's current language. */
    public static Locale getDisplayLocale() {
        return LOCALES[currentIndex()];
    }

    /** The app's current language as the screens show it. */
    public static EbkDisplayLanguage getDisplayLanguage() {
        int index = currentIndex();
        Context context = EbkAppGlobal.getApplicationContext();
        String displayName = arrayItem(context, "language_select_arr", index);
        if (StringUtils.isNullOrWhiteSpace(displayName)) {
            Locale locale = LOCALES[index];
            displayName = locale.getDisplayLanguage(locale);
        }
        String iconName = arrayItem(context, "country_icon", index);
        return new EbkDisplayLanguage(index, displayName, iconName == null ? "" : iconName);
    }

    /**
     * Applies a language to the context's resources and makes it the app's language (default
     * locale and Storage's language params). A blank code applies the stored choice.
     */
    public static void updateContextLanguage(Context context, String countryCode) {
        int index = StringUtils.isNullOrWhiteSpace(countryCode) ? currentIndex() : indexOfCode(countryCode);
        if (index < 0) {
            index = currentIndex();
        }
        Locale locale = LOCALES[index];
        Locale.setDefault(locale);
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            setLocale(configuration, locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            Context app = context.getApplicationContext();
            if (app != null && app != context) {
                Resources appResources = app.getResources();
                Configuration appConfiguration = new Configuration(appResources.getConfiguration());
                setLocale(appConfiguration, locale);
                appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
            }
        }
    }

    /**
     * Keeps the current language as the app's language params (which the sender's language type
     * follows) and records whether a switch of language is still to be shown.
     */
    public static void saveLanguageSetting(boolean switched) {
        Context context = EbkAppGlobal.getApplicationContext();
        if (context != null) {
            Storage.setLanguageCountryParams(context, PARAMS[currentIndex()]);
        }
        setLanguageSwitched(switched);
    }

    public static void setLanguageSwitched(boolean switched) {
        languageSwitched = switched;
    }

    /** A context whose resources use the language of the code (blank: the stored choice). */
    public static Context wrapContext(Context base, String countryCode) {
        if (base == null) {
            return null;
        }
        int index = StringUtils.isNullOrWhiteSpace(countryCode) ? currentIndex(base) : indexOfCode(countryCode);
        if (index < 0) {
            index = currentIndex(base);
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        setLocale(configuration, LOCALES[index]);
        return base.createConfigurationContext(configuration);
    }

    /** Whether the context shows Chinese. */
    public static boolean isChinese(Context context) {
        return "zh".equals(contextLocale(context).getLanguage());
    }

    /** Whether the context shows the default language of the hotel data (Chinese). */
    public static boolean isDefaultLanguageInContext(Context context) {
        return isChinese(context);
    }

    /** Login by mobile verification code is offered in Chinese only. */
    public static boolean supportsMobileLogin(Context context) {
        return isChinese(context);
    }

    // ---------------------------------------------------------------------------------------

    private static int currentIndex() {
        return currentIndex(EbkAppGlobal.getApplicationContext());
    }

    private static int currentIndex(Context context) {
        if (context != null) {
            int index = indexOfCode(Storage.readString(context, KEY_LANGUAGE_COUNTRY_CODE));
            if (index >= 0) {
                return index;
            }
        }
        int system = indexOfLocale(Locale.getDefault());
        return system >= 0 ? system : ENGLISH;
    }

    /**
     * Position of a country code: the position of the code in R.array.language_Country, else the
     * language whose parameter code, language, country or tag matches it.
     */
    private static int indexOfCode(String code) {
        if (StringUtils.isNullOrWhiteSpace(code)) {
            return -1;
        }
        String[] codes = array(EbkAppGlobal.getApplicationContext(), "language_Country");
        if (codes != null) {
            for (int i = 0; i < codes.length && i < LOCALES.length; i++) {
                if (code.equalsIgnoreCase(codes[i])) {
                    return i;
                }
            }
        }
        for (int i = 0; i < LOCALES.length; i++) {
            Locale locale = LOCALES[i];
            if (code.equalsIgnoreCase(PARAMS[i]) || code.equalsIgnoreCase(locale.getLanguage())
                    || code.equalsIgnoreCase(locale.getCountry()) || code.equalsIgnoreCase(locale.toString())
                    || code.equalsIgnoreCase(locale.toLanguageTag())) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfLocale(Locale locale) {
        if (locale == null) {
            return -1;
        }
        for (int i = 0; i < LOCALES.length; i++) {
            if (LOCALES[i].getLanguage().equals(locale.getLanguage())) {
                return i;
            }
        }
        return -1;
    }

    private static Locale contextLocale(Context context) {
        if (context == null) {
            return getDisplayLocale();
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.getLocales().isEmpty()) {
            return getDisplayLocale();
        }
        return configuration.getLocales().get(0);
    }

    private static void setLocale(Configuration configuration, Locale locale) {
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
    }

    private static String[] array(Context context, String name) {
        if (context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try {
            return context.getResources().getStringArray(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String arrayItem(Context context, String name, int index) {
        String[] values = array(context, name);
        return values != null && index >= 0 && index < values.length ? values[index] : null;
    }
}
