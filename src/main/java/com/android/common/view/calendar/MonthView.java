/*
 * Lays out a month as a text header above a fixed grid of 6 rows by 7 DayCell views. It fills the
 * 42 cells with consecutive dates starting on the Sunday on or before the first of the month.
 * setMonth must run first because it sets today, the month start, the selection and startDate, all
 * of which updateCalendar reads. A tap stores a copy of the cell's date as the selection, refills
 * every cell so the highlight moves, and reports the date to the OnItemClickListener. An optional
 * OnCheckEnabledListener decides for each date whether its cell is enabled.
 */
package com.android.common.view.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.UnitConverterUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthView extends LinearLayout {
    private Calendar calToday;
    /**
     * Cells in row-major order, matching the order in which updateCalendar assigns dates.
     */
    private ArrayList<DayCell> days = new ArrayList<DayCell>();
    private int Cell_Width = 0;
    private int Calendar_Width = 0;
    /**
     * First day of the shown month at midnight, also handed to each cell to tell current-month
     * days from others.
     */
    public Calendar calMonthStartDate;
    private int iFirstDayOfWeek = Calendar.SUNDAY;
    TextView Top_Date = null;
    /**
     * startDate is the first date in the grid, and endDate is the last, 41 days later.
     */
    Calendar startDate, endDate;
    private Calendar calSelected;


    public MonthView(Context context) {
        super(context);
        init();
    }

    public MonthView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        addView(generateCalendarHeader());
        // The cast to Activity means this view needs an Activity context. Cells are square and
        // sized from the display width: on a 1080-pixel display each is 1080 / 7 + 1 = 155 pixels,
        // so seven of them slightly overflow the width rather than leave a gap.
        Calendar_Width = (((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth());
        Cell_Width = (Calendar_Width / 7) + 1;
        setOrientation(LinearLayout.VERTICAL);
        days.clear();
        // Six weeks fit any month; a 31-day month starting on Saturday needs 6 + 31 = 37 cells.
        for (int week = 0; week < 6; week++) {
            addView(generateCalendarRow());
        }
    }

    public Calendar GetEndDate(Calendar startDate) {
        Calendar endDate = Calendar.getInstance();
        endDate = (Calendar) startDate.clone();
        // 42 cells minus one, because the start date itself fills the first cell.
        endDate.add(Calendar.DAY_OF_MONTH, 7 * 6 - 1);
        return endDate;
    }

    /**
     * Modifies the passed calendar in place and returns the same instance, so the caller's date
     * object becomes the month start.
     */
    private Calendar getMonthStartDate(Calendar mDate) {
        mDate.setFirstDayOfWeek(iFirstDayOfWeek);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(Calendar.HOUR_OF_DAY, 0);
        mDate.set(Calendar.MINUTE, 0);
        mDate.set(Calendar.SECOND, 0);

        return mDate;
    }

    private Calendar getCalendarStartDate() {
        // With Sunday first, a month starting on Wednesday (DAY_OF_WEEK 4) gives 4 - 1 = 3, moving
        // startDate back to the preceding Sunday. The startDate field itself is changed.
        int iStartOffsetDays = (startDate.get(Calendar.DAY_OF_WEEK) - iFirstDayOfWeek);
        if (iStartOffsetDays < 0) {
            iStartOffsetDays = 6;
        }
        startDate.add(Calendar.DAY_OF_MONTH, -iStartOffsetDays);

        return startDate;
    }

    private void UpdateCurrentMonthDisplay() {
        // Calendar.MONTH is zero-based, hence the +1: March, stored as 2, is shown as 3.
        String strTopText = "" + calMonthStartDate.get(Calendar.YEAR) + "年"
                + (calMonthStartDate.get(Calendar.MONTH) + 1) + "月";
        Top_Date.setText(strTopText);
    }

    public DayCell updateCalendar() {
        DayCell selectedCell = null;
        // A separate iterator leaves startDate unchanged, so the grid can be refilled after each
        // selection.
        Calendar calIterator = Calendar.getInstance();
        calIterator.setTimeInMillis(startDate.getTimeInMillis());
        for (int i = 0; i < days.size(); i++) {
            DayCell dayCell = days.get(i);

            if (onCheckEnabledListener != null) {
                // The listener receives the shared iterator, which is advanced afterwards, so it
                // must copy the date if it keeps it.
                dayCell.setEnabled(onCheckEnabledListener.onCheckEnabled(calIterator));
            }
            dayCell.setData(calIterator, calMonthStartDate, calToday, calSelected);
            // Matching year and day of year ignores time of day, so a selection carrying any hour
            // still finds its cell.
            if (calSelected != null && calIterator.get(Calendar.YEAR) == calSelected.get(Calendar.YEAR)
                    && calIterator.get(Calendar.DAY_OF_YEAR) == calSelected.get(Calendar.DAY_OF_YEAR)) {
                selectedCell = dayCell;
            }
            calIterator.add(Calendar.DAY_OF_MONTH, 1);
        }
        return selectedCell;
    }


    private OnCheckEnabledListener onCheckEnabledListener;

    public static interface OnCheckEnabledListener {
        boolean onCheckEnabled(Calendar date);
    }

    public void setOnCheckEnabledListener(OnCheckEnabledListener onCheckEnabledListener) {
        this.onCheckEnabledListener = onCheckEnabledListener;

    }


    private View generateCalendarHeader() {
        Top_Date = new TextView(getContext());
        Top_Date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        Top_Date.setTextColor(Color.BLACK);
        Top_Date.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Top_Date.setPadding(0, UnitConverterUtils.dip2px(getContext(), 15), 0,
                UnitConverterUtils.dip2px(getContext(), 25));
        Top_Date.setGravity(Gravity.CENTER_HORIZONTAL);
        return Top_Date;
    }

    private DayCell.OnItemClick mOnDayCellClick = new DayCell.OnItemClick() {

        @Override
        public void OnClick(DayCell v) {
            // A new calendar holding the cell's time is stored, so later changes to the selection
            // leave the cell's own date alone.
            calSelected = Calendar.getInstance();
            calSelected.setTimeInMillis(v.getDate().getTimeInMillis());
            Logger.d((Object) calSelected.toString());
            // Refills every cell so the old highlight is cleared and the new one drawn.
            updateCalendar();
            if (itemClick != null) {
                itemClick.onItemClick(MonthView.this, calSelected);
            }
        }
    };

    private OnItemClickListener itemClick=null;


    public static interface OnItemClickListener {
        void onItemClick(MonthView v, Calendar c);
    }


    private View generateCalendarRow() {
        LinearLayout layoutRow = createLayout(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            DayCell day = new DayCell(getContext(), Cell_Width, Cell_Width);
            day.setItemClick(mOnDayCellClick);
            days.add(day);
            layoutRow.addView(day);
        }
        return layoutRow;
    }

    private LinearLayout createLayout(int orientation) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(orientation);
        return layout;
    }

    /**
     * Refills the grid from the existing startDate, so setMonth must have run before this.
     */
    public void setSelected(Calendar c) {
        calSelected = c;
        updateCalendar();
    }

    public void setMonth(Calendar calToday, Calendar date, Calendar calSelected) {
        Logger.d((Object) ("month:" + date));
        this.calToday = calToday;
        // Modifies the caller's calendar, since today is stored by reference.
        this.calToday.setFirstDayOfWeek(iFirstDayOfWeek);
        this.calMonthStartDate = getMonthStartDate(date);
        UpdateCurrentMonthDisplay();
        if (calSelected != null) {
            // A null selection leaves any previous selection in place.
            this.calSelected = (Calendar) calSelected.clone();
            this.calSelected.setFirstDayOfWeek(iFirstDayOfWeek);
        }

        // Cloned so that shifting startDate back to the week start leaves the month start
        // untouched.
        startDate = (Calendar) calMonthStartDate.clone();
        getCalendarStartDate();
        endDate = GetEndDate(startDate);

        DayCell selectDayCell = updateCalendar();
        if(selectDayCell!=null){
            // Focus moves only when the selected date falls within the 42-day grid.
            selectDayCell.requestFocus();

        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }


}
