package ctrip.android.ui.calendar;

import java.util.Calendar;

/**
 * Receives the range picked in a two-date calendar; either end is null while it is not chosen.
 */
public interface CtripCalendarDateDoubleSelectListener {

    void onDateDoubleSelected(Calendar startDate, Calendar endDate);
}
