package common.android.sender.retrofit2.lang;

import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.utils.RetUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <pre>
 * @describe : GMT to Calendar , Calendar to GMT
 * 字符串转换成Calendar 和 Calendar 转换成字符串
 *
 *
 * </pre>
 */
public class RetGMTCalendar implements Serializable, Cloneable {

    private static final long serialVersionUID = -2153176099655771953L;

    /**
     * Decides whether getFormatterDate substitutes a default pattern when none is given.
     */
    private final boolean toNormalDate;
    private final String formatter;
    /**
     * Public and mutable. Null is allowed and means "no date"; most getters pass it on as is.
     */
    public Calendar calendar;

    public RetGMTCalendar() {
        this(null);
    }

    public RetGMTCalendar(Calendar c) {
        this(c, null, false);
    }

    public RetGMTCalendar(Calendar c, String format, boolean isTo) {
        toNormalDate = isTo;
        formatter = format;
        calendar = c;
    }

    @Override
    public String toString() {
        if (calendar == null) {
            // With no calendar this falls back to Object.toString, not a date string.
            return super.toString();
        }
        return getFormatterDate();
    }

    /**
     * GMT date from calendar
     *
     * @return String
     */
    public String getGMTDate() {
        return getGMTDate(null);
    }

    /**
     * GMT date from calendar
     *
     * @param locale Locale
     * @return GMT date from calendar
     */
    public String getGMTDate(Locale locale) {
        return getGMTDate(locale, formatter);
    }

    /**
     * GMT date from calendar
     *
     * @param locale Locale
     * @param format Date format
     * @return GMT date from calendar
     */
    public String getGMTDate(Locale locale, String format) {
        return RetUtils.convertGMTDateFromCalendar(calendar, locale, format);
    }

    /**
     * format yyyy-MM-dd HH:mm:ss
     *
     * @return 格式化的字符串
     */
    public String getFormatterDate() {
        return getFormatterDate(null);
    }

    /**
     * format yyyy-MM-dd HH:mm:ss
     *
     * @param loc Locale
     * @return 格式化的字符串
     */
    public String getFormatterDate(Locale loc) {
        return getFormatterDate(loc, formatter);
    }

    /**
     * format yyyy-MM-dd HH:mm:ss
     *
     * @param loc    Locale
     * @param format Date format yyyy-MM-dd HH:mm:ss
     * @return 格式化的字符串
     */
    public String getFormatterDate(Locale loc, String format) {
        if (toNormalDate) {
            // The default pattern "yyyy-MM-dd HH:mm:ss" applies only when toNormalDate is set.
            // Otherwise a null or blank format is passed through unchanged.
            format = RetUtils.isNullOrWhiteSpace(format) ? "yyyy-MM-dd HH:mm:ss" : format;
            return RetUtils.convertDateFromCalendar(calendar, loc, format);
        } else {
            return RetUtils.convertDateFromCalendar(calendar, loc, format);
        }
    }

    /**
     * Return current Calendar
     *
     * @return 当前的Calendar
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * 新的Calendar
     *
     * @return 新的Calendar
     */
    public Calendar newCalendar() {
        // Without a source calendar the result holds the current time.
        return newCalendar(null, null);
    }

    /**
     * 新的Calendar
     *
     * @param loc Locale
     * @return 新的Calendar
     */
    public Calendar newCalendar(Locale loc) {
        return newCalendar(null, loc);
    }

    /**
     * 新的Calendar
     *
     * @param tz  TimeZone
     * @param loc Locale
     * @return 新的Calendar
     */
    public Calendar newCalendar(TimeZone tz, Locale loc) {
        Calendar c;
        // Picks the Calendar.getInstance overload matching which of tz and loc are non-null.
        if (tz != null && loc != null) {
            c = Calendar.getInstance(tz, loc);
        } else {
            if (tz == null && loc == null) {
                c = Calendar.getInstance();
            } else {
                if (tz != null) {
                    c = Calendar.getInstance(tz);
                } else {
                    c = Calendar.getInstance(loc);
                }

            }
        }
        // When this object holds a calendar, the new one takes its instant, so the result is a
        // separate copy rather than the shared field.
        if (calendar != null) {
            c.setTimeInMillis(calendar.getTimeInMillis());
            if (tz == null) {
                c.setTimeZone(calendar.getTimeZone());
            }
        }
        return c;
    }

    @Override
    protected RetGMTCalendar clone() {
        try {
            // super.clone copies fields shallowly. The Calendar is cloned too, so the copy does
            // not share the mutable instance.
            RetGMTCalendar calendar = (RetGMTCalendar) super.clone();
            if (calendar != null && calendar.calendar != null) {
                calendar.calendar = (Calendar) this.calendar.clone();
            }
            return calendar;
        } catch (Exception e) {
            Logger.d(e);
        }
        // Reached only if cloning throws, and returns an empty instance instead of a copy.
        return new RetGMTCalendar();
    }
}
