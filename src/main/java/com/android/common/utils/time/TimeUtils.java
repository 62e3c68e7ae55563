package com.android.common.utils.time;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间工具类：时间戳、日历、格式化字符串、服务端 GMT 时间（"/Date(1552609852436+0800)/"）之间的转换
 */
public class TimeUtils {

    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    private static SimpleDateFormat newFormat(String format) {
        return new SimpleDateFormat(format == null ? DEFAULT_DATETIME_FORMAT : format, Locale.getDefault());
    }

    public static Calendar getLocalCalendar() {
        return Calendar.getInstance();
    }

    /**
     * 当前时间按 format 格式化
     */
    public static String currentDate(String format) {
        return formatMilliseconds(System.currentTimeMillis(), format);
    }

    public static String getCurrentDate(String format) {
        return currentDate(format);
    }

    public static String formatMilliseconds(long milliseconds, String format) {
        return newFormat(format).format(new Date(milliseconds));
    }

    /**
     * 字符串转时间戳，不能解析时返回 0
     */
    public static long toMilliseconds(String value, String format) {
        Calendar calendar = toCalendar(value, format);
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    /**
     * 字符串转日历，不能解析时返回 null
     */
    public static Calendar toCalendar(String value, String format) {
        if (value == null || value.trim().length() == 0) return null;
        try {
            Date date = newFormat(format).parse(value.trim());
            if (date == null) return null;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 星期几，Calendar.SUNDAY(1) 到 Calendar.SATURDAY(7)
     */
    public static int getDayOfWeek(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 把日历的时、分、秒、毫秒清零（当天零点）
     */
    public static Calendar formatDayTime(Calendar calendar) {
        if (calendar == null) return null;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * calendar 所在的一周：从周日起算，offsetDay 把周的起始日往后移（1 为周一起）。
     *
     * @param wholeDay true 时起始为当天 00:00:00.000，结束为当天 23:59:59.999
     * @return first 为一周第一天，second 为最后一天
     */
    public static Pair<Calendar, Calendar> getWeekCalendar(Calendar calendar, int offsetDay, boolean wholeDay) {
        Calendar start = (Calendar) (calendar == null ? Calendar.getInstance() : calendar).clone();
        int firstDay = Calendar.SUNDAY + (((offsetDay % 7) + 7) % 7);
        int diff = (start.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        start.add(Calendar.DAY_OF_MONTH, -diff);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        if (wholeDay) {
            formatDayTime(start);
            formatDayTime(end);
            end.set(Calendar.HOUR_OF_DAY, 23);
            end.set(Calendar.MINUTE, 59);
            end.set(Calendar.SECOND, 59);
            end.set(Calendar.MILLISECOND, 999);
        }
        return new Pair<>(start, end);
    }

    /**
     * 解析服务端 GMT 时间 "/Date(1552609852436+0800)/"，不是这种格式或不能解析时返回 null
     */
    public static Calendar convertCalendarFromGMTDate(String gmtDate) {
        if (gmtDate == null) return null;
        String value = gmtDate.trim();
        if (!value.startsWith("/Date(") || !value.endsWith(")/")) return null;
        try {
            value = value.substring("/Date(".length(), value.length() - ")/".length());
            TimeZone timeZone = TimeZone.getDefault();
            int signIndex = Math.max(value.lastIndexOf('+'), value.lastIndexOf('-'));
            if (signIndex > 0) {
                timeZone = TimeZone.getTimeZone("GMT" + value.substring(signIndex));
                value = value.substring(0, signIndex);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(value));
            calendar.setTimeZone(timeZone);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * GMT 时间按 "yyyy-MM-dd" 格式化，不能解析时返回 null
     */
    public static String formatFromGMTDate(String gmtDate) {
        return formatFromGMTDate(gmtDate, DEFAULT_DATE_FORMAT);
    }

    public static String formatFromGMTDate(String gmtDate, String format) {
        Calendar calendar = convertCalendarFromGMTDate(gmtDate);
        if (calendar == null) return null;
        SimpleDateFormat dateFormat = newFormat(format);
        dateFormat.setTimeZone(calendar.getTimeZone());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 日期显示文本：GMT 时间格式化为 "yyyy-MM-dd"，其它文本原样返回
     */
    public static String convertGMTDateFromDate(String date) {
        String formatted = formatFromGMTDate(date);
        return formatted != null ? formatted : date;
    }

    /**
     * 月日显示，如 "3月15日" / "Mar 15"（随系统语言）
     *
     * @param showYear    是否显示年份
     * @param showWeekDay 是否显示星期
     * @param showTime    是否显示时间
     */
    public static String toCustomDateMD(Context context, long milliseconds, boolean showYear, boolean showWeekDay, boolean showTime) {
        if (context == null || milliseconds <= 0) return "";
        int flags = DateUtils.FORMAT_SHOW_DATE;
        flags |= showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR;
        if (showWeekDay) flags |= DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY;
        if (showTime) flags |= DateUtils.FORMAT_SHOW_TIME;
        return DateUtils.formatDateTime(context, milliseconds, flags);
    }

    /**
     * 简短的时间显示：今天只显示时间，今年只显示月日，更早显示年月日
     */
    public static String toCustomTimeSimple(Context context, long milliseconds) {
        if (context == null || milliseconds <= 0) return "";
        if (DateUtils.isToday(milliseconds)) {
            return formatMilliseconds(milliseconds, "HH:mm");
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            return DateUtils.formatDateTime(context, milliseconds, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
        }
        return DateUtils.formatDateTime(context, milliseconds,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE);
    }
}
