/*
 * Hosts a month selector and a swipeable date pager for one set of calendar options and keeps the
 * two in step. A page change in the pager moves the selector to the same position, and a selector
 * change moves the pager. Day taps arrive in onDatePagerDateSelected. Depending on the options, it
 * tracks either one selected day or a start/end pair and reports the result to the listener held
 * by the options. The two onSetSelected callbacks let the pager register day views that are
 * already marked selected, so only views matching the recorded days stay selected. updateView
 * relies on initView having found both child views first.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ctrip.android.minotro.crn.R;
import ctrip.android.ui.calendar.interfaces.OnDatePagerDateSelectedListener;
import ctrip.android.ui.calendar.interfaces.OnDatePagerMonthChangedListener;
import ctrip.android.ui.calendar.interfaces.OnMonthSelectMonthChangedListener;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;

public class HorizontalCalendarView extends CalendarBaseView implements OnDatePagerDateSelectedListener, OnDatePagerMonthChangedListener, OnMonthSelectMonthChangedListener {

    private MonthSelectView mMonthSelectView;
    private DatePagerView mDataPagerView;

    /**
     * The day view that holds the single selection; it is replaced each time another day is
     * tapped.
     */
    private DatePagerDayView singleSelectDayView;

    /**
     * Start of a range; the end below is only set to a day after this start, and a tap after both
     * are set clears the pair and begins a new range.
     */
    private DatePagerDayView doubleSelectStartDayView;
    private DatePagerDayView doubleSelectEndDayView;

    private DatePagerDayView doubleTempStartDayView;
    private DatePagerDayView doubleTempEndDayView;

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return R.layout.calendar_horizontal_view_layout;
    }

    @Override
    protected void initView(View view) {
        mMonthSelectView = (MonthSelectView) view.findViewById(R.id.mMonthSelectView);
        mDataPagerView = (DatePagerView) view.findViewById(R.id.mDataPagerView);
    }

    @Override
    protected void updateView() {
        // Both children get this view as their listener, so each reports its changes here and is
        // then steered by the other.
        mMonthSelectView.setDate(this.calendarOptions, this);
        mDataPagerView.setDate(this.calendarOptions, this, this);
    }


    @Override
    public void onDatePagerMonthChanged(int currentPosition) {
        mMonthSelectView.setCurrentPosition(currentPosition);
    }

    @Override
    public void onMonthSelectChanged(int currentPosition, Calendar currentCalendar) {
        mDataPagerView.setCurrentPosition(currentPosition);
    }

    @Override
    public void onDatePagerDateSelected(DatePagerDayView currentSelectedDayView) {//单选

        // The two mode checks are independent; if both flags are true, both blocks run for the
        // same tap.
        if (calendarOptions.isSingleSelect()) {
            if (singleSelectDayView == null) {
                singleSelectDayView = currentSelectedDayView;
            } else {
                // Only the previous view is deselected here; this method does not change the
                // tapped view's own selected state.
                singleSelectDayView.setSelect(false);
                singleSelectDayView = currentSelectedDayView;
            }
            if (calendarOptions.getDateSingleSelectListener() != null) {
                calendarOptions.getDateSingleSelectListener().onDateSingleSelected(singleSelectDayView.getCalendar());
            }
        }
        if (calendarOptions.isDoubleSelect()) {//双选
            // A complete range is discarded by the next tap, which becomes the new start. For
            // example, with a range of 3 to 7, tapping 10 gives start 10 and no end.
            if (doubleSelectStartDayView != null && doubleSelectEndDayView != null) {
                doubleSelectStartDayView.setSelect(false);
                doubleSelectStartDayView = null;
                doubleSelectEndDayView.setSelect(false);
                doubleSelectEndDayView = null;
            }
            if (doubleSelectStartDayView == null) {
                doubleSelectStartDayView = currentSelectedDayView;
            } else {
                // A tap before the start moves the start, and a tap after the start sets the end;
                // when neither comparison holds, the stored pair is kept as it is.
                if (CtripCalendarUtil.dayBeforeOtherByDay(currentSelectedDayView.getCalendar(), doubleSelectStartDayView.getCalendar())) {
                    doubleSelectStartDayView.setSelect(false);
                    doubleSelectStartDayView = currentSelectedDayView;
                } else if (CtripCalendarUtil.dayBeforeOtherByDay(doubleSelectStartDayView.getCalendar(), currentSelectedDayView.getCalendar())) {
                    doubleSelectEndDayView = currentSelectedDayView;
                }
            }
            // The end can still be null here, and the listener then receives null for it.
            if (calendarOptions.getDateDoubleSelectListener() != null && (doubleSelectStartDayView != null || doubleSelectEndDayView != null)) {
                calendarOptions.getDateDoubleSelectListener().onDateDoubleSelected(doubleSelectStartDayView == null ? null : doubleSelectStartDayView.getCalendar(), doubleSelectEndDayView == null ? null : doubleSelectEndDayView.getCalendar());
            }
        }
    }

    @Override
    public void onSetSelectedStartDayView(DatePagerDayView datePagerDayView) {
        if (calendarOptions.isSingleSelect()) {
            // A view for a different day than the recorded one is turned off, so one day stays
            // selected. A view for the same day, or any view when nothing is recorded, becomes the
            // tracked instance.
            if (singleSelectDayView != null && !CtripCalendarUtil.calendarsIsSameDay(datePagerDayView.getCalendar(), singleSelectDayView.getCalendar())) {
                datePagerDayView.setSelect(false);
            } else {
                singleSelectDayView = datePagerDayView;
            }
        } else {
            if (doubleSelectStartDayView != null && !CtripCalendarUtil.calendarsIsSameDay(datePagerDayView.getCalendar(), doubleSelectStartDayView.getCalendar())) {
                datePagerDayView.setSelect(false);
            } else {
                doubleSelectStartDayView = datePagerDayView;
            }
        }
    }

    @Override
    public void onSetSelectedEndDayView(DatePagerDayView datePagerDayView) {
        boolean select = true;
        if (doubleSelectStartDayView != null) {
            // An end day earlier than the recorded start is refused and unselected.
            if (CtripCalendarUtil.dayBeforeOtherByDay(datePagerDayView.getCalendar(), doubleSelectStartDayView.getCalendar())) {
                //选择日期小于初始日期
                select = false;
            }
        }
        // The view is also refused when a different end day is already recorded; a view for the
        // same end day replaces the tracked instance.
        if (doubleSelectEndDayView != null && !CtripCalendarUtil.calendarsIsSameDay(datePagerDayView.getCalendar(), doubleSelectEndDayView.getCalendar())) {
            select = false;
        }
        if (!select) {
            datePagerDayView.setSelect(false);
        } else {
            doubleSelectEndDayView = datePagerDayView;
        }
    }


}
