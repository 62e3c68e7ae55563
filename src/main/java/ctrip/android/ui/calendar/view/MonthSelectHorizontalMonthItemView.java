/*
 * One tab in the horizontal month strip, showing a month label, an optional subtitle from its
 * MonthSelectModel, and an underline. setDate binds the model and redraws the text. setSelect only
 * toggles the underline and the text colors, so the selection can change without rebinding. The
 * parent stores the tab's index through setPosition. When the tab is clicked, the parent reads
 * that index back together with the model's calendar.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.minotro.crn.R;
import ctrip.android.ui.calendar.model.MonthSelectModel;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;

public class MonthSelectHorizontalMonthItemView extends LinearLayout {

    /**
     * ARGB colors: dark date text and grey subtitle in the normal state; the selected state uses
     * the same blue for both.
     */
    public static final int COLOR_TEXT_DATE_NORMAL = 0xff111111;
    public static final int COLOR_TEXT_DATE_SELECTED = 0xff19a0f0;
    public static final int COLOR_TEXT_SUBTITLE_NORMAL = 0xff444444;
    public static final int COLOR_TEXT_SUBTITLE_SELECTED = 0xff19a0f0;
    private Context context;

    private TextView mDate;
    private TextView mSubTitle;
    private View mLine;
    private MonthSelectModel model;
    /**
     * The index of this tab among the parent's children; the parent sets it and this class does
     * not derive it.
     */
    private int position;
    private boolean isSelect;
    private boolean showSubTile;

    public MonthSelectHorizontalMonthItemView(Context context) {
        this(context, null);
    }

    public MonthSelectHorizontalMonthItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthSelectHorizontalMonthItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_month_date_hor_item_view, this);
        mDate = (TextView) view.findViewById(R.id.mDate);
        mSubTitle = (TextView) view.findViewById(R.id.mSubTitle);
        mLine = view.findViewById(R.id.mLine);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setDate(MonthSelectModel model) {
        setDate(model, false);
    }

    public void setDate(MonthSelectModel model, boolean showSubTile) {
        this.model = model;
        this.showSubTile = showSubTile;
        updateView();
    }

    public Calendar getCalendar() {
        // Returns the model's own Calendar object, which the parent then adopts as its current
        // calendar.
        return model.calendar;
    }

    private void updateView() {
        String monthDate = CtripCalendarUtil.MM_DATE_FORMATE.format(model.calendar.getTime());
        mDate.setText(monthDate);
        if (showSubTile) {
            mSubTitle.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the subtitle's space, so tabs with and without a
            // subtitle stay the same height.
            if (TextUtils.isEmpty(model.subTitle())) {
                mSubTitle.setVisibility(View.INVISIBLE);
            } else {
                mSubTitle.setText(model.subTitle());
            }
        } else {
            // With subtitles off, GONE removes the subtitle row entirely.
            mSubTitle.setVisibility(View.GONE);
        }
        // Reapplies the stored selection, so rebinding does not reset the underline or the colors.
        setLine();
        setTextColor();
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        setLine();
        setTextColor();
    }

    private void setLine() {
        mLine.setVisibility(isSelect ? View.VISIBLE : View.GONE);
    }

    private void setTextColor() {
        mDate.setTextColor(isSelect ? COLOR_TEXT_DATE_SELECTED : COLOR_TEXT_DATE_NORMAL);
        mSubTitle.setTextColor(isSelect ? COLOR_TEXT_SUBTITLE_SELECTED : COLOR_TEXT_SUBTITLE_NORMAL);
    }
}
