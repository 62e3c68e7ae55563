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

    private static List<String> names(List<IBUCurrency> currencies) {
        List<String> names = new ArrayList<>();
        for (IBUCurrency c : currencies) names.add(c.getName());
        return names;
    }

    @Test
    public void aChosenLocaleIsAppliedAndReportedAndTheSystemsIsMatched() throws Exception {
        IBULocaleManager locales = IBULocaleManager.getInstance();
        List<IBULocale> changed = new ArrayList<>();
        ILocaleService.LocaleChangeListener listener = changed::add;
        locales.addLocaleChangeListener(listener);
        locales.setCurrentLocale(locales.findLocale("zh_CN"));
        locales.removeLocaleChangeListener(listener);

        assertEquals("zh_CN", changed.get(0).getLocale());
        assertEquals("zh_CN", locales.getCurrentLocale().getLocale());
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("zh_HK", locales.matchSystemLocale(Locale.TRADITIONAL_CHINESE).getLocale());
        assertEquals("en_US", locales.matchSystemLocale(Locale.US).getLocale());
    }

    @Test
    public void currenciesFollowTheLocaleAndAChangeTellsOldAndNew() {
        IBUCurrencyManager currencies = IBUCurrencyManager.getInstance();
        IBULocale zh = IBULocaleManager.getInstance().findLocale("zh_CN");
        assertEquals(List.of("CNY", "USD", "HKD"), names(currencies.getTopCurrencies(zh)));

        IBUCurrency before = currencies.getCurrentCurrency();
        IBUCurrency hkd = currencies.findCurrencyByName(currencies.getAllCurrencies(), "HKD");
        IBUCurrency[] told = new IBUCurrency[2];
        ICurrencyService.CurrencyChangeListener listener = (oldOne, newOne) -> {
            told[0] = oldOne;
            told[1] = newOne;
        };
        currencies.addCurrencyChangeListener(listener);
        currencies.notifyCurrencyChanged(hkd, before);
        currencies.removeCurrencyChangeListener(listener);

        assertEquals(before, told[0]);
        assertEquals("HKD", told[1].getName());
        assertEquals("HKD", currencies.getCurrentCurrency().getName());
    }

    @Test
    public void countriesComeWithNamesInTheLocale() {
        LocalizationTestSupport.useLocale("zh_CN");
        IBUCountryManager countries = IBUCountryManager.getInstance();
        assertEquals(3, countries.getCountries(app).size());
        assertEquals(List.of("Hong Kong"), countries.getCountryNamesByCode(app, "HK"));
        assertEquals("US", countries.getCountryCodeByName(app, "united states"));
        assertEquals("中国香港", countries.getCountryName("HK"));
        assertEquals("Hong Kong, China", countries.getCountryName("HK", "en_US"));
        assertFalse(IBUCountryManager.isTaiwaneseLocale());
        assertNull(countries.getFlagResId(""));
    }

    @Test
    public void siteInfoFromJsonAddsALocaleAndTheSameInfoChangesNothing() {
        String json = "{\"timestamp\": 2, \"localeList\": ["
                + "{\"locale\": \"en_US\", \"localeName\": \"English\", \"topCurrency\": [\"USD\"]},"
                + "{\"locale\": \"zh_CN\", \"localeName\": \"简体中文\", \"topCurrency\": [\"CNY\"]},"
                + "{\"locale\": \"zh_HK\", \"localeName\": \"繁體中文\", \"topCurrency\": [\"HKD\"]},"
                + "{\"locale\": \"ja_JP\", \"localeName\": \"日本語\", \"topCurrency\": [\"JPY\"]}],"
                + "\"currencyList\": [{\"name\": \"CNY\", \"symbol\": \"¥\"}, {\"name\": \"USD\", \"symbol\": \"$\"},"
                + "{\"name\": \"HKD\", \"symbol\": \"HK$\"}, {\"name\": \"JPY\", \"symbol\": \"JP¥\"}]}";
        SiteInfoUpdateResult result = Shark.updateSiteInfoFromJson(json);
        assertTrue(result.isReady());
        assertEquals("日本語", IBULocaleManager.getInstance().findLocale("ja_JP").getLocaleName());
        assertEquals("JPY", IBUCurrencyManager.getInstance().findCurrencyByName(IBUCurrencyManager.getInstance().getAllCurrencies(), "JPY").getName());
        assertFalse(Shark.updateSiteInfoFromJson(json).getCheckUpdated());
    }
}
