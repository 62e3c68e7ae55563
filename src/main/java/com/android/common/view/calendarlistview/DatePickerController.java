package com.android.common.view.calendarlistview;

/**
 * The host of a {@link DayPickerView}: the span of months it shows and where a tapped day goes.
 * Months are 0-based (Calendar.JANUARY = 0).
 */
public interface DatePickerController {
    int getStartYear();

    int getEndYear();

    /** First month shown in the start year; null or outside 0..11 for January. */
    Integer getFirstMonth();

    /** Last month shown in the end year; null or outside 0..11 for December. */
    Integer getLastMonthMonth();

    /** A day was tapped; the picker's selection already holds it. */
    void onDayOfMonthSelected(int year, int month, int day);
}
