package ctrip.android.ui.calendar;

import java.util.Calendar;

/**
 * Receives the day picked in a single-select calendar.
 */
public interface CtripCalendarDateSingleSelectListener {

    void onDateSingleSelected(Calendar selectedDate);
}
