package ctrip.android.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;
import java.util.List;

/**
 * One week row of the calendar: seven day cells. Days outside mMinDate..mMaxDate are greyed and not tappable;
 * the start and end dates are highlighted and carry their texts.
 */
public class CtripWeekViewBase extends LinearLayout {

    protected Calendar mMinDate;
    protected Calendar mMaxDate;
    protected Calendar mStartDate;
    protected Calendar mEndDate;
    protected String mStartText;
    protected String mEndText;

    public CtripWeekViewBase(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the week; a null entry is a blank cell. Taps on selectable days go to the calendar's onDateSelected.
     */
    public void setWeek(List<CalendarSelectViewHelper.CalendarModel> week, final CtripCalendarViewBase calendarView) {
        removeAllViews();
        for (final CalendarSelectViewHelper.CalendarModel day : week) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (day == null) {
                continue;
            }
            Calendar date = day.getCalendar();
            boolean able = mMinDate != null && mMaxDate != null && !date.before(mMinDate) && !date.after(mMaxDate);
            boolean start = mStartDate != null && CtripCalendarUtil.calendarsIsSameDay(date, mStartDate);
            boolean end = mEndDate != null && CtripCalendarUtil.calendarsIsSameDay(date, mEndDate);
            String text = day.getColorlessText();
            if (start && mStartText != null) {
                text += "\n" + mStartText;
            } else if (end && mEndText != null) {
                text += "\n" + mEndText;
            }
            cell.setText(text);
            cell.setSelected(start || end);
            cell.setTextColor(start || end ? Color.WHITE : Color.parseColor(able ? "#111111" : "#CCCCCC"));
            if (start || end) {
                cell.setBackgroundColor(Color.parseColor("#099FDE"));
            }
            if (able) {
                cell.setOnClickListener(v -> calendarView.onDateSelected(day));
            }
        }
    }
}
