package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Each static helper creates a fresh DateTimeFormatter.Builder per call, so the helpers share no
 * state with each other or with the instance fields. Those fields are read only by format(). The
 * DateTime and millisecond overloads of each style apply the same key setter with the same
 * arguments.
 */
public class L10nDateTime {

    public static String formatDateTimeDefault(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).dateTime(true).build().format();
    }

    /**
     * The deprecated millisecond helpers set no offset. The WithStyle variant of the same style
     * differs only by passing one.
     */
    @Deprecated
    public static String formatMillisDefault(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).dateTime(true).build().format();
    }

    /**
     * The offset goes to the same builder setter that format() feeds from timeZoneOffsetSeconds.
     * Unlike format(), the WithStyle helpers pass it on with no range check.
     */
    public static String formatMillisWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).dateTime(true).build().format();
    }

    public static String formatDateTimeShort(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).dateTime(false).build().format();
    }

    @Deprecated
    public static String formatMillisShort(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).dateTime(false).build().format();
    }

    public static String formatMillisShortWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).dateTime(false).build().format();
    }

    public static String formatDateTimeFull(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).fullDateTime(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisFull(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).fullDateTime(true,true).build().format();
    }

    public static String formatMillisFullWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).fullDateTime(true,true).build().format();
    }

    public static String formatDateTimeCompact(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).fullDateTime(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisCompact(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).fullDateTime(false,false).build().format();
    }

    public static String formatMillisCompactWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).fullDateTime(false,false).build().format();
    }

    public static String formatMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).month(true).build().format();
    }

    @Deprecated
    public static String formatMillisMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).month(true).build().format();
    }

    public static String formatMillisMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).month(true).build().format();
    }

    public static String formatMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).month(false).build().format();
    }

    @Deprecated
    public static String formatMillisMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).month(false).build().format();
    }

    public static String formatMillisMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).month(false).build().format();
    }

    public static String formatMonthWeek(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeek(true).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeek(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeek(true).build().format();
    }

    public static String formatMillisMonthWeekWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthWeek(true).build().format();
    }

    public static String formatMonthWeekOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeek(false).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeekOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeek(false).build().format();
    }

    public static String formatMillisMonthWeekOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthWeek(false).build().format();
    }

    public static String formatCompactFlag(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).compactFlag(true).build().format();
    }

    @Deprecated
    public static String formatMillisCompactFlag(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).compactFlag(true).build().format();
    }

    public static String formatMillisCompactFlagWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).compactFlag(true).build().format();
    }

    public static String formatCompactFlagOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).compactFlag(false).build().format();
    }

    @Deprecated
    public static String formatMillisCompactFlagOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).compactFlag(false).build().format();
    }

    public static String formatMillisCompactFlagOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).compactFlag(false).build().format();
    }

    public static String formatYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).year(true).build().format();
    }

    @Deprecated
    public static String formatMillisYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).year(true).build().format();
    }

    public static String formatMillisYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).year(true).build().format();
    }

    public static String formatYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).year(false).build().format();
    }

    @Deprecated
    public static String formatMillisYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).year(false).build().format();
    }

    public static String formatMillisYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).year(false).build().format();
    }

    public static String formatYearMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).yearMonth(true).build().format();
    }

    @Deprecated
    public static String formatMillisYearMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).yearMonth(true).build().format();
    }

    public static String formatMillisYearMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).yearMonth(true).build().format();
    }

    public static String formatYearMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).yearMonth(false).build().format();
    }

    @Deprecated
    public static String formatMillisYearMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).yearMonth(false).build().format();
    }

    public static String formatMillisYearMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).yearMonth(false).build().format();
    }

    public static String formatFullYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).fullYear(true).build().format();
    }

    @Deprecated
    public static String formatMillisFullYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).fullYear(true).build().format();
    }

    public static String formatMillisFullYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).fullYear(true).build().format();
    }

    public static String formatFullYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).fullYear(false).build().format();
    }

    @Deprecated
    public static String formatMillisFullYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).fullYear(false).build().format();
    }

    public static String formatMillisFullYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).fullYear(false).build().format();
    }

    public static String formatWeekday(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekday(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekday(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekday(true,true).build().format();
    }

    public static String formatMillisWeekdayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekday(true,true).build().format();
    }

    public static String formatWeekdayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekday(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekday(false,false).build().format();
    }

    public static String formatMillisWeekdayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekday(false,false).build().format();
    }

    public static String formatMonthWeekday(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeekday(true,true).build().format();
    }

    /**
     * Makes the same builder call as formatMonthWeekday, so the two always return the same string.
     * The same holds for every Alt method and its non-Alt twin.
     */
    public static String formatMonthWeekdayAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeekday(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeekday(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeekday(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeekday(true,true).build().format();
    }

    public static String formatMillisMonthWeekdayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthWeekday(true,true).build().format();
    }

    public static String formatMonthWeekdayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeekday(false,false).build().format();
    }

    /**
     * Identical builder call to formatMonthWeekdayOff.
     */
    public static String formatMonthWeekdayOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthWeekday(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeekday(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthWeekday(false,false).build().format();
    }

    public static String formatMillisMonthWeekdayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthWeekday(false,false).build().format();
    }

    public static String formatAll(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).allFields(true,true).build().format();
    }

    /**
     * Identical builder call to formatAll.
     */
    public static String formatAllAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).allFields(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisAll(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).allFields(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisAllAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).allFields(true,true).build().format();
    }

    public static String formatMillisAllWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).allFields(true,true).build().format();
    }

    public static String formatAllOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).allFields(false,false).build().format();
    }

    /**
     * Identical builder call to formatAllOff.
     */
    public static String formatAllOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).allFields(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisAllOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).allFields(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisAllOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).allFields(false,false).build().format();
    }

    public static String formatMillisAllOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).allFields(false,false).build().format();
    }

    public static String formatWeekdayMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonth(true).build().format();
    }

    /**
     * Identical builder call to formatWeekdayMonth.
     */
    public static String formatWeekdayMonthAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonth(true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonth(true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonth(true).build().format();
    }

    public static String formatMillisWeekdayMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayMonth(true).build().format();
    }

    public static String formatWeekdayMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonth(false).build().format();
    }

    /**
     * Identical builder call to formatWeekdayMonthOff.
     */
    public static String formatWeekdayMonthOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonth(false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonth(false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonth(false).build().format();
    }

    public static String formatMillisWeekdayMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayMonth(false).build().format();
    }

    public static String formatWeekdayMonthYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonthYear(true).build().format();
    }

    /**
     * Identical builder call to formatWeekdayMonthYear.
     */
    public static String formatWeekdayMonthYearAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonthYear(true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonthYear(true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonthYear(true).build().format();
    }

    /**
     * Besides the deprecation mark, the builder chain matches the other WithStyle helpers.
     */
    @Deprecated
    public static String formatMillisWeekdayMonthYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayMonthYear(true).build().format();
    }

    public static String formatWeekdayMonthYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonthYear(false).build().format();
    }

    /**
     * Identical builder call to formatWeekdayMonthYearOff.
     */
    public static String formatWeekdayMonthYearOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayMonthYear(false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonthYear(false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayMonthYear(false).build().format();
    }

    public static String formatMillisWeekdayMonthYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayMonthYear(false).build().format();
    }

    public static String formatWeekdayOnly(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayOnly(true).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayOnly(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayOnly(true).build().format();
    }

    public static String formatMillisWeekdayOnlyWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayOnly(true).build().format();
    }

    public static String formatWeekdayOnlyOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).weekdayOnly(false).build().format();
    }

    @Deprecated
    public static String formatMillisWeekdayOnlyOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).weekdayOnly(false).build().format();
    }

    public static String formatMillisWeekdayOnlyOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).weekdayOnly(false).build().format();
    }

    /**
     * monthName, monthAbbreviation and calendar take no flag, so unlike the paired styles they
     * have no Off variant.
     */
    public static String formatMonthName(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthName().build().format();
    }

    @Deprecated
    public static String formatMillisMonthName(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthName().build().format();
    }

    public static String formatMillisMonthNameWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthName().build().format();
    }

    public static String formatMonthAbbreviation(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).monthAbbreviation().build().format();
    }

    @Deprecated
    public static String formatMillisMonthAbbreviation(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).monthAbbreviation().build().format();
    }

    public static String formatMillisMonthAbbreviationWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).monthAbbreviation().build().format();
    }

    public static String formatCalendar(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).calendar().build().format();
    }

    @Deprecated
    public static String formatMillisCalendar(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).calendar().build().format();
    }

    public static String formatMillisCalendarWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).calendar().build().format();
    }

    public static String formatDay(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).day(true).build().format();
    }

    @Deprecated
    public static String formatMillisDay(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).day(true).build().format();
    }

    public static String formatMillisDayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).day(true).build().format();
    }

    public static String formatDayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).day(false).build().format();
    }

    @Deprecated
    public static String formatMillisDayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).day(false).build().format();
    }

    public static String formatMillisDayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).day(false).build().format();
    }

    public static String formatExtended(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).extended(true,true).build().format();
    }

    /**
     * Identical builder call to formatExtended.
     */
    public static String formatExtendedAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).extended(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisExtended(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).extended(true,true).build().format();
    }

    @Deprecated
    public static String formatMillisExtendedAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).extended(true,true).build().format();
    }

    public static String formatMillisExtendedWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).extended(true,true).build().format();
    }

    @Deprecated
    public static String formatExtendedOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).extended(false,false).build().format();
    }

    /**
     * Identical builder call to formatExtendedOff.
     */
    public static String formatExtendedOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).extended(false,false).build().format();
    }
    /**
     * This is the only DateTime overload that also takes an offset. The offset is applied before
     * the extended keys, through the same setter the millisecond WithStyle helpers use.
     */
    public static String formatDateTimeExtendedOffWithStyle(DateTime dateTime, int timeZoneOffset){
        return new DateTimeFormatter.Builder(dateTime).timeZoneOffset(timeZoneOffset).extended(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisExtendedOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).extended(false,false).build().format();
    }

    @Deprecated
    public static String formatMillisExtendedOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).extended(false,false).build().format();
    }

    public static String formatMillisExtendedOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).extended(false,false).build().format();
    }

    public static String formatHour(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).hour(true).build().format();
    }

    @Deprecated
    public static String formatMillisHour(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).hour(true).build().format();
    }

    public static String formatMillisHourWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).hour(true).build().format();
    }

    public static String formatHourOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).hour(false).build().format();
    }

    @Deprecated
    public static String formatMillisHourOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).hour(false).build().format();
    }

    public static String formatMillisHourOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).hour(false).build().format();
    }

    /**
     * Like the other deprecated millisecond helpers, this sets no offset;
     * formatMillisTimeWithStyle is the variant that passes one.
     */
    @Deprecated
    public static String formatMillisTime(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).time(true).build().format();
    }

    public static String formatMillisTimeWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).time(true).build().format();
    }

    public static String formatTime(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).time(true).build().format();
    }

    public static String formatTimeOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).time(false).build().format();
    }

    @Deprecated
    public static String formatMillisTimeOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).time(false).build().format();
    }

    public static String formatMillisTimeOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).timeZoneOffset(timeZoneOffset).time(false).build().format();
    }

    /**
     * Keys go to addKey in the order given. Zero and negative entries are skipped instead of
     * rejected, and duplicates are passed through unchanged. Calling with no options adds no keys,
     * but an explicit null array throws at options.length. No offset is set here, unlike the
     * WithStyle helpers.
     */
    public static String formatMillisWithOptions(long timeMillis, Locale locale, int... options){
        DateTimeFormatter.Builder builder =  new DateTimeFormatter.Builder(timeMillis);

        // Index loop over the varargs array. A null array fails here before any key is added.
        for (int i = 0; i < options.length; i++){
            if (options[i] > 0) {
                builder.addKey(options[i]);
            }
        }

        if (locale != null){
            builder.locale(locale);
        }
        return builder.build().format();
    }

    /**
     * Same rules as formatMillisWithOptions: non-positive options are skipped, duplicates go
     * through, and a null locale keeps the builder default. The only difference is that the
     * Builder starts from a DateTime instead of epoch milliseconds.
     */
    public static String formatDateTimeWithOptions(DateTime dateTime, Locale locale, int... options){
        DateTimeFormatter.Builder builder =  new DateTimeFormatter.Builder(dateTime);

        for (int i = 0; i < options.length; i++){
            if (options[i] > 0) {
                builder.addKey(options[i]);
            }
        }

        if (locale != null){
            builder.locale(locale);
        }
        return builder.build().format();
    }

    //-----------------------------------------date time Models-----------------------------------------------------//

    /**
     * Format pattern. Each of y, m, d, h, s and e (case-insensitive) adds year,
     * month or minute, day, hour, second and day of week to the output.
     */
    public String pattern;
    /**
     * Passed to the same long Builder constructor the millisecond helpers use. It must be above
     * zero, or format() returns null.
     */
    public long timestamp;
    /**
     * when set, the expanded month and weekday keys are not added
     */
    public boolean compact;
    public Locale locale;
    /**
     * 28800 seconds is 8 × 3600, an offset of +08:00. It applies to every format() call unless a
     * caller assigns another value.
     */
    public int timeZoneOffsetSeconds = 28800;

    /**
     * Builds keys from the letters of pattern, then applies locale and the offset, and formats
     * timestamp. The fields are read at call time, so changing them between calls changes the next
     * result.
     */
    public String format() {
        // A null or empty pattern, or a timestamp of zero or below, returns null instead of a
        // string. That means the epoch instant itself never formats, and callers of format() must
        // be ready for a null result.
        if (TextUtils.isEmpty(pattern) || timestamp <= 0){
            return null;
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        // Each letter test here and below checks presence only, on the lowercased pattern. Repeats
        // such as "yyyy" still add YEAR just once, and where letters sit in the pattern matters
        // only for the hm/ms check in the month branch.
        if (pattern.toLowerCase().contains("y")){
            builder.addKey(DateTimeKeyModel.YEAR);
        }

        if (pattern.toLowerCase().contains("m")){
            // Two or more m's anywhere in the lowercased pattern, adjacent or not, add both MINUTE
            // and MONTH. For example, "yyyy-MM-dd" and "HH:mm" each contain two m's, so both take
            // this branch and get minute and month together.
            if (pattern.toLowerCase().lastIndexOf("m") != pattern.toLowerCase().indexOf("m")){
                //both month and minute exists
                builder.addKey(DateTimeKeyModel.MINUTE);
                builder.addKey(DateTimeKeyModel.MONTH);
                // MONTH itself is still added when compact is set; compact only withholds the
                // extra expanded key.
                if (!compact){
                    builder.addKey(DateTimeKeyModel.MONTH_EXPANDED);
                }
            }else {
                //only month or minute
                if (pattern.toLowerCase().contains("hm") || pattern.toLowerCase().contains("ms")){
                    builder.addKey(DateTimeKeyModel.MINUTE);
                }else {
                    builder.addKey(DateTimeKeyModel.MONTH);
                    if (!compact){
                        builder.addKey(DateTimeKeyModel.MONTH_EXPANDED);
                    }
                }
            }
        }

        if (pattern.toLowerCase().contains("d")){
            builder.addKey(DateTimeKeyModel.DAY);
        }

        // h is tested on its own, apart from the m logic, so a pattern with "hm" adds HOUR here as
        // well as MINUTE above.
        if (pattern.toLowerCase().contains("h")){
            builder.addKey(DateTimeKeyModel.HOUR);
        }

        // Likewise, "ms" adds SECOND here on top of MINUTE above.
        if (pattern.toLowerCase().contains("s")){
            builder.addKey(DateTimeKeyModel.SECOND);
        }

        // Any e in the pattern adds the weekday key, whatever letters surround it.
        if (pattern.toLowerCase().contains("e")){//day of week
            builder.addKey(DateTimeKeyModel.WEEKDAY);
            if(!compact){
                builder.addKey(DateTimeKeyModel.WEEKDAY_EXPANDED);
            }
        }

        // A null locale is not passed on, so the builder keeps its own default locale.
        if (locale != null){
            builder.locale(locale);
        }

        // 86399 is one second short of a day (24 × 3600 = 86400), so any offset under a full day
        // in either direction is passed on. An offset of ±86400 or more is skipped without error,
        // and the builder keeps whatever zone it has without this call.
        if (timeZoneOffsetSeconds >= -86399 && timeZoneOffsetSeconds <= 86399) {
            builder.timeZoneOffset(timeZoneOffsetSeconds);
        }

        return builder.build().format();
    }
}
