package ctrip.android.ui.calendar;

import ctrip.foundation.util.CtripTime;

import java.util.Calendar;
import java.util.List;

/**
 * RN single-date calendar. Only its parsing of an RN calendar model into the days shown is used here (by the
 * interval calendar and the calendar base).
 */
public class CRNSingleCanlendarFragment {

    /**
     * Fills allDates with one model per day, from the 1st of the min date's month (today's without a min date)
     * to the end of the max date's month; without a max date, nTotalMonth months (at least one) are shown.
     */
    public static void parseCalendarModel(CtripCalendarModel model, List<CalendarSelectViewHelper.CalendarModel> allDates) {
        allDates.clear();
        Calendar day = CalendarSelectViewHelper.dayOf(model.getmMinDate() != null ? model.getmMinDate() : CtripTime.getCurrentCalendar());
        day.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = CalendarSelectViewHelper.dayOf(model.getmMaxDate());
        if (end != null) {
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else {
            end = (Calendar) day.clone();
            end.add(Calendar.MONTH, Math.max(1, model.getnTotalMonth()));
            end.add(Calendar.DATE, -1);
        }
        while (!day.after(end)) {
            allDates.add(new CalendarSelectViewHelper.CalendarModel((Calendar) day.clone(), String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
            day.add(Calendar.DATE, 1);
        }
    }
}
