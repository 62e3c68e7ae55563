package ctrip.android.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ctrip.android.ui.view.CtripTitleView;
import ctrip.base.component.CtripBaseFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Calendar page: a title, then the months of allDates, each a month title and its week rows. Subclasses make and
 * set up the week rows and handle the tapped days.
 */
public abstract class CtripCalendarViewBase extends CtripBaseFragment {

    /**
     * Receives the depart and return dates after each accepted pick.
     */
    public interface CalendarDoubleSelectListener {
        void onCalendarDoubleSelected(Calendar departDate, Calendar returnDate);
    }

    protected Bundle mExtraData;
    protected LinearLayout mContent;
    protected CtripTitleView mTitleView;
    protected boolean bIsLeft = true;
    protected int nTotalMonth;
    protected CtripCalendarTheme mCalendarTheme;
    protected boolean mIsShowFourLines;
    protected boolean mIsDefaultDisable;
    protected CalendarDoubleSelectListener calendarDoubleSelectListener;
    protected final ArrayList<CalendarSelectViewHelper.CalendarModel> allDates = new ArrayList<>();
    private ScrollView mScrollView;
    private LinearLayout mMonths;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mExtraData = getArguments() != null ? getArguments() : new Bundle();
        prepareData();
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new CtripTitleView(getContext());
        mContent.addView(mTitleView);
        mScrollView = new ScrollView(getContext());
        mMonths = new LinearLayout(getContext());
        mMonths.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mMonths);
        mContent.addView(mScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        initView();
        showMonths();
        return mContent;
    }

    /**
     * Reads the days to show from the calendar model in the extra data.
     */
    protected void prepareData() {
        CtripCalendarModel model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
        if (model != null) {
            CRNSingleCanlendarFragment.parseCalendarModel(model, allDates);
        }
    }

    protected void initView() {
    }

    protected abstract CtripWeekViewBase getCtripWeekView();

    protected abstract void setValue(CtripWeekViewBase ctripWeekView);

    /**
     * Redraws the months so the new selection shows.
     */
    protected void onDateSelected(CalendarSelectViewHelper.CalendarModel model) {
        showMonths();
    }

    /**
     * Scrolls, once laid out, to the month of the given date.
     */
    protected void scrollTo(final Calendar date) {
        if (date == null) {
            return;
        }
        mScrollView.post(() -> {
            View month = mMonths.findViewWithTag(monthTitle(date));
            if (month != null) {
                mScrollView.scrollTo(0, month.getTop());
            }
        });
    }

    /**
     * Rebuilds the month titles and week rows from allDates; the first row of a month starts with blanks up to
     * the weekday of its 1st (Sunday first).
     */
    protected void showMonths() {
        mMonths.removeAllViews();
        List<CalendarSelectViewHelper.CalendarModel> week = null;
        int month = -1;
        for (CalendarSelectViewHelper.CalendarModel day : allDates) {
            Calendar date = day.getCalendar();
            if (date.get(Calendar.MONTH) != month) {
                addWeek(week);
                month = date.get(Calendar.MONTH);
                TextView title = new TextView(getContext());
                title.setText(monthTitle(date));
                title.setTag(monthTitle(date));
                mMonths.addView(title);
                week = new ArrayList<>(Collections.nCopies(date.get(Calendar.DAY_OF_WEEK) - 1, (CalendarSelectViewHelper.CalendarModel) null));
            }
            week.add(day);
            if (week.size() == 7) {
                addWeek(week);
                week = new ArrayList<>();
            }
        }
        addWeek(week);
    }

    private void addWeek(List<CalendarSelectViewHelper.CalendarModel> week) {
        CtripWeekViewBase row;
        if (week == null || week.isEmpty() || (row = getCtripWeekView()) == null) {
            return;
        }
        while (week.size() < 7) {
            week.add(null);
        }
        setValue(row);
        row.setWeek(week, this);
        mMonths.addView(row);
    }

    private static String monthTitle(Calendar date) {
        return date.get(Calendar.YEAR) + "-" + (date.get(Calendar.MONTH) + 1);
    }
}
