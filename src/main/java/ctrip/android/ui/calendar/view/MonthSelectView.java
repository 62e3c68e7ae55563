/*
 * Wraps one month selector, chosen by the display type in the options, and forwards position
 * changes to it. setDate copies the range and the initial calendars from the options, then calls
 * updateView. On the first call, updateView builds and attaches the child selector. Later calls
 * keep the existing child. They only reapply the subtitle configs, and only to a horizontal strip;
 * new calendars from the options are stored but not passed on.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ctrip.android.ui.calendar.CtripCalendarOptions;
import ctrip.android.ui.calendar.CtripCalendarOptions.MonthDisPlayType;
import ctrip.android.ui.calendar.interfaces.OnMonthSelectMonthChangedListener;

import java.util.Calendar;

public class MonthSelectView extends LinearLayout {
    private Context context;
    private MonthDisPlayType style;
    private MonthSelectBaseView monthSelectView;
    private Calendar calendarStart;
    private Calendar calendarEnd;
    private Calendar calendarCurrent;
    private Calendar calendarSelect;
    private CtripCalendarOptions options;
    private OnMonthSelectMonthChangedListener dateChangedListener;

    /**
     * Private; the public constructors are the ones used when the view is inflated from a layout.
     */
    private MonthSelectView(Context context) {
        this(context, null);
    }

    public MonthSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setDate(CtripCalendarOptions options, OnMonthSelectMonthChangedListener onMonthSelectMonthChangedListener) {
        this.options = options;
        this.style = options.getMonthDisplayType();
        calendarStart = options.getStartCalendar();
        calendarEnd = options.getEndCalendar();
        calendarCurrent = options.getCurrentCalendar();
        // This select-start calendar, when non-null, overrides calendarCurrent as the initial
        // month in the base view.
        calendarSelect = options.getSelectCalendarStart();
        dateChangedListener = onMonthSelectMonthChangedListener;
        updateView();
    }

    public void setCurrentPosition(int currentPosition) {
        // Does nothing before the first setDate, or when the display type matched no selector.
        if (monthSelectView != null) {
            monthSelectView.setCurrentPosition(currentPosition);
        }
    }

    private void updateView() {
        if (monthSelectView != null) {
            if (monthSelectView instanceof MonthSelectHorizontalView) {
                // Only a non-empty config map switches subtitles on; the strip is then rebuilt so
                // the tabs show them.
                if (options.getMonthTitleConfigs() != null && options.getMonthTitleConfigs().size() > 0) {
                    monthSelectView.setShowSubTitle(true);
                    monthSelectView.setSubTitle(options.getMonthTitleConfigs());
                    monthSelectView.updateView();
                }
            }
            return;
        }
        // A display type other than these three leaves monthSelectView null, and nothing is
        // attached.
        if (style == MonthDisPlayType.CENTER) {
            monthSelectView = new MonthSelectCenterMonthView(context);
        } else if (style == MonthDisPlayType.HORIZONTAL_SCROLL) {
            monthSelectView = new MonthSelectHorizontalView(context);
        } else if (style == MonthDisPlayType.HORIZONTAL_SCROLL_SUBTITLE) {
            monthSelectView = new MonthSelectHorizontalView(context);
            // Subtitles are configured before setCurrentCalendar below, so the first updateView
            // builds the tabs with them; HORIZONTAL_SCROLL gets subtitles only through a later
            // setDate.
            if (options.getMonthTitleConfigs() != null && options.getMonthTitleConfigs().size() > 0) {
                monthSelectView.setShowSubTitle(true);
                monthSelectView.setSubTitle(options.getMonthTitleConfigs());
            }
        }
        if (monthSelectView != null) {
            // setCurrentCalendar builds and scrolls before the listener is attached; that path
            // never calls dateChanged.
            monthSelectView.setCurrentCalendar(this.calendarStart, this.calendarEnd, this.calendarCurrent, this.calendarSelect);
            monthSelectView.setOnDateChangedListener(dateChangedListener);
            // Clears any previous children so that only the new selector is shown.
            this.removeAllViews();
            this.addView(monthSelectView);
        }
    }
}
