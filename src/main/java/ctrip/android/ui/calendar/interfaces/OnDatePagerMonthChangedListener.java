package ctrip.android.ui.calendar.interfaces;

/**
 * The date pager was swiped to another month page.
 */
public interface OnDatePagerMonthChangedListener {

    /** currentPosition: index of the month page now shown. */
    void onDatePagerMonthChanged(int currentPosition);
}
