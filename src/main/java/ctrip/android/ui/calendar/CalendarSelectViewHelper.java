package ctrip.android.ui.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Day models of the calendar grid.
 */
public class CalendarSelectViewHelper {

    /**
     * Copy of the given date at midnight, so range checks compare whole days; null stays null.
     */
    public static Calendar dayOf(Calendar date) {
        if (date == null) {
            return null;
        }
        Calendar day = (Calendar) date.clone();
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * One day cell: its date and the plain text shown for it.
     */
    public static class CalendarModel implements Serializable {
        private final Calendar calendar;
        private final String colorlessText;

        public CalendarModel(Calendar calendar, String colorlessText) {
            this.calendar = calendar;
            this.colorlessText = colorlessText;
        }

        public Calendar getCalendar() {
            return calendar;
        }

        public String getColorlessText() {
            return colorlessText;
        }
    }
}
