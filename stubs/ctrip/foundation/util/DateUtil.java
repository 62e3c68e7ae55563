// Stand-in for the maker's date helper (ctrip.foundation.util.DateUtil): current time and formatting.
// Format types: 1 = yyyy-MM-dd, 2 = yyyy-MM-dd HH:mm:ss, any other = yyyyMMddHHmmss.
package ctrip.foundation.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    public static String getCurrentTime() {
        return getCalendarStrBySimpleDateFormat(getCurrentCalendar(), 2);
    }

    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int type) {
        if (calendar == null) return "";
        String pattern;
        switch (type) {
            case 1: pattern = "yyyy-MM-dd"; break;
            case 2: pattern = "yyyy-MM-dd HH:mm:ss"; break;
            default: pattern = "yyyyMMddHHmmss"; break;
        }
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(calendar.getTimeZone());
        return f.format(calendar.getTime());
    }
}
