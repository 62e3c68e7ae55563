/*
 * Turns a timestamp into a localized date/time string by building a DateTimeFormatter.Builder,
 * switching on a set of flags and returning the built formatter's getPattern() result. The static
 * helpers each apply one fixed flag preset, taking either a Joda DateTime or epoch milliseconds,
 * and some variants also set an explicit time zone offset. Two helpers accept caller-chosen option
 * flags and an optional Locale. The instance part is a small model whose public fields (pattern,
 * timestamp, compact, locale, timeZoneOffsetSeconds) are read by format(), which maps the letters
 * in pattern onto DateTimeKeyModel flags before building. No static helper touches the instance
 * fields, so the two halves share no state.
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Holds both stateless static helpers and a mutable model. The model's fields are public and
 * unsynchronized, so set them all before calling format() and do not share one instance across
 * threads while it is being configured.
 */
public class L10nDateTime {

    /**
     * Every static helper follows the same path: construct a fresh Builder from the input, call
     * one flag preset, build(), then return getPattern(). Nothing is cached, so each call is
     * independent. A preset's true argument selects the variant whose name has no Off suffix, and
     * the paired Off method passes false.
     */
    public static String formatDateTimeDefault(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDateFlags(true).build().getPattern();
    }

    /**
     * The deprecated Millis variants take epoch milliseconds and never call withTimeZoneOffset.
     * The result therefore uses whatever offset and locale the Builder applies when none is given.
     * The WithStyle counterpart is the one that lets the caller choose the offset.
     */
    @Deprecated
    public static String formatMillisDefault(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDateFlags(true).build().getPattern();
    }

    /**
     * Calls withTimeZoneOffset before the flag preset, which is the same method format() feeds
     * with timeZoneOffsetSeconds. Unlike format(), this path does no range check, so the argument
     * goes to the Builder as given.
     */
    public static String formatMillisWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDateFlags(true).build().getPattern();
    }

    /**
     * This is the false twin of formatDateTimeDefault. The two differ only in the flag passed to
     * addDateFlags, so any change to one preset's meaning affects both names.
     */
    public static String formatDateTimeShort(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDateFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisShort(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDateFlags(false).build().getPattern();
    }

    public static String formatMillisShortWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDateFlags(false).build().getPattern();
    }

    /**
     * The two-argument addDateTimeFlags gets both values true here. formatDateTimeCompact passes
     * both false, and no helper in this file mixes true with false.
     */
    public static String formatDateTimeFull(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDateTimeFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisFull(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDateTimeFlags(true,true).build().getPattern();
    }

    public static String formatMillisFullWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDateTimeFlags(true,true).build().getPattern();
    }

    /**
     * Uses the same preset as the Full group with both arguments false. It is separate from
     * formatCompactFlag, which goes through addCompactFlags instead.
     */
    public static String formatDateTimeCompact(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDateTimeFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisCompact(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDateTimeFlags(false,false).build().getPattern();
    }

    public static String formatMillisCompactWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDateTimeFlags(false,false).build().getPattern();
    }

    /**
     * The Month group uses addMonthFlags: true for formatMonth and its Millis and WithStyle forms,
     * false for the MonthOff trio that follows.
     */
    public static String formatMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthFlags(true).build().getPattern();
    }

    public static String formatMillisMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthFlags(true).build().getPattern();
    }

    /**
     * This is the false side of the month preset. Its Millis and WithStyle siblings below pass the
     * same false.
     */
    public static String formatMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthFlags(false).build().getPattern();
    }

    public static String formatMillisMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthFlags(false).build().getPattern();
    }

    /**
     * The MonthWeek trio and the MonthWeekOff trio after it differ only in the boolean given to
     * addMonthWeekFlags.
     */
    public static String formatMonthWeek(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeek(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekFlags(true).build().getPattern();
    }

    public static String formatMillisMonthWeekWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthWeekFlags(true).build().getPattern();
    }

    public static String formatMonthWeekOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeekOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekFlags(false).build().getPattern();
    }

    public static String formatMillisMonthWeekOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthWeekFlags(false).build().getPattern();
    }

    /**
     * The flag preset here is addCompactFlags, not addDateTimeFlags, so this output need not match
     * formatDateTimeCompact.
     */
    public static String formatCompactFlag(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addCompactFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisCompactFlag(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addCompactFlags(true).build().getPattern();
    }

    public static String formatMillisCompactFlagWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addCompactFlags(true).build().getPattern();
    }

    /**
     * This is the false twin of formatCompactFlag. The Millis form is deprecated, while the
     * WithStyle form is not.
     */
    public static String formatCompactFlagOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addCompactFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisCompactFlagOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addCompactFlags(false).build().getPattern();
    }

    public static String formatMillisCompactFlagOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addCompactFlags(false).build().getPattern();
    }

    /**
     * The Year group passes true to addYearFlags. The YearOff trio starting below passes false.
     */
    public static String formatYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addYearFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addYearFlags(true).build().getPattern();
    }

    public static String formatMillisYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addYearFlags(true).build().getPattern();
    }

    public static String formatYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addYearFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addYearFlags(false).build().getPattern();
    }

    public static String formatMillisYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addYearFlags(false).build().getPattern();
    }

    /**
     * The YearMonth presets go through addYearMonthFlags, which is a separate preset from
     * combining the year and month helpers.
     */
    public static String formatYearMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addYearMonthFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisYearMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addYearMonthFlags(true).build().getPattern();
    }

    public static String formatMillisYearMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addYearMonthFlags(true).build().getPattern();
    }

    public static String formatYearMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addYearMonthFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisYearMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addYearMonthFlags(false).build().getPattern();
    }

    public static String formatMillisYearMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addYearMonthFlags(false).build().getPattern();
    }

    /**
     * The FullYear presets use addFullYearFlags. This is yet another preset, distinct from
     * addYearFlags.
     */
    public static String formatFullYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addFullYearFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisFullYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addFullYearFlags(true).build().getPattern();
    }

    public static String formatMillisFullYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addFullYearFlags(true).build().getPattern();
    }

    public static String formatFullYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addFullYearFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisFullYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addFullYearFlags(false).build().getPattern();
    }

    public static String formatMillisFullYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addFullYearFlags(false).build().getPattern();
    }

    /**
     * addWeekdayFlags takes two booleans, and they are always passed as the same value: true,true
     * here and false,false in the Off trio.
     */
    public static String formatWeekday(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekday(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayFlags(true,true).build().getPattern();
    }

    public static String formatMillisWeekdayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayFlags(true,true).build().getPattern();
    }

    public static String formatWeekdayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayFlags(false,false).build().getPattern();
    }

    public static String formatMillisWeekdayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayFlags(false,false).build().getPattern();
    }

    /**
     * formatMonthWeekday and formatMonthWeekdayAlt run an identical chain, so for the same
     * DateTime they return the same string. The same holds for the Millis and Alt pairs below.
     */
    public static String formatMonthWeekday(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekdayFlags(true,true).build().getPattern();
    }

    public static String formatMonthWeekdayAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekdayFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeekday(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekdayFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekdayFlags(true,true).build().getPattern();
    }

    public static String formatMillisMonthWeekdayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthWeekdayFlags(true,true).build().getPattern();
    }

    /**
     * This is the false,false side of addMonthWeekdayFlags. The Alt method that follows is
     * identical to it.
     */
    public static String formatMonthWeekdayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekdayFlags(false,false).build().getPattern();
    }

    public static String formatMonthWeekdayOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthWeekdayFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekdayFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthWeekdayOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthWeekdayFlags(false,false).build().getPattern();
    }

    public static String formatMillisMonthWeekdayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthWeekdayFlags(false,false).build().getPattern();
    }

    /**
     * The All group uses addAllFlags with matching booleans. Each Alt name runs exactly the same
     * chain as its non-Alt partner.
     */
    public static String formatAll(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addAllFlags(true,true).build().getPattern();
    }

    public static String formatAllAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addAllFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisAll(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addAllFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisAllAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addAllFlags(true,true).build().getPattern();
    }

    public static String formatMillisAllWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addAllFlags(true,true).build().getPattern();
    }

    public static String formatAllOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addAllFlags(false,false).build().getPattern();
    }

    public static String formatAllOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addAllFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisAllOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addAllFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisAllOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addAllFlags(false,false).build().getPattern();
    }

    public static String formatMillisAllOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addAllFlags(false,false).build().getPattern();
    }

    /**
     * WeekdayMonth takes a single boolean, unlike the two-argument weekday presets above.
     */
    public static String formatWeekdayMonth(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthFlags(true).build().getPattern();
    }

    public static String formatWeekdayMonthAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonth(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthFlags(true).build().getPattern();
    }

    public static String formatMillisWeekdayMonthWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayMonthFlags(true).build().getPattern();
    }

    public static String formatWeekdayMonthOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthFlags(false).build().getPattern();
    }

    public static String formatWeekdayMonthOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthFlags(false).build().getPattern();
    }

    public static String formatMillisWeekdayMonthOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayMonthFlags(false).build().getPattern();
    }

    /**
     * Both WeekdayMonthYear methods, with and without Alt, call addWeekdayMonthYearFlags(true) and
     * nothing else.
     */
    public static String formatWeekdayMonthYear(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthYearFlags(true).build().getPattern();
    }

    public static String formatWeekdayMonthYearAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthYearFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYear(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthYearFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthYearFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayMonthYearFlags(true).build().getPattern();
    }

    public static String formatWeekdayMonthYearOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthYearFlags(false).build().getPattern();
    }

    public static String formatWeekdayMonthYearOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayMonthYearFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthYearFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayMonthYearOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayMonthYearFlags(false).build().getPattern();
    }

    public static String formatMillisWeekdayMonthYearOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayMonthYearFlags(false).build().getPattern();
    }

    /**
     * The WeekdayOnly presets take one boolean. Here true is used, and the Off trio below uses
     * false.
     */
    public static String formatWeekdayOnly(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayOnlyFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayOnly(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayOnlyFlags(true).build().getPattern();
    }

    public static String formatMillisWeekdayOnlyWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayOnlyFlags(true).build().getPattern();
    }

    public static String formatWeekdayOnlyOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addWeekdayOnlyFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisWeekdayOnlyOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addWeekdayOnlyFlags(false).build().getPattern();
    }

    public static String formatMillisWeekdayOnlyOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addWeekdayOnlyFlags(false).build().getPattern();
    }

    /**
     * addMonthNameFlags takes no argument, so there is no Off variant for month names. The same
     * applies to addMonthAbbreviationFlags and addCalendarFlag below.
     */
    public static String formatMonthName(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthNameFlags().build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthName(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthNameFlags().build().getPattern();
    }

    public static String formatMillisMonthNameWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthNameFlags().build().getPattern();
    }

    /**
     * The month abbreviation preset keeps the usual DateTime / deprecated Millis / WithStyle trio.
     */
    public static String formatMonthAbbreviation(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addMonthAbbreviationFlags().build().getPattern();
    }

    @Deprecated
    public static String formatMillisMonthAbbreviation(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addMonthAbbreviationFlags().build().getPattern();
    }

    public static String formatMillisMonthAbbreviationWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addMonthAbbreviationFlags().build().getPattern();
    }

    /**
     * The calendar preset uses the singular addCalendarFlag method name and likewise has no Off
     * form.
     */
    public static String formatCalendar(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addCalendarFlag().build().getPattern();
    }

    @Deprecated
    public static String formatMillisCalendar(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addCalendarFlag().build().getPattern();
    }

    public static String formatMillisCalendarWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addCalendarFlag().build().getPattern();
    }

    /**
     * addDayFlag is singular, but it still takes a boolean. formatDayOff and its siblings pass
     * false.
     */
    public static String formatDay(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDayFlag(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisDay(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDayFlag(true).build().getPattern();
    }

    public static String formatMillisDayWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDayFlag(true).build().getPattern();
    }

    public static String formatDayOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addDayFlag(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisDayOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addDayFlag(false).build().getPattern();
    }

    public static String formatMillisDayOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addDayFlag(false).build().getPattern();
    }

    /**
     * The Extended group follows the two-boolean pattern. Its Alt methods repeat the same chain.
     */
    public static String formatExtended(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addExtendedFlags(true,true).build().getPattern();
    }

    public static String formatExtendedAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addExtendedFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisExtended(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addExtendedFlags(true,true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisExtendedAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addExtendedFlags(true,true).build().getPattern();
    }

    public static String formatMillisExtendedWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addExtendedFlags(true,true).build().getPattern();
    }

    /**
     * This is the one DateTime-taking helper marked deprecated. The formatExtendedOffAlt method
     * right after it produces the same output.
     */
    @Deprecated
    public static String formatExtendedOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addExtendedFlags(false,false).build().getPattern();
    }

    public static String formatExtendedOffAlt(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addExtendedFlags(false,false).build().getPattern();
    }
    /**
     * This is the only helper that takes a DateTime and also an explicit offset. Every other
     * WithStyle method takes epoch milliseconds.
     */
    public static String formatDateTimeExtendedOffWithStyle(DateTime dateTime, int timeZoneOffset){
        return new DateTimeFormatter.Builder(dateTime).withTimeZoneOffset(timeZoneOffset).addExtendedFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisExtendedOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addExtendedFlags(false,false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisExtendedOffAlt(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addExtendedFlags(false,false).build().getPattern();
    }

    public static String formatMillisExtendedOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addExtendedFlags(false,false).build().getPattern();
    }

    /**
     * The Hour group passes true or false to addHourFlags in the usual trio layout.
     */
    public static String formatHour(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addHourFlags(true).build().getPattern();
    }

    @Deprecated
    public static String formatMillisHour(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addHourFlags(true).build().getPattern();
    }

    public static String formatMillisHourWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addHourFlags(true).build().getPattern();
    }

    public static String formatHourOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addHourFlags(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisHourOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addHourFlags(false).build().getPattern();
    }

    public static String formatMillisHourOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addHourFlags(false).build().getPattern();
    }

    /**
     * In the Time group, the Millis form is declared before the DateTime form. All three still
     * call addTimeFlag(true).
     */
    @Deprecated
    public static String formatMillisTime(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addTimeFlag(true).build().getPattern();
    }

    public static String formatMillisTimeWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addTimeFlag(true).build().getPattern();
    }

    public static String formatTime(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addTimeFlag(true).build().getPattern();
    }

    /**
     * This is the false side of addTimeFlag. Its deprecated Millis form and its WithStyle form
     * follow.
     */
    public static String formatTimeOff(DateTime dateTime){
        return new DateTimeFormatter.Builder(dateTime).addTimeFlag(false).build().getPattern();
    }

    @Deprecated
    public static String formatMillisTimeOff(long timeMillis){
        return new DateTimeFormatter.Builder(timeMillis).addTimeFlag(false).build().getPattern();
    }

    public static String formatMillisTimeOffWithStyle(long timeMillis, int timeZoneOffset){
        return new DateTimeFormatter.Builder(timeMillis).withTimeZoneOffset(timeZoneOffset).addTimeFlag(false).build().getPattern();
    }

    /**
     * Each positive option is passed straight to builder.addFlags, the same method format() feeds
     * with DateTimeKeyModel constants, so callers can combine any flags. For example, options 0,
     * -1 and a positive key add only that key. With no options, no flags are added at all. A null
     * varargs array throws NullPointerException when options.length is read.
     */
    public static String formatMillisWithOptions(long timeMillis, Locale locale, int... options){
        DateTimeFormatter.Builder builder =  new DateTimeFormatter.Builder(timeMillis);

        for (int i = 0; i < options.length; i++){
            // Zero and negative values are skipped instead of being passed to the Builder.
            // Duplicates are not filtered out.
            if (options[i] > 0) {
                builder.addFlags(options[i]);
            }
        }

        // A null locale leaves the Builder's own default locale in place, while a non-null one
        // replaces it. No time zone offset is set on this path.
        if (locale != null){
            builder.withLocale(locale);
        }
        return builder.build().getPattern();
    }

    /**
     * This is the same option loop and locale handling as formatMillisWithOptions, except that the
     * Builder starts from a Joda DateTime instead of milliseconds.
     */
    public static String formatDateTimeWithOptions(DateTime dateTime, Locale locale, int... options){
        DateTimeFormatter.Builder builder =  new DateTimeFormatter.Builder(dateTime);

        for (int i = 0; i < options.length; i++){
            if (options[i] > 0) {
                builder.addFlags(options[i]);
            }
        }

        if (locale != null){
            builder.withLocale(locale);
        }
        return builder.build().getPattern();
    }

    //-----------------------------------------date time Models-----------------------------------------------------//

    /**
     * Format pattern. Each of y, m, d, h, s and e (case-insensitive) adds year,
     * month or minute, day, hour, second and day of week to the output.
     */
    public String pattern;
    /**
     * Epoch milliseconds given to Builder(long), as the Millis helpers do. format() rejects zero
     * or negative values, so the epoch instant itself cannot be formatted this way.
     */
    public long timestamp;
    /**
     * when set, the expanded month and weekday keys are not added
     */
    public boolean compact;
    /**
     * This is optional: null keeps the Builder's default locale.
     */
    public Locale locale;
    /**
     * 28800 seconds is eight hours. format() passes it on only if it lies within -86399 to 86399,
     * that is, less than one day either way. Otherwise the Builder's own offset stands.
     */
    public int timeZoneOffsetSeconds = 28800;

    /**
     * Derives flags from the letters present in pattern, not from their positions or repeat
     * counts, then applies locale and offset and returns the built string. For example, "y-M-d E"
     * lowercases to "y-m-d e" and adds YEAR, MONTH, DAY and WEEKDAY, plus MONTH_EXPANDED and
     * WEEKDAY_EXPANDED when compact is false.
     */
    public String format() {
        // Returns null instead of a string when pattern is null or "" (TextUtils.isEmpty), or when
        // timestamp is not positive. Callers must handle a null result.
        if (TextUtils.isEmpty(pattern) || timestamp <= 0){
            return null;
        }

        // The Builder is created from the millisecond timestamp, not a DateTime, so the offset
        // applied below determines the local fields.
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        // Each check lowercases the pattern first, so 'Y' and 'y' both turn on YEAR. Letters
        // inside any literal text in the pattern count too.
        if (pattern.toLowerCase().contains("y")){
            builder.addFlags(DateTimeKeyModel.YEAR);
        }

        // 'm' alone is ambiguous between month and minute. When it appears at two different
        // indexes, both MINUTE and MONTH are added. When it appears once, the neighbouring letters
        // decide.
        if (pattern.toLowerCase().contains("m")){
            if (pattern.toLowerCase().lastIndexOf("m") != pattern.toLowerCase().indexOf("m")){
                //both month and minute exists
                builder.addFlags(DateTimeKeyModel.MINUTE);
                // MONTH_EXPANDED is added only alongside MONTH, and only when compact is false,
                // matching the rule in the compact field's comment.
                builder.addFlags(DateTimeKeyModel.MONTH);
                if (!compact){
                    builder.addFlags(DateTimeKeyModel.MONTH_EXPANDED);
                }
            }else {
                //only month or minute
                if (pattern.toLowerCase().contains("hm") || pattern.toLowerCase().contains("ms")){
                    // A single 'm' directly after 'h' or directly before 's' is read as minute.
                    // For example, "hms" yields MINUTE, plus HOUR and SECOND from the checks
                    // below. A separator such as "h:m" does not match either substring.
                    builder.addFlags(DateTimeKeyModel.MINUTE);
                }else {
                    // Every other single 'm' is taken as month. For example, "yMd" gives YEAR,
                    // MONTH and DAY, with MONTH_EXPANDED unless compact.
                    builder.addFlags(DateTimeKeyModel.MONTH);
                    if (!compact){
                        builder.addFlags(DateTimeKeyModel.MONTH_EXPANDED);
                    }
                }
            }
        }

        // These letter checks are independent, so one pattern can switch on any mix of DAY, HOUR,
        // SECOND and WEEKDAY.
        if (pattern.toLowerCase().contains("d")){
            builder.addFlags(DateTimeKeyModel.DAY);
        }

        if (pattern.toLowerCase().contains("h")){
            builder.addFlags(DateTimeKeyModel.HOUR);
        }

        // Any 's' adds SECOND, even when that same 's' also made a lone 'm' count as minute above.
        if (pattern.toLowerCase().contains("s")){
            builder.addFlags(DateTimeKeyModel.SECOND);
        }

        // 'e' maps to WEEKDAY. Like the month branch, the expanded key is skipped when compact is
        // true.
        if (pattern.toLowerCase().contains("e")){//day of week
            builder.addFlags(DateTimeKeyModel.WEEKDAY);
            if(!compact){
                builder.addFlags(DateTimeKeyModel.WEEKDAY_EXPANDED);
            }
        }

        // The locale is applied after all flags. A null locale leaves the Builder's default in
        // place.
        if (locale != null){
            builder.withLocale(locale);
        }

        // The bounds are one second short of a full day in either direction. A value out of range
        // is ignored without any error, not clamped.
        if (timeZoneOffsetSeconds >= -86399 && timeZoneOffsetSeconds <= 86399) {
            builder.withTimeZoneOffset(timeZoneOffsetSeconds);
        }

        // The built formatter's getPattern() result is what format() returns.
        return builder.build().getPattern();
    }
}
