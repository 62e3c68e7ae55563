package ctrip.android.ui.calendar;

import android.content.Context;

import java.util.Calendar;

/**
 * Week row of the depart/return calendar: the selectable range is the depart range on the left tab and the
 * return range on the right tab.
 */
public class CtripWeekViewForDouble extends CtripWeekViewBase {

    public CtripWeekViewForDouble(Context context, CtripCalendarTheme theme, boolean isLeft, boolean isShowFourLines, boolean isDefaultDisable) {
        super(context);
    }

    public void initValue(Calendar minDate, Calendar maxDate, Calendar backMinDate, Calendar backMaxDate,
                          Calendar selectedDate, Calendar returnSelectedDate, boolean isLeft, String departText, String arriveText) {
        mMinDate = isLeft ? minDate : backMinDate;
        mMaxDate = isLeft ? maxDate : backMaxDate;
        mStartDate = selectedDate;
        mEndDate = returnSelectedDate;
        mStartText = departText;
        mEndText = arriveText;
    }
}
