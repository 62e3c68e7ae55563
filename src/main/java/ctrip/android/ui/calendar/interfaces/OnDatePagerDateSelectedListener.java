package ctrip.android.ui.calendar.interfaces;

import ctrip.android.ui.calendar.view.DatePagerDayView;

/**
 * Day clicks and the restored start/end selection of a month page in the date pager.
 */
public interface OnDatePagerDateSelectedListener {

    /** A day of the month page was clicked. */
    void onDatePagerDateSelected(DatePagerDayView currentSelectedDayView);

    /** While a page is bound, the day that is the selected (or range start) date. */
    void onSetSelectedStartDayView(DatePagerDayView datePagerDayView);

    /** While a page is bound, the day that is the range end date. */
    void onSetSelectedEndDayView(DatePagerDayView datePagerDayView);
}
