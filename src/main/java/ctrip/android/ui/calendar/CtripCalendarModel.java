/*
 * Serializable settings for one calendar page. Only id, the min and max dates and the title text
 * have setters here; every other field keeps its initial value unless the object was deserialized.
 * bIsLeft starts true, while the other booleans start false.
 */
package ctrip.android.ui.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Settings of a calendar page, passed in its extra data under "key_CtripCalendarModel": the date range, the
 * preselected dates, the texts and tips. Fields not set keep Java defaults (null, 0, false).
 */
public class CtripCalendarModel implements Serializable {

    private String id;
    /**
     * With no min date, parsing starts from the current month; with no max date, nTotalMonth
     * decides where the calendar ends.
     */
    private Calendar mMinDate;
    private Calendar mMaxDate;
    /**
     * These are the preselected depart and return days. The interval calendar cuts them to
     * midnight and uses them as its left and right dates.
     */
    private Calendar mDepartSelectedDate;
    private Calendar mReturnSelectedDate;
    /**
     * parseCalendarModel uses this only when there is no max date, and treats 0 or less as 1. For
     * example, 3 with a min date in May shows May through July.
     */
    private int nTotalMonth;
    private int nDelayOffset;
    private boolean bIsLeft = true;
    /**
     * When false, the interval calendar takes a tap on or before the left date as a new left date.
     */
    private boolean bCanChooseSameDay;
    private String mTitleText;
    /**
     * These texts go under the chosen start and end days; a null text adds no line.
     */
    private String mDepartText;
    private String mArriveText;
    private int mDepartTitle;
    private int mArriveTitle;
    private String mCodeTitle;
    private String tipsMessage;
    private String leftTips;
    private String rightTips;
    private String leftLabel;
    private String rightLabel;

    public void setId(String id) {
        this.id = id;
    }

    public void setmMinDate(Calendar mMinDate) {
        this.mMinDate = mMinDate;
    }

    public void setmMaxDate(Calendar mMaxDate) {
        this.mMaxDate = mMaxDate;
    }

    public void setmTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
    }

    public String getId() {
        return id;
    }

    /**
     * This returns the stored Calendar itself; callers that change it should clone it first, as
     * dayOf does.
     */
    public Calendar getmMinDate() {
        return mMinDate;
    }

    public Calendar getmMaxDate() {
        return mMaxDate;
    }

    public Calendar getmDepartSelectedDate() {
        return mDepartSelectedDate;
    }

    public Calendar getmReturnSelectedDate() {
        return mReturnSelectedDate;
    }

    public int getnTotalMonth() {
        return nTotalMonth;
    }

    public int getnDelayOffset() {
        return nDelayOffset;
    }

    public boolean isbIsLeft() {
        return bIsLeft;
    }

    public boolean isbCanChooseSameDay() {
        return bCanChooseSameDay;
    }

    public String getmTitleText() {
        return mTitleText;
    }

    public String getmDepartText() {
        return mDepartText;
    }

    public String getmArriveText() {
        return mArriveText;
    }

    public int getmDepartTitle() {
        return mDepartTitle;
    }

    public int getmArriveTitle() {
        return mArriveTitle;
    }

    public String getmCodeTitle() {
        return mCodeTitle;
    }

    public String getTipsMessage() {
        return tipsMessage;
    }

    public String getLeftTips() {
        return leftTips;
    }

    public String getRightTips() {
        return rightTips;
    }

    public String getLeftLabel() {
        return leftLabel;
    }

    public String getRightLabel() {
        return rightLabel;
    }
}
