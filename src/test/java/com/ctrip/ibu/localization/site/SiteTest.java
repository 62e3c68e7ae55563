/*
 * Checks the site managers against the site info bundled with the app. IBULocaleManager applies a
 * chosen locale to the app's configuration and tells its listeners. IBUCurrencyManager lists the
 * top currencies for each locale and reports the old and new currency to its listeners.
 * IBUCountryManager gives country names in a locale. The managers are process-wide singletons, so
 * each test removes its listener again before asserting. The last test feeds site info as JSON to
 * Shark, then checks that a timestamp check keeps what the JSON added.
 */
package com.ctrip.ibu.localization.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ctrip.ibu.localization.LocalizationTestSupport;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** L4–L7: the locales, currencies and countries of the site info, their listeners, and updating the site info. */
@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Reduces currencies to their names so a list can be compared in order with List.of.
     */
    private static List<String> names(List<IBUCurrency> currencies) {
        List<String> names = new ArrayList<>();
        for (IBUCurrency c : currencies) names.add(c.getName());
        return names;
    }

    @Test
    public void aChosenLocaleIsAppliedAndReportedAndTheSystemsIsMatched() throws Exception {
        IBULocaleManager locales = IBULocaleManager.getInstance();
        List<IBULocale> changed = new ArrayList<>();
        // A method reference that collects each locale the manager reports, in order.
        ILocaleService.LocaleChangeListener listener = changed::add;
        locales.addLocaleChangeListener(listener);
        locales.setCurrentLocale(locales.findLocale("zh_CN"));
        // The listener is removed right after the change so it does not stay registered on the
        // shared manager.
        locales.removeLocaleChangeListener(listener);

        assertEquals("zh_CN", changed.get(0).getLocale());
        assertEquals("zh_CN", locales.getCurrentLocale().getLocale());
        // Choosing zh_CN must also make Locale.SIMPLIFIED_CHINESE the app's first configuration
        // locale.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        // System locales are matched to site locales: traditional Chinese gives zh_HK and US
        // English gives en_US.
        assertEquals("zh_HK", locales.matchSystemLocale(Locale.TRADITIONAL_CHINESE).getLocale());
        assertEquals("en_US", locales.matchSystemLocale(Locale.US).getLocale());
    }

    @Test
    public void currenciesFollowTheLocaleAndAChangeTellsOldAndNew() {
        IBUCurrencyManager currencies = IBUCurrencyManager.getInstance();
        IBULocale zh = IBULocaleManager.getInstance().findLocale("zh_CN");
        // For zh_CN the order is CNY, USD, HKD, as in that locale's topCurrency list.
        assertEquals(List.of("CNY", "USD", "HKD"), names(currencies.getTopCurrencies(zh)));

        IBUCurrency before = currencies.getCurrentCurrency();
        IBUCurrency hkd = currencies.findCurrencyByName(currencies.getAllCurrencies(), "HKD");
        IBUCurrency[] told = new IBUCurrency[2];
        // Captures the arguments of the last notification: told[0] holds the old currency and
        // told[1] the new one.
        ICurrencyService.CurrencyChangeListener listener = (oldOne, newOne) -> {
            told[0] = oldOne;
            told[1] = newOne;
        };
        currencies.addCurrencyChangeListener(listener);
        // The arguments go new first, then old. The listener gets them as old, new, and the
        // current currency becomes HKD.
        currencies.notifyCurrencyChanged(hkd, before);
        currencies.removeCurrencyChangeListener(listener);

        assertEquals(before, told[0]);
        assertEquals("HKD", told[1].getName());
        assertEquals("HKD", currencies.getCurrentCurrency().getName());
    }

    @Test
    public void countriesComeWithNamesInTheLocale() {
        // Country names come in the locale set here, zh_CN. The overload of getCountryName that
        // takes a locale answers in that locale instead.
        LocalizationTestSupport.useLocale("zh_CN");
        IBUCountryManager countries = IBUCountryManager.getInstance();
        // The bundled list holds 3 countries.
        assertEquals(3, countries.getCountries(app).size());
        assertEquals(List.of("Hong Kong"), countries.getCountryNamesByCode(app, "HK"));
        // The lookup by name matches "united states" written in lower case.
        assertEquals("US", countries.getCountryCodeByName(app, "united states"));
        assertEquals("中国香港", countries.getCountryName("HK"));
        assertEquals("Hong Kong, China", countries.getCountryName("HK", "en_US"));
        assertFalse(IBUCountryManager.isTaiwaneseLocale());
        // An empty code gives null rather than a resource id.
        assertNull(countries.getFlagResId(""));
    }

    @Test
    public void siteInfoFromJsonAddsALocaleAndTheBundledInfoIsTakenOnce() {
        // the bundled site info with one more locale and currency
        String json = "{\"timestamp\": 2, \"localeList\": ["
                + "{\"locale\": \"en_US\", \"localeName\": \"English\", \"flagUrl\": \"\", \"language\": \"ENGLISH\", \"site\": \"en\", \"topCurrency\": [\"USD\", \"CNY\", \"HKD\"], \"rank\": 1},"
                + "{\"locale\": \"zh_CN\", \"localeName\": \"简体中文\", \"flagUrl\": \"\", \"language\": \"SIMPLIFIED_CHINESE\", \"site\": \"cn\", \"topCurrency\": [\"CNY\", \"USD\", \"HKD\"], \"rank\": 2},"
                + "{\"locale\": \"zh_HK\", \"localeName\": \"繁體中文\", \"flagUrl\": \"\", \"language\": \"TRADITIONAL_CHINESE\", \"site\": \"hk\", \"topCurrency\": [\"HKD\", \"CNY\", \"USD\"], \"rank\": 3},"
                + "{\"locale\": \"ja_JP\", \"localeName\": \"日本語\", \"flagUrl\": \"\", \"language\": \"JAPANESE\", \"site\": \"jp\", \"topCurrency\": [\"JPY\", \"USD\"], \"rank\": 4}],"
                + "\"currencyList\": [{\"name\": \"CNY\", \"symbol\": \"¥\", \"sharkKey\": \"key.currency.cny\"}, {\"name\": \"USD\", \"symbol\": \"$\", \"sharkKey\": \"key.currency.usd\"},"
                + "{\"name\": \"HKD\", \"symbol\": \"HK$\", \"sharkKey\": \"key.currency.hkd\"}, {\"name\": \"JPY\", \"symbol\": \"JP¥\", \"sharkKey\": \"key.currency.jpy\"}]}";
        // Compared with the bundled info, the JSON adds the ja_JP locale and the JPY currency,
        // which the asserts below look for.
        SiteInfoUpdateResult result = Shark.updateSiteInfoFromJson(json);
        assertTrue(result.getCheckUpdated());
        assertEquals("日本語", IBULocaleManager.getInstance().findLocale("ja_JP").getLocaleName());
        assertEquals("JPY", IBUCurrencyManager.getInstance().findCurrencyByName(IBUCurrencyManager.getInstance().getAllCurrencies(), "JPY").getName());
        // the bundled site info, already taken at start, is not taken again
        assertEquals(SiteInfoUpdateResult.UpdateCheckType.TIMESTAMP, SiteInfoManager.getInstance().checkAndUpdate().getUpdateCheckType());
        // After the timestamp check, the ja_JP locale from the JSON must still be present.
        assertEquals("日本語", IBULocaleManager.getInstance().findLocale("ja_JP").getLocaleName());
    }
}
