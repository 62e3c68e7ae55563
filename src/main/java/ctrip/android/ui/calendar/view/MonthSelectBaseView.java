/*
 * Base for the month selector strips. The constructor inflates the layout named by layoutId() into
 * this view and passes it to init(View); subclasses override both. setCurrentCalendar stores the
 * range, derives the month count and the current position, then calls the updateView and
 * scrollToCurrent hooks. setCurrentPosition is the inbound path from outside and hands a month
 * offset to onCurentPositionChanged. dateChanged is the outbound path that reports user changes to
 * the listener. setCurrentPosition never calls dateChanged, so a change pushed in from outside is
 * not echoed back.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.ui.calendar.interfaces.OnMonthSelectMonthChangedListener;
import ctrip.android.ui.calendar.model.MonthSubTitleModel;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;
import java.util.Map;

public class MonthSelectBaseView extends LinearLayout {

    protected Context context;
    protected Calendar calendarStart;
    protected Calendar calendarEnd;
    protected int totalMonth;
    protected Calendar calendarCurrent;
    protected int currentPosition = 0;
    protected OnMonthSelectMonthChangedListener dateChangedListener;
    protected boolean showSubTitle;
    protected Map<String, MonthSubTitleModel> monthTitleConfigs;

    public MonthSelectBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MonthSelectBaseView(Context context) {
        this(context, null);
    }

    public MonthSelectBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int layoutId() {
        return 0;
    }

    public void init(View view) {

    }

    public void init(Context context) {
        this.context = context;
        int layoutId = layoutId();
        // Inflating with this as the parent attaches the layout directly to this view; init(View)
        // runs only when a view comes back.
        View view = LayoutInflater.from(context).inflate(layoutId, this);
        if (view != null) {
            init(view);
        }
    }

    public void setCurrentCalendar(Calendar calendarStart, Calendar calendarEnd, Calendar currentCalendar, Calendar selectStartCalendar) {
        this.calendarStart = calendarStart;
        this.calendarEnd = calendarEnd;
        if (currentCalendar != null) {
            // The calendar is cloned so that subclasses stepping calendarCurrent by months do not
            // change the caller's Calendar.
            this.calendarCurrent = (Calendar) currentCalendar.clone();
        }
        totalMonth = CtripCalendarUtil.getCalendarMonthMinus(calendarStart, calendarEnd);
        // A non-null select-start calendar overrides currentCalendar as the initial month.
        if (selectStartCalendar != null) {
            this.calendarCurrent = (Calendar) selectStartCalendar.clone();
        }
        // Subclasses use currentPosition as a zero-based month index counted from calendarStart
        // and bounded by totalMonth.
        currentPosition = CtripCalendarUtil.getCalendarMonthMinus(calendarCurrent, this.calendarStart);
        // updateView must run first, because the horizontal subclass scrolls to a tab that
        // updateView creates.
        updateView();
        scrollToCurrent();
    }

    public void setCurrentPosition(int postion) {
        // The offset is taken before the field is overwritten; moving from 1 to 3 passes 2.
        int dValue = postion - currentPosition;
        this.currentPosition = postion;
        onCurentPositionChanged(dValue);
    }

    public void onCurentPositionChanged(int dValue) {

    }

    public void setOnDateChangedListener(OnMonthSelectMonthChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    public void dateChanged() {
        if (dateChangedListener != null) {
            dateChangedListener.onMonthSelectChanged(currentPosition, calendarCurrent);
        }
    }


    protected void scrollToCurrent() {
    }

    public void setShowSubTitle(boolean showSubTitle) {
        this.showSubTitle = showSubTitle;
    }

    public void setSubTitle(Map<String, MonthSubTitleModel> monthTitelConfig) {
        this.monthTitleConfigs = monthTitelConfig;
    }

    public void updateView() {
    }
}
