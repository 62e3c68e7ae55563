package ctrip.android.ui.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Interval calendar: a tap picks the left (start) date, the next tap the right (end) date; a tap before the left
 * date (or on it, when the same day may not be chosen) picks the left date again. A tip bar sits under the title.
 */
public class CtripCalendarViewForInterval extends CtripCalendarViewBase {

    protected TextView mTipTextView;
    protected Calendar mMinDate;
    protected Calendar mMaxDate;
    protected Calendar mLeftDate;
    protected Calendar mRightDate;
    protected boolean bCanChooseSameDay;
    protected String mLeftText;
    protected String mRightText;

    @Override
    protected void initView() {
        mTipTextView = new TextView(getContext());
        mTipTextView.setVisibility(View.GONE);
        mContent.addView(mTipTextView, 1);
        loadData();
    }

    /**
     * Reads the range, the preselected dates and the texts from the calendar model in the extra data.
     */
    protected void loadData() {
        CtripCalendarModel model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
        if (model != null) {
            refreshCalendarData(model);
        }
    }

    public void refreshCalendarData(CtripCalendarModel model) {
        CRNSingleCanlendarFragment.parseCalendarModel(model, allDates);
        mMinDate = CalendarSelectViewHelper.dayOf(model.getmMinDate());
        mMaxDate = CalendarSelectViewHelper.dayOf(model.getmMaxDate());
        mLeftDate = CalendarSelectViewHelper.dayOf(model.getmDepartSelectedDate());
        mRightDate = CalendarSelectViewHelper.dayOf(model.getmReturnSelectedDate());
        bCanChooseSameDay = model.isbCanChooseSameDay();
        mLeftText = model.getmDepartText();
        mRightText = model.getmArriveText();
        if (model.getmTitleText() != null) {
            mTitleView.setTitleText(model.getmTitleText());
        }
        bIsLeft = true;
        showMonths();
    }

    @Override
    protected CtripWeekViewBase getCtripWeekView() {
        return getContext() == null ? null : new CtripWeekViewBase(getContext());
    }

    @Override
    protected void setValue(CtripWeekViewBase ctripWeekView) {
        ctripWeekView.mMinDate = mMinDate;
        ctripWeekView.mMaxDate = mMaxDate;
        ctripWeekView.mStartDate = mLeftDate;
        ctripWeekView.mEndDate = mRightDate;
        ctripWeekView.mStartText = mLeftText;
        ctripWeekView.mEndText = mRightText;
    }

    @Override
    protected void onDateSelected(CalendarSelectViewHelper.CalendarModel model) {
        Calendar date = model.getCalendar();
        CtripCalendarSelectModel select = new CtripCalendarSelectModel();
        select.ctripCalendarView = this;
        if (bIsLeft || date.before(mLeftDate) || (!bCanChooseSameDay && !date.after(mLeftDate))) {
            mLeftDate = date;
            mRightDate = null;
            bIsLeft = false;
            select.isLeftDate = true;
            select.leftSelectDate = date;
            onLeftDateSelected(select);
        } else {
            mRightDate = date;
            bIsLeft = true;
            select.leftSelectDate = mLeftDate;
            select.rightSelectDate = date;
            onRightDataSelected(select);
        }
        super.onDateSelected(model);
    }

    public void onLeftDateSelected(CtripCalendarSelectModel calendarModel) {
    }

    public void onRightDataSelected(CtripCalendarSelectModel calendarModel) {
    }

    /**
     * The label goes under the chosen day of that side; the tips show in the tip bar.
     */
    public void setSelectTips(String tips, String label, boolean isLeft) {
        if (isLeft) {
            mLeftText = label;
        } else {
            mRightText = label;
        }
        setTipText(tips);
    }

    public void setTipText(String text) {
        mTipTextView.setText(text);
        mTipTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
