/*
 * Shows one month label between a previous arrow and a next arrow. Arrow taps step currentPosition
 * and calendarCurrent together by one month, staying within 0..totalMonth-1. They then notify the
 * listener through dateChanged and redraw. updateView disables and greys out an arrow when the
 * position reaches that end of the range. Position changes from outside arrive in
 * onCurentPositionChanged as a month offset applied to calendarCurrent.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.minotro.crn.R;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;

public class MonthSelectCenterMonthView extends MonthSelectBaseView {
    private TextView mDate;
    private ImageView mPreMonth;
    private ImageView mNextMonth;

    /**
     * Drawables for the enabled and disabled state of each arrow.
     */
    private static final int IMAGE_PRE_CLICK_ABLE = R.drawable.common_icon_calendar_arrow_left_selected;
    private static final int IMAGE_PRE_CLICK_UN_ABLE = R.drawable.common_icon_calendar_arrow_left;
    private static final int IMAGE_NEXT_CLICK_ABLE = R.drawable.common_icon_calendar_arrow_right_selected;
    private static final int IMAGE_NEXT_CLICK_UN_ABLE = R.drawable.common_icon_calendar_arrow_right;


    public MonthSelectCenterMonthView(Context context) {
        super(context, null);

    }

    @Override
    public void init(View view) {
        mDate = (TextView) view.findViewById(R.id.mDate);
        mPreMonth = (ImageView) view.findViewById(R.id.mPreMonth);
        mNextMonth = (ImageView) view.findViewById(R.id.mNextMonth);
        mPreMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                preMonth();
            }
        });
        mNextMonth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMonth();
            }
        });
        mDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int layoutId() {
        return R.layout.calendar_month_select_center_month_view;
    }

    @Override
    public void updateView() {
        super.updateView();
        // With totalMonth 6, the previous arrow is disabled at position 0 and the next arrow at
        // position 5.
        if (currentPosition <= 0) {
            mPreMonth.setClickable(false);
            mPreMonth.setImageResource(IMAGE_PRE_CLICK_UN_ABLE);
        } else {
            mPreMonth.setClickable(true);
            mPreMonth.setImageResource(IMAGE_PRE_CLICK_ABLE);
        }
        if (currentPosition >= totalMonth - 1) {
            mNextMonth.setClickable(false);
            mNextMonth.setImageResource(IMAGE_NEXT_CLICK_UN_ABLE);
        } else {
            mNextMonth.setClickable(true);
            mNextMonth.setImageResource(IMAGE_NEXT_CLICK_ABLE);
        }
        // The label comes from calendarCurrent, so that calendar must be set before the first
        // redraw.
        mDate.setText(CtripCalendarUtil.YYYYMM_DATE_FORMATE.format(calendarCurrent.getTime()));
    }

    private void preMonth() {
        if (currentPosition > 0) {
            currentPosition--;
            calendarCurrent.add(Calendar.MONTH, -1);
        }
        // update runs even at a boundary, so the listener is also notified when the position did
        // not change.
        update();
    }

    private void nextMonth() {
        if (currentPosition < totalMonth - 1) {
            currentPosition++;
            calendarCurrent.add(Calendar.MONTH, 1);
        }
        update();
    }

    /**
     * The listener is notified before the view is redrawn.
     */
    private void update() {
        dateChanged();
        updateView();
    }

    @Override
    public void onCurentPositionChanged(int dValue) {
        // The offset, not the absolute position, is applied, so calendarCurrent must already match
        // the old position; moving from 2 to 5 adds 3 months.
        calendarCurrent.add(Calendar.MONTH, dValue);
        updateView();
    }
}
