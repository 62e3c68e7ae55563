/*
 * Interval calendar screen that reports the user's date choices over CtripEventBus. loadData reads
 * the CtripCalendarModel passed in mExtraData and copies its id, tips and labels. Each left or
 * right selection records its date and calls triggerCallback. That method posts a first-select
 * event while only the left date is known, and the full interval event once both are known, then
 * closes the activity. The fragment is registered on the bus between onActivityCreated and
 * onDestroy, and during that time it also accepts refresh requests carrying a new
 * CtripCalendarModel.
 */
package ctrip.android.ui.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.minotro.crn.R;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CRNIntervalCanlendarFragment extends CtripCalendarViewForInterval {

    private String mEventId;
    private Calendar mLeftCalendar;
    private Calendar mRightCalendar;
    private String mLeftTips;
    private String mRightTips;
    private String mLeftLabel;
    private String mRightLabel;
    private CtripCalendarModel model;

    @Override
    protected void loadData() {
        super.loadData();
        model = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
        if (model != null) {
            mEventId = model.getId();
            mLeftTips = model.getLeftTips();
            mRightTips = model.getRightTips();
            mLeftLabel = model.getLeftLabel();
            mRightLabel = model.getRightLabel();
            // The tip banner is restyled only when the model has a tips message; otherwise it
            // keeps the base class's look.
            if (!TextUtils.isEmpty(model.getTipsMessage())) {
                mTipTextView.setGravity(Gravity.CENTER);
                mTipTextView.setTextAppearance(getContext(), R.style.text_15_ffffff);
                mTipTextView.setBackgroundColor(Color.parseColor("#fff5d1"));
                setTipText(model.getTipsMessage());
            }
            CRNSingleCanlendarFragment.parseCalendarModel(model, allDates);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CtripEventBus.register(this);
        // Both dates start cleared, so triggerCallback sends nothing until the first selection.
        mLeftCalendar = null;
        mRightCalendar = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CtripEventBus.unregister(this);
    }

    @Override
    public void onLeftDateSelected(CtripCalendarSelectModel calendarModel) {
        super.onLeftDateSelected(calendarModel);
        mLeftCalendar = calendarModel.leftSelectDate;
        // The tip is shown only when the tip text is non-empty and a label exists, even an empty
        // label.
        if (!TextUtils.isEmpty(mLeftTips) && (mLeftLabel != null)) {
            setSelectTips(mLeftTips, mLeftLabel, true);
        }
        triggerCallback();
    }

    @Override
    public void onRightDataSelected(CtripCalendarSelectModel calendarModel) {
        super.onRightDataSelected(calendarModel);
        mRightCalendar = calendarModel.rightSelectDate;
        if (!TextUtils.isEmpty(mRightTips) && (mRightLabel != null)) {
            setSelectTips(mRightTips, mRightLabel, false);
        }
        triggerCallback();
    }

    private void triggerCallback() {
        // Example: after a left selection only, a first-select event is posted. After the right
        // one, the interval event is posted with both dates and the activity finishes.
        if (mLeftCalendar != null && mRightCalendar == null) {
            OnCalendarIntervalFirstSelectEvent ev = new OnCalendarIntervalFirstSelectEvent();
            ev.mEventId = mEventId;
            ev.mLeftCalendar = mLeftCalendar;
            ev.ctripCalendarModel = model;
            CtripEventBus.post(ev);
        }
        if (mLeftCalendar != null && mRightCalendar != null) {
            OnCalendarIntervalSelectEvent ev = new OnCalendarIntervalSelectEvent();
            ev.mEventId = mEventId;
            ev.mLeftCalendar = mLeftCalendar;
            ev.mRightCalendar = mRightCalendar;
            ev.ctripCalendarModel = model;
            CtripEventBus.post(ev);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The parameter shadows the model field, which stays as loaded in loadData, so later events
     * still carry the original model. Refresh errors are logged and swallowed so that a bad model
     * does not crash the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnCalendarRefreshWithParasEvent(CtripCalendarModel model) {
        try {
            refreshCalendarData(model);
        } catch (Exception e) {
            Log.e("CRNIntervalCalendar", "refreshCalendarData failed", e);
        }
    }

    /**
     * 日历第一次选择时的事件,在 OnCalendarIntervalSelectEvent 事件之前发送
     */
    public static class OnCalendarIntervalFirstSelectEvent {
        public String mEventId;
        public Calendar mLeftCalendar;
        public CtripCalendarModel ctripCalendarModel;
    }

    public static class OnCalendarIntervalSelectEvent {
        public String mEventId;
        public Calendar mLeftCalendar;
        public Calendar mRightCalendar;
        public CtripCalendarModel ctripCalendarModel;
    }
}
