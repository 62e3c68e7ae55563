/*
 * Each test first calls useLocale, which makes a locale current and waits until its server
 * translations have loaded. Dates, numbers, prices, measurements, name fields and festivals are
 * then formatted in that locale and compared with exact strings. Festival lookups report through a
 * callback, which festivals turns into a returned list by waiting for it.
 */
package com.ctrip.ibu.localization.l10n;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.ctrip.ibu.localization.LocalizationTestSupport;
import com.ctrip.ibu.localization.l10n.Name.IBUL10nCredentialType;
import com.ctrip.ibu.localization.l10n.Name.IBUL10nName;
import com.ctrip.ibu.localization.l10n.Name.IBUL10nNameModel;
import com.ctrip.ibu.localization.l10n.Name.IBUL10nNameType;
import com.ctrip.ibu.localization.l10n.datetime.L10nDateTime;
import com.ctrip.ibu.localization.l10n.datetime.TimeDuration;
import com.ctrip.ibu.localization.l10n.festival.IBUFestivalManager;
import com.ctrip.ibu.localization.l10n.festival.bean.FestivalInfo;
import com.ctrip.ibu.localization.l10n.measurement.L10nMeasurement;
import com.ctrip.ibu.localization.l10n.number.L10nNumberManager;
import com.ctrip.ibu.localization.l10n.number.factory.NumberFormatFactory;
import com.ctrip.minotro.aphone.Wait;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** L8–L12: dates, numbers and prices, measurements, name fields and festivals, per locale, from the server's translations. */
@RunWith(RobolectricTestRunner.class)
public class L10nFormatTest {
    /**
     * December 16, 2026 at 09:30, which the expected strings show as a Wednesday.
     */
    private static final DateTime DAY = new DateTime(2026, 12, 16, 9, 30);

    @Test
    public void datesFollowTheLocalesPatterns() {
        LocalizationTestSupport.useLocale("en_US");
        assertEquals("Dec 16, 2026", L10nDateTime.formatYearOff(DAY));
        assertEquals("Dec 16", L10nDateTime.formatDateTimeShort(DAY));
        assertEquals("12/16", L10nDateTime.formatDateTimeDefault(DAY));
        assertEquals("Wed, 12/16", L10nDateTime.formatDateTimeFull(DAY));
        assertEquals("Wed, 12/16/2026", L10nDateTime.formatWeekday(DAY));
        // en_US uses a 12-hour clock without a leading zero ("9:30 AM"), whereas zh_CN below uses
        // "09:30".
        assertEquals("Wed, 12/16/2026 9:30 AM", L10nDateTime.formatMonthWeekday(DAY));
        assertEquals("Wed, 12/16/2026 9:30:00 AM", L10nDateTime.formatAll(DAY));
        // Switching the locale changes the patterns used by the same formatter calls that follow.
        LocalizationTestSupport.useLocale("zh_CN");
        assertEquals("2026年12月16日", L10nDateTime.formatYearOff(DAY));
        assertEquals("12月16日", L10nDateTime.formatDateTimeShort(DAY));
        assertEquals("12/16", L10nDateTime.formatDateTimeDefault(DAY));
        assertEquals("12/16 周三", L10nDateTime.formatDateTimeFull(DAY));
        assertEquals("2026/12/16 周三", L10nDateTime.formatWeekday(DAY));
        assertEquals("2026/12/16 周三 09:30", L10nDateTime.formatMonthWeekday(DAY));
        assertEquals("2026/12/16 周三 09:30:00", L10nDateTime.formatAll(DAY));
    }

    @Test
    public void numbersAndPricesFollowTheLocale() {
        LocalizationTestSupport.useLocale("en_US");
        // At most two fraction digits: 1234567.891 rounds to .89, with grouping commas.
        assertEquals("1,234,567.89", L10nNumberManager.formatNumber(1234567.891,
                NumberFormatFactory.newNumberBuilder().setMaximumFractionDigits(2)).toString());
        // Currency output always shows two decimals, so 1234.5 prints as "1,234.50"; en_US puts
        // "CN¥" and a space before it.
        assertEquals("CN¥ 1,234.50", NumberFormatFactory.newCurrencyBuilder().setCurrency("CNY").formatNumber(1234.5).toString());
        LocalizationTestSupport.useLocale("zh_CN");
        // zh_CN writes the same price with "¥" and no space.
        assertEquals("¥1,234.50", NumberFormatFactory.newCurrencyBuilder().setCurrency("CNY").formatNumber(1234.5).toString());
    }

    @Test
    public void currencySpansGoOnTheSymbolAndNumberSpansOnTheDigits() {
        LocalizationTestSupport.useLocale("en_US");
        Object symbolSpan = new UnderlineSpan();
        Object digitsSpan = new StyleSpan(Typeface.BOLD);
        // Each span object is attached once, so its start and end show which characters it covers.
        Spanned price = NumberFormatFactory.newCurrencyBuilder().setCurrency("CNY")
                .setCurrencySpans(symbolSpan).setNumberSpans(digitsSpan).formatNumber(1234.5);
        assertEquals("CN¥ 1,234.50", price.toString());
        // the symbol's text runs up to the digits
        assertEquals("CN¥ ", price.subSequence(price.getSpanStart(symbolSpan), price.getSpanEnd(symbolSpan)).toString());
        // The number span covers just the formatted digits, separators included.
        assertEquals("1,234.50", price.subSequence(price.getSpanStart(digitsSpan), price.getSpanEnd(digitsSpan)).toString());
    }

    @Test
    public void aRoundingModeStaysWithItsBuilder() {
        LocalizationTestSupport.useLocale("en_US");
        // RoundingMode.DOWN cuts 2.567 to 2.56.
        assertEquals("2.56", L10nNumberManager.formatNumber(2.567,
                NumberFormatFactory.newNumberBuilder().setMaximumFractionDigits(2).setRoundingMode(RoundingMode.DOWN)).toString());
        // A new builder without a mode rounds 2.567 up to 2.57, so the DOWN set on the other
        // builder did not carry over.
        assertEquals("2.57", L10nNumberManager.formatNumber(2.567,
                NumberFormatFactory.newNumberBuilder().setMaximumFractionDigits(2)).toString());
    }

    @Test
    public void distancesAreConvertedAndNamedInTheLocale() {
        LocalizationTestSupport.useLocale("en_US");
        // The value is read in the unit appended first and shown in the one after the separator:
        // 10 km = 10 / 1.609344 ≈ 6.21 mi.
        assertEquals("6.21 mi", new L10nMeasurement().appendKilometer().appendSeparator().appendMile().format(10));
        LocalizationTestSupport.useLocale("zh_CN");
        // The other way round: 10 mi ≈ 16.09 km, with the zh_CN unit text written straight after
        // the number.
        assertEquals("16.09公里", new L10nMeasurement().appendMile().appendSeparator().appendKilometer().format(10));
    }

    @Test
    public void shortNumbersUnitsAndDurationsComeFromTheServer() {
        LocalizationTestSupport.useLocale("en_US");
        // 1,234,567 is shortened to two decimals with an M suffix.
        assertEquals("1.23M", NumberFormatFactory.newShortNumberBuilder().formatNumber(1234567).toString());
        assertEquals("328.08 ft", new L10nMeasurement().appendMeter().appendSeparator().appendFeet().format(100));
        assertEquals("154.32 lb", new L10nMeasurement().appendKilogram().appendSeparator().appendPound().format(70));
        // 100 m ≈ 328.08 ft, 70 kg ≈ 154.32 lb, and 25 °C × 9/5 + 32 = 77 °F.
        assertEquals("77°F", new L10nMeasurement().appendCelsius().appendSeparator().appendFahrenheit().format(25));
        TimeDuration duration = new TimeDuration();
        // useSharkLookup is set so the duration is formatted through Shark lookups rather than
        // without them.
        duration.useSharkLookup = true;
        duration.pattern = TimeDuration.patternDhm;
        // 86,400 + 7,200 + 180 = 93,780 seconds, which is one day, two hours and three minutes.
        duration.seconds = 86400 + 2 * 3600 + 3 * 60;
        assertEquals("1d 2h 3m", duration.format());
    }

    @Test
    public void nameFieldsComeInTheLocalesOrder() {
        LocalizationTestSupport.useLocale("zh_CN");
        // getNameModelsForLocale takes the locale explicitly; for a zh_CN passport the last name
        // comes first.
        List<IBUL10nNameModel> zh = IBUL10nName.getNameModelsForLocale(IBUL10nCredentialType.Passport, "zh_CN");
        assertEquals(IBUL10nNameType.LAST_NAME, zh.get(0).getType());
        assertEquals("姓", zh.get(0).getTitle());
        LocalizationTestSupport.useLocale("en_US");
        // getNameModels uses the current locale, which is now en_US, where the given names come
        // first.
        List<IBUL10nNameModel> en = IBUL10nName.getNameModels(IBUL10nCredentialType.Passport);
        assertEquals(IBUL10nNameType.FIRST_NAME, en.get(0).getType());
        assertEquals("Given names", en.get(0).getTitle());
    }

    @Test
    public void festivalsOfAMonthComeFromTheServer() {
        LocalizationTestSupport.useLocale("en_US");
        IBUFestivalManager festivals = IBUFestivalManager.getInstance();
        // Asks for all of December 2026; the one festival found is Christmas Day.
        List<FestivalInfo> found = festivals(cb -> festivals.getMonthFestivals(new DateTime(2026, 12, 1, 0, 0), new DateTime(2026, 12, 31, 23, 59), cb));
        assertEquals(1, found.size());
        assertEquals("Christmas Day", found.get(0).desc);
        // the year's call gives the festivals fetched for the locale in that year: October and December
        assertEquals(2, IBUFestivalManager.getInstance().groupByMonth(cached()).size());
    }

    @Test
    public void festivalsOfPartOfAMonthOrOfADayComeForThatMonthOrDay() {
        LocalizationTestSupport.useLocale("en_US");
        IBUFestivalManager festivals = IBUFestivalManager.getInstance();
        // Dec 10–20 still returns Christmas Day on the 25th, so a part of a month gives the whole
        // month's festivals.
        List<FestivalInfo> month = festivals(cb -> festivals.getMonthFestivals(new DateTime(2026, 12, 10, 0, 0), new DateTime(2026, 12, 20, 0, 0), cb));
        assertEquals(1, month.size());
        assertEquals("Christmas Day", month.get(0).desc);
        // A day query for October 1 returns that day's one festival.
        List<FestivalInfo> day = festivals(cb -> festivals.getDayFestivals(new DateTime(2026, 10, 1, 0, 0), new DateTime(2026, 10, 1, 23, 59), cb));
        assertEquals(1, day.size());
        assertEquals("National Day", day.get(0).desc);
    }

    /**
     * Runs a callback-based festival call and blocks until it reports. The one-element array lets
     * the anonymous callback set the flag. A failure also sets the flag, so the result is empty
     * rather than the wait hanging.
     */
    private static List<FestivalInfo> festivals(Consumer<IBUFestivalManager.OnGetFestivalCallback> call) {
        List<FestivalInfo> found = new ArrayList<>();
        boolean[] done = new boolean[1];
        call.accept(new IBUFestivalManager.OnGetFestivalCallback() {
            @Override public void onSuccess(List<FestivalInfo> data) {
                found.addAll(data);
                done[0] = true;
            }

            @Override public void onFailure() {
                done[0] = true;
            }
        });
        // Polls until either callback has run; only onSuccess adds festivals.
        Wait.until(() -> done[0]);
        return found;
    }

    /**
     * Fetches the festivals for the whole of 2026, January 1 to December 31, through the year
     * call.
     */
    private static List<FestivalInfo> cached() {
        return festivals(cb -> IBUFestivalManager.getInstance().getYearFestivals(new DateTime(2026, 1, 1, 0, 0), new DateTime(2026, 12, 31, 0, 0), cb));
    }
}
