/*
 * Date helpers built on Joda-Time using fixed-offset zones. truncate and toNumber take a precision
 * code: the first zeroes the fields below that precision, the second packs the fields down to it
 * into one decimal number. fromEpochSeconds and toEpochSeconds convert whole seconds,
 * parseWithPattern and parseFlexible read text as UTC, and now and today shift the UTC clock by 8
 * hours and subtract clockOffset. setDefaultZone changes Joda's process-wide default zone, which
 * affects every DateTime later built without an explicit zone.
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class SharkDateTimeUtil {

    static final int UNIT_NONE = 0;
    static final int UNIT_YEAR = 1;
    static final int UNIT_MONTH = 2;

    private static final DateTimeZone UTC_ZONE = DateTimeZone.forOffsetHours(0);
    private static final DateTimeZone CHINA_ZONE = DateTimeZone.forOffsetHours(8);

    static public void setDefaultZone() {
        DateTimeZone.setDefault(CHINA_ZONE);
    }

    /**
     * UNIT_YEAR resets to 1 January 00:00, UNIT_MONTH to the first of the month, 5 to midnight, 10
     * to the start of the hour, 12 to the minute and 13 to the second. UNIT_NONE and any other
     * value return dt unchanged. DateTime is immutable, so callers must use the returned value.
     */
    static public DateTime truncate(DateTime dt, int precision) {
        switch (precision) {
            case UNIT_YEAR:
                dt = dt.withMonthOfYear(1)
                  .withDayOfMonth(1)
                  .withHourOfDay(0)
                  .withMinuteOfHour(0)
                  .withSecondOfMinute(0)
                  .withMillisOfSecond(0);
                break;
            case UNIT_MONTH:
                dt = dt.withDayOfMonth(1)
                  .withHourOfDay(0)
                  .withMinuteOfHour(0)
                  .withSecondOfMinute(0)
                  .withMillisOfSecond(0);
                break;
            case 5:
                dt = dt.withHourOfDay(0)
                  .withMinuteOfHour(0)
                  .withSecondOfMinute(0)
                  .withMillisOfSecond(0);
                break;
            case 10:
                dt = dt.withMinuteOfHour(0)
                  .withSecondOfMinute(0)
                  .withMillisOfSecond(0);
                break;
            case 12:
                dt = dt.withSecondOfMinute(0)
                  .withMillisOfSecond(0);
                break;
            case 13:
                dt = dt.withMillisOfSecond(0);
                break;
            default:
                break;
        }
        return dt;
    }

    // packs the fields from the given precision up to the year into one decimal number, e.g. yyyyMMdd
    private static long toNumber(DateTime dateTime, int precision) {

        long ret = 0;
        long p = 1;

        // Cases fall through with no break until UNIT_YEAR, so from the given precision each
        // larger field is added at the next power of 100. For 2015-01-22 with precision 5: 22 +
        // 1*100 + 2015*10000 = 20150122.
        switch (precision) {
            case 14:
                ret += 1 * dateTime.getMillisOfSecond();
                // Milliseconds take three digits, so p becomes 1000 rather than 100.
                p = 1000;

            case 13:
                ret += p * dateTime.getSecondOfMinute();
                p *= 100;

            case 12:
                ret += p * dateTime.getMinuteOfHour();
                p *= 100;

            case 10:
                ret += p * dateTime.getHourOfDay();
                p *= 100;

            case 5:
                ret += p * dateTime.getDayOfMonth();
                p *= 100;

            case UNIT_MONTH:
                ret += p * dateTime.getMonthOfYear();
                p *= 100;

            case UNIT_YEAR:
                ret += p * dateTime.getYear();
                break;

            default:
                break;

        }

        return ret;
    }

    static long toEpochSeconds(DateTime dt) {
        if (dt == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 1421917896999 ms gives 1421917896; a null
        // DateTime gives 0.
        return dt.getMillis() / 1000;
    }

    static DateTime fromEpochSeconds(long timeInSeconds) {
        return fromEpochSeconds(timeInSeconds, 0);
    }

    public static DateTime fromEpochSeconds(long timeInSeconds, int timeZone) {
        // The offset only decides which fields the DateTime reports; the instant is the same for
        // any offset.
        return new DateTime(timeInSeconds * 1000, DateTimeZone.forOffsetHours(timeZone));
    }

    @Deprecated
    public static DateTime parseDateTime(String strDateTime) {

        // Uses Joda's ISO parser, which keeps an offset written in the text, unlike
        // parseWithPattern.
        return DateTime.parse(strDateTime);
    }

    @Nullable
    public static DateTime parseWithPattern(String strDateTime, String pattern) {
        if (TextUtils.isEmpty(strDateTime)) {
            return null;
        }

        // Text is read as UTC. A string that doesn't fit the pattern throws
        // IllegalArgumentException, while null or empty returns null.
        DateTimeFormatter dateFormatter = new DateTimeFormatterBuilder().appendPattern(pattern)
                                                                        .toFormatter()
                                                                        .withZone(UTC_ZONE);

        return DateTime.parse(strDateTime, dateFormatter);
    }

    /**
     * 计算两个日期之间的对应的天数差
     */
    public static int daysBetween(DateTime dateStart, DateTime dateEnd) {
        if (dateStart == null || dateEnd == null) {
            return 0;
        }
        dateStart = dateStart.withTime(0, 0, 0, 0);
        dateEnd = dateEnd.withTime(0, 0, 0, 0);
        // Counts whole days from dateStart to dateEnd after both are moved to midnight, negative
        // when dateEnd is earlier; 2020-03-01 10:00 and 2020-03-03 01:00 give 2.
        return dateEnd.dayOfMonth()
                        .getDifference(dateStart);
    }

    /**
     * @return 北京时间
     */
    public static DateTime now() {
        DateTime dateTime = DateTime.now(UTC_ZONE);
        dateTime = dateTime.plusHours(8);

        // The UTC instant is moved 8 hours ahead and returned with a zero offset, so its fields
        // read as UTC+8 wall time. At 00:00 UTC the result reads 08:00, minus clockOffset seconds
        // and with milliseconds dropped.
        return fromEpochSeconds(dateTime.getMillis() / 1000 - getClockOffset(), 0);
    }

    /**
     * Returns the current date
     */
    public static DateTime today() {
        // Midnight is taken in the zero offset of now(), which is the start of the UTC+8 calendar
        // day in this shifted form.
        return now()
                .withHourOfDay(0)
                .withMinuteOfHour(0)
                .withSecondOfMinute(0)
                .withMillisOfSecond(0);
    }

    private static long getClockOffset() {

        return clockOffset;
    }

    /**
     * Seconds subtracted by now(); starts at 0.
     */
    private static long clockOffset = 0;

    /*
        不确定格式
     */
    @Nullable
    public static DateTime parseFlexible(String dateString) {
        // format: /Date(1421917896000+0800)/
        final Pattern stdPattern = Pattern.compile("/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/");
        // The same forms are tried in the same order as in LocalizationJsonUtil's deserializer;
        // the first match decides, text matching none gives null, and null text throws
        // NullPointerException.
        final Matcher stdMatcher = stdPattern.matcher(dateString);
        if (stdMatcher.find()) {
            final long ms = Long.parseLong(stdMatcher.group(1));
            final int timezone = Integer.parseInt(stdMatcher.group(2).replaceFirst("\\+", ""));
            // The offset hours are added to the UTC instant, so "/Date(0-0500)/" gives
            // 1969-12-31T19:00 UTC.
            return fromEpochSeconds(ms / 1000).plusHours(timezone);
        } else if (dateString.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return parseWithPattern(dateString, "MM/dd/yyyy HH:mm:ss");
        } else if (dateString.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$")) {
            return parseWithPattern(dateString, "MM/dd/yyyy");
        } else if (dateString.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return parseWithPattern(dateString, "yyyy/MM/dd HH:mm:ss");
        } else if (dateString.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$")) {
            return parseWithPattern(dateString, "yyyy/MM/dd");
        } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$")) {
            return parseWithPattern(dateString, "yyyy-MM-dd");
        } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$")) {
            return parseWithPattern(dateString, "yyyy-MM-dd HH:mm");
        } else if (dateString.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$")) {
            return parseWithPattern(dateString, "yyyy-MM-dd HH:mm:ss");
        }

        return null;
    }
}
