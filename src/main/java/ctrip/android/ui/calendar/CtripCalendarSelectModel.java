/*
 * Public holder pairing an interval calendar view with its left and right selected dates and a
 * flag for the left side.
 */
package ctrip.android.ui.calendar;

import java.util.Calendar;

public class CtripCalendarSelectModel {

    public CtripCalendarViewForInterval ctripCalendarView;
    public Calendar leftSelectDate;
    public Calendar rightSelectDate;
    public boolean isLeftDate;

}
