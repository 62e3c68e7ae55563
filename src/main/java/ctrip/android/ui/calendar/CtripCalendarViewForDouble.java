/*
 * A calendar screen for choosing a depart date and a return date on one calendar; newInstance
 * passes its bundle in as arguments. prepareData reads a CtripCalendarModel from the extra data,
 * stores both selections and the depart bounds at midnight, and derives the return bounds from the
 * depart date, the same-day flag and the day offset. initView then adds the two date tabs and
 * scrolls to the active date. bIsLeft decides which date a tap sets: onDateSelected checks it
 * against the matching bounds, a depart pick recomputes the return bounds and switches to the
 * return tab, and tapping a tab switches sides by hand. setValue passes every bound and selection
 * to the week views.
 */
package ctrip.android.ui.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ctrip.android.minotro.crn.R;
import ctrip.android.ubt.CtripActionLogUtil;
import ctrip.android.ui.view.CtripTitleView;
import ctrip.android.ui.view.text.CtripDateTextView;
import ctrip.android.ui.view.text.CtripTextView;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;


/*
 * CtripCalendarViewForDouble
 */
public class CtripCalendarViewForDouble extends CtripCalendarViewBase implements View.OnClickListener {

    private CtripTextView mDepartTitle;
    private CtripTextView mArriveTitle;
    private CtripDateTextView mDepartDate;
    private CtripDateTextView mArriveDate;
    /**
     * -1 means no label resource. initView only applies values above zero, so the labels otherwise
     * keep what the layout gives them.
     */
    private int nLabelRes1 = -1;
    private int nLabelRes2 = -1;

    /*
     * title
     */
    private CharSequence mTitleText;

    //Date Text
    private String mDepartText;
    private String mArriveText;
    /**
     * Days from the depart date to the latest allowed return date. -1 turns this rule off, as
     * handled in prepareData and onDateSelected.
     */
    protected int nDelayOffset;
    /**
     * When false, the earliest allowed return is the day after the depart date.
     */
    protected boolean bCanChooseSameDay;
    protected CtripWeekViewBase mWeekView;


    //ETDs
    protected Calendar mMinDate = null;
    protected Calendar mMaxDate = null;
    //return ETDs
    protected Calendar mBackMinDate = null;
    protected Calendar mBackMaxDate = null;

    //select info
    protected Calendar mSelectedDate = null;
    protected Calendar mReturnSelectedDate = null;
    
    protected String mClassName = "";

    private CtripTitleView.SimpleTitleClickListener mTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View leftView) {
            StringUtil.emptyOrNull(mClassName);
        }
    };

    /**
     * Tapping the tab that is already active returns early. Tapping the other tab flips bIsLeft,
     * refreshes both tabs and scrolls to the date for that side.
     */
    @Override
    public void onClick(View v) {
        CtripActionLogUtil.logCode("c_right_tab");
        if (v == mDepartDate) {
            if (bIsLeft) {
                return;
            }
            StringUtil.emptyOrNull(mClassName);
            bIsLeft = !bIsLeft;
            updateTaps();
            scrollTo(mSelectedDate);
            mContent.invalidate();
        }
        else if (v == mArriveDate) {
            if (!bIsLeft) {
                return;
            }
            StringUtil.emptyOrNull(mClassName);
            bIsLeft = !bIsLeft;
            updateTaps();
            // The return date can lie before the depart date after a later depart pick, because a
            // depart pick does not change it. The view then scrolls to the depart date instead.
            if (mReturnSelectedDate.before(mSelectedDate)) {
                scrollTo(mSelectedDate);
            }
            else {
                scrollTo(mReturnSelectedDate);
            }
            mContent.invalidate();
        }
    }

    public static CtripCalendarViewForDouble newInstance(Bundle bundle) {
        CtripCalendarViewForDouble fragment = new CtripCalendarViewForDouble();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds nothing when the view is not attached to an activity.
     */
    @Override
    protected void initView() {

        if (getActivity() == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View topView = inflater.inflate(R.layout.common_calendar_tab_layout, null);
        // Inserts the tabs at child index 1 of mContent, full width and as tall as their content.
        mContent.addView(topView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTitleView.setOnTitleClickListener(mTitleClickListener); //OnTitleClickListener

        mDepartTitle = (CtripTextView) topView.findViewById(R.id.calendar_depart_label);
        mArriveTitle = (CtripTextView) topView.findViewById(R.id.calendar_arrive_label);
        mDepartDate = (CtripDateTextView) topView.findViewById(R.id.calendar_depart_value);
        mDepartDate.setHasArrow(false);
        mArriveDate = (CtripDateTextView) topView.findViewById(R.id.calendar_arrive_value);
        mArriveDate.setHasArrow(false);

        // The title view's text is replaced only by a non-empty title.
        if (mTitleText != null && !mTitleText.equals("")) {
            mTitleView.setTitleText(mTitleText);
        }
        if (nLabelRes1 > 0) {
            mDepartTitle.setText(nLabelRes1);
        }
        if (nLabelRes2 > 0) {
            mArriveTitle.setText(nLabelRes2);
        }

        mDepartDate.setOnClickListener(this);
        mArriveDate.setOnClickListener(this);
        // Shows both dates and marks the active tab before scrolling.
        updateTaps();

        // Opens on the month of the selection that is currently active.
        if (!bIsLeft) {
            scrollTo(mReturnSelectedDate);
        }
        else {
            scrollTo(mSelectedDate);
        }

    }

    /**
     * Picks outside the active side's inclusive bounds, or any pick while those bounds are null,
     * are ignored and never reach super. A valid return pick updates only the return date, reports
     * both dates to the listener and stays on the return tab. A valid depart pick stores the date,
     * recomputes the return bounds and switches to the return tab without calling the listener.
     */
    @Override
    protected void onDateSelected(final CalendarSelectViewHelper.CalendarModel model) {
        Calendar ca = model.getCalendar();
        if (!bIsLeft) {
            if (mBackMinDate == null || ca.before(mBackMinDate)) {
                return;
            }
            if (mBackMaxDate == null || ca.after(mBackMaxDate)) {
                return;
            }
            // copy so the selection does not share the caller's Calendar instance
            mReturnSelectedDate = (Calendar) ca.clone();
            if (calendarDoubleSelectListener != null) {
                calendarDoubleSelectListener.onCalendarDoubleSelected(mSelectedDate, mReturnSelectedDate);
            }
        }
        else {
            if (mMinDate == null || ca.before(mMinDate)) {
                return;
            }
            if (mMaxDate == null || ca.after(mMaxDate)) {
                return;
            }
            mSelectedDate = (Calendar) ca.clone();
            // Any offset other than -1 moves the return maximum; with -1 the previous
            // mBackMaxDate stays. With an offset of 30, the maximum is 30 days after the depart
            // day.
            if (nDelayOffset != -1) {
                mBackMaxDate = (Calendar) ca.clone();
                mBackMaxDate.add(Calendar.DATE, nDelayOffset);
            }

            // The earliest return is the depart day when same-day is allowed and the next day
            // otherwise. For a depart on 10 May with same-day not allowed and an offset of 30, the
            // return range becomes 11 May to 9 June.
            mBackMinDate = (Calendar) ca.clone();
            if (!bCanChooseSameDay) {
                mBackMinDate.add(Calendar.DATE, 1);
            }
            // After a depart pick the next tap selects the return date.
            bIsLeft = !bIsLeft;
            updateTaps();
        }
        LogUtil.d("CtripCalendarViewForDouble--setSelectedDay");
        super.onDateSelected(model);
    }

    /**
     * Builds a new week view on every call, for the side that is active now; returns null when
     * detached.
     */
    @Override
    protected CtripWeekViewBase getCtripWeekView() {
        mWeekView = null;
        if (getActivity() != null) {
            mWeekView = new CtripWeekViewForDouble(getActivity(),mCalendarTheme, bIsLeft, mIsShowFourLines, mIsDefaultDisable);
        }
        return mWeekView;
    }

    /**
     * The cast assumes the view came from getCtripWeekView, which always builds a
     * CtripWeekViewForDouble.
     */
    @Override
    protected void setValue( CtripWeekViewBase ctripWeekView) {
        ((CtripWeekViewForDouble) ctripWeekView).initValue(
                mMinDate, mMaxDate, mBackMinDate, mBackMaxDate,
                mSelectedDate, mReturnSelectedDate, bIsLeft,
                mDepartText, mArriveText);
    }

    /**
    * @Description: reads the calendar model from the extra data and normalises the dates to midnight
    */
    @Override
    protected void prepareData() {
        super.prepareData();

        CtripCalendarModel mCalendarModel;
        Calendar dateGoTemp = null;
        Calendar dateBackTemp = null;
        Calendar dateGoMinTemp = null;
        Calendar dateGoMaxTemp = null;
        // The model's settings apply only when the extra data holds a CtripCalendarModel under
        // this key.
        if (mExtraData != null && (mCalendarModel = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel")) != null) {
            nTotalMonth = mCalendarModel.getnTotalMonth();
            dateGoTemp = mCalendarModel.getmDepartSelectedDate();
            dateBackTemp = mCalendarModel.getmReturnSelectedDate();
            dateGoMinTemp = mCalendarModel.getmMinDate();
            dateGoMaxTemp = mCalendarModel.getmMaxDate();
            bIsLeft = mCalendarModel.isbIsLeft();
            bCanChooseSameDay = mCalendarModel.isbCanChooseSameDay();
            nDelayOffset = mCalendarModel.getnDelayOffset();
            mDepartText = mCalendarModel.getmDepartText();
            mArriveText = mCalendarModel.getmArriveText();
            mTitleText = mCalendarModel.getmTitleText();
            nLabelRes1 = mCalendarModel.getmDepartTitle();
            nLabelRes2 = mCalendarModel.getmArriveTitle();
            mClassName = mCalendarModel.getmCodeTitle();
        }
        // If any of the four dates is missing, the flags, labels and texts read above still apply,
        // but the selections and bounds stay null.
        if (dateGoTemp == null || dateBackTemp == null || dateGoMinTemp == null || dateGoMaxTemp == null) {
            return;
        }

        // Each date is rebuilt on a fresh Calendar with only its year, month and day, and the time
        // set to 00:00:00.000, so the stored dates carry no time of day.
        mSelectedDate = CtripTime.getCurrentCalendar();
        mSelectedDate.set(dateGoTemp.get(Calendar.YEAR), dateGoTemp.get(Calendar.MONTH), dateGoTemp.get(Calendar.DATE),
                0, 0, 0);
        mSelectedDate.set(Calendar.MILLISECOND, 0);

        mReturnSelectedDate = CtripTime.getCurrentCalendar();
        mReturnSelectedDate.set(dateBackTemp.get(Calendar.YEAR), dateBackTemp.get(Calendar.MONTH), dateBackTemp.get(Calendar.DATE),
                0, 0, 0);
        mReturnSelectedDate.set(Calendar.MILLISECOND, 0);

        mMinDate = CtripTime.getCurrentCalendar();
        mMinDate.set(dateGoMinTemp.get(Calendar.YEAR), dateGoMinTemp.get(Calendar.MONTH), dateGoMinTemp.get(Calendar.DATE),
                0, 0, 0);
        mMinDate.set(Calendar.MILLISECOND, 0);

        mMaxDate = CtripTime.getCurrentCalendar();
        mMaxDate.set(dateGoMaxTemp.get(Calendar.YEAR), dateGoMaxTemp.get(Calendar.MONTH), dateGoMaxTemp.get(Calendar.DATE),
                0, 0, 0);
        mMaxDate.set(Calendar.MILLISECOND, 0);

        // The earliest return is the depart day, moved one day later when the same day is not
        // allowed.
        mBackMinDate = CtripTime.getCurrentCalendar();
        mBackMinDate.setTimeInMillis(mSelectedDate.getTimeInMillis());
        if (!bCanChooseSameDay) {
            mBackMinDate.add(Calendar.DATE, 1);
        }
        mBackMaxDate = CtripTime.getCurrentCalendar();
        // -1 means no offset limit, so the return maximum becomes mMaxDate. Any other value, zero
        // included, is added to the depart day, and 0 limits the return to the depart day.
        // onDateSelected applies the same rule.
        if (nDelayOffset != -1) {
            mBackMaxDate.setTimeInMillis(mSelectedDate.getTimeInMillis());
            mBackMaxDate.add(Calendar.DATE, nDelayOffset);
        }
        else
            mBackMaxDate.setTimeInMillis(mMaxDate.getTimeInMillis());
    }

    

    //************************* interface *********************************//

    /*
     * tap title
     */
    public void setTapTitle(int labelRes1, int labelRes2) {
        // Stores the labels so that initView applies them if the tab views do not exist yet. Views
        // that already exist are updated at once, and unlike initView this applies the values even
        // when they are not positive.
        nLabelRes1 = labelRes1;
        nLabelRes2 = labelRes2;
        if (mDepartTitle != null) {
            mDepartTitle.setText(labelRes1);
        }
        if (mArriveTitle != null) {
            mArriveTitle.setText(labelRes2);
        }
    }

    /**
    * @Description: update the principal ETD zone Text
    */
    protected void updateTaps() {
        // Needs the views found in initView. The selected state marks the active tab: the depart
        // tab when bIsLeft is true, the return tab otherwise.
        mDepartDate.setDateText(2, mSelectedDate);
        mArriveDate.setDateText(2, mReturnSelectedDate);
        mDepartDate.setSelected(bIsLeft);
        mArriveDate.setSelected(!bIsLeft);
    }

   
}
