package ctrip.android.ui.calendar.interfaces;

import java.util.Calendar;

/**
 * Another month was picked in the month selector.
 */
public interface OnMonthSelectMonthChangedListener {

    /** currentPosition: index of the picked month; currentCalendar: the month it stands for. */
    void onMonthSelectChanged(int currentPosition, Calendar currentCalendar);
}
