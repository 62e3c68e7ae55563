/*
 * Keeps a country list, read from a bundled JSON asset and cached in a static field. It answers
 * lookups between country codes, short names, flag drawables and localized names. The user's
 * country comes from shared preferences, and falls back to the device locale's country reduced to
 * two letters. Localized names go through Shark.translate with a fixed app id and the current or a
 * given locale; Taiwan uses a separate key under a Taiwanese locale.
 */
package com.ctrip.ibu.localization.site;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.model.IBUCountry;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.util.SiteSPUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IBUCountryManager {
    /**
     * Built eagerly at class load; the private constructor leaves no other way to create one.
     */
    private static IBUCountryManager instance = new IBUCountryManager();
    private static final String COUNTRY_JSON_PATH = "storage/ibu_country.json";
    private static final String COUNTRY_NAME_KEY_PREFIX = "key.countryName.";
    private static final String TAIWANESE_KEY_SUFFIX = ".for.Taiwanese";
    private static final String APP_ID = "6003";
    /**
     * Shared by all callers and refilled whenever null or empty, so an empty result from a failed
     * load is retried on the next call.
     */
    @Nullable
    private static List<IBUCountry> countries = new ArrayList<>();

    public static IBUCountryManager getInstance() {
        return instance;
    }

    private IBUCountryManager() {

    }

    /**
     * Needs both the app locale to be zh_TW and the system locale to be Chinese. With no country,
     * a zh locale with script Hant prints as "zh__#Hant", which contains "Hant".
     */
    public static boolean isTaiwaneseLocale() {
        Locale currentLocale = LocaleUtil.getCurrentLocale();
        String country = currentLocale.getCountry();
        String language = currentLocale.getLanguage();
        IBULocale newLocale = IBULocaleManager.getInstance().getCurrentLocale();
        if (country.isEmpty()) {
            // 无国家时根据 Hant 判断
            return newLocale.getLocale().equalsIgnoreCase("zh_TW") && currentLocale.toString().contains("Hant") && language.equalsIgnoreCase("zh");

        } else {
            // 国家为 TW 且语言为 zh
            return newLocale.getLocale().equalsIgnoreCase("zh_TW") && country.equalsIgnoreCase("TW") && language.equalsIgnoreCase("zh");
        }
    }

    public void saveCountry(Context context, String country) {
        SiteSPUtil.setUserCountry(context, country);
    }

    /**
     * A saved value is returned unchanged; only the locale fallback is normalized.
     */
    public String getCountry2(Context context) {
        String country = SiteSPUtil.getUserCountry2(context);
        if (!TextUtils.isEmpty(country)) {
            return country;
        } else {
            return normalizeCountryCode(LocaleUtil.getCurrentLocale().getCountry());
        }
    }

    @NonNull
    public List<String> getCountryNamesByCode(Context context, @NonNull String code) {
        List<String> names = new ArrayList<>();
        // An empty code returns an empty list without loading the asset.
        if (TextUtils.isEmpty(code)) return names;
        List<IBUCountry> countries = getCountries(context);
        for (IBUCountry country : countries) {
            // Every entry with this code adds its short name, so duplicates give several names.
            if (!TextUtils.isEmpty(country.getCode()) && code.equals(country.getCode())) {
                names.add(country.getShortName());
            }
        }
        return names;
    }

    @Nullable
    public String getCountryCodeByName(Context context, @NonNull String name) {
        String code = null;
        // The match ignores case and the loop does not stop early, so the last matching entry's
        // code wins.
        if (!TextUtils.isEmpty(name) && getCountries(context).size() > 0) {
            List<IBUCountry> countries = getCountries(context);
            for (IBUCountry country : countries) {
                if (name.equalsIgnoreCase(country.getShortName()))
                    code = country.getCode();
            }
        }
        return code;
    }

    @NonNull
    public List<IBUCountry> getCountries(Context context) {
        if (countries == null || countries.isEmpty()) {
            countries = loadCountries(context);
        }
        return countries;
    }

    public Integer getFlagResId(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }
        // Lowercasing under en_US keeps the name free of the device locale's casing rules, e.g.
        // "CN" gives "flag_icon_cn".
        final String resName = String.format("flag_icon_%s", countryCode.toLowerCase(new Locale("en", "US")));
        Integer id;
        try {
            id = Shark.getContext().getResources().getIdentifier(resName, "drawable", Shark.getContext().getPackageName());
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        // getIdentifier returns 0 when no such drawable exists; that case maps to null.
        if (id == 0) {
            return null;
        }
        return id;
    }

    @Nullable
    public String getCountryName(String countryCode) {
        return getCountryName(countryCode, IBULocaleManager.getInstance().getCurrentLocale().getLocale());
    }

    @Nullable
    public String getCountryName(String countryCode, String localeCode) {
        // The initialization check comes before the argument checks, so an uninitialized Shark
        // logs an error even for empty input.
        if (!Shark.isInitialized()) {
            Shark.getConfig().getLogIntercepter().logError("ibu.shark.getcountryname.init.error@ibu.framework",
                    new RuntimeException("shark has not initialized"));
            return null;
        }

        if (TextUtils.isEmpty(localeCode)) {
            return null;
        }

        if (TextUtils.isEmpty(countryCode)) {
            return null;
        }

        Map<SharkAttributesKey, Object> attributes = new HashMap<>();
        attributes.put(SharkAttributesKey.Locale, localeCode);
        attributes.put(SharkAttributesKey.AppID, APP_ID);

        // "DE" gives "key.countryName.DE". "TW" under a Taiwanese locale gives
        // "key.countryName.TW.for.Taiwanese"; the TW test ignores case.
        String key = COUNTRY_NAME_KEY_PREFIX + countryCode;
        if (countryCode.equalsIgnoreCase("TW") && isTaiwaneseLocale()) {
            key = key.concat(TAIWANESE_KEY_SUFFIX);
        }

        return Shark.translate(key, attributes);
    }

    @NonNull
    private List<IBUCountry> loadCountries(@NonNull Context context) {
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open(COUNTRY_JSON_PATH);
            reader = new BufferedReader(new InputStreamReader(is, "utf-8"));

            // available() is taken as the whole asset size. The loop reads until the buffer is
            // full or read returns nothing, and off counts the bytes actually filled.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            int off = 0;
            int n;
            while (off < lenght && (n = is.read(buffer, off, lenght - off)) > 0) {
                off += n;
            }
            String TemptStr = new String(buffer, 0, off);

            Gson gson = new Gson();
            // An anonymous TypeToken subclass carries the generic List<IBUCountry> type that Gson
            // needs to build IBUCountry elements.
            return gson.fromJson(TemptStr, new TypeToken<List<IBUCountry>>(
            ) {
            }.getType());
        } catch (IOException e) {
            // A read failure yields an empty list, which getCountries treats as not loaded.
            return new ArrayList<>();
        } finally {
            // Errors from closing are ignored, so they never replace the parsed result.
            try {
                if (is != null) {
                    is.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * "" gives "US". "CN_X" is cut at the underscore to "CN". Any code not exactly two characters
     * long, such as "ABC", gives "US".
     */
    private static String normalizeCountryCode(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "US";
        }
        if (!TextUtils.isEmpty(countryCode) && countryCode.contains("_")) {
            countryCode = countryCode.substring(0, countryCode.indexOf("_"));
        }
        return countryCode.length() == 2 ? countryCode : "US";
    }
}
