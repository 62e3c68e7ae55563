/*
 * Supplies the pages of a cycling scroll view for the calendar, one per CalendarModel, each
 * showing the model's colorless text in a holiday_text label. getView inflates a fresh
 * common_holiday_item page, and bindView refills an existing page with another model's text.
 */
package ctrip.android.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ctrip.android.minotro.crn.R;
import ctrip.android.ui.view.scroll.CycleScrollAdapter;
import ctrip.android.ui.view.scroll.CycleScrollView;

import java.util.List;

public class AppCycleScrollAdapter extends CycleScrollAdapter<CalendarSelectViewHelper.CalendarModel> {


    public AppCycleScrollAdapter(List<CalendarSelectViewHelper.CalendarModel> models, CycleScrollView<CalendarSelectViewHelper.CalendarModel> cycleScrollView, Context context) {
        super(models, cycleScrollView, context);
    }

    @Override
    protected void initView(List<CalendarSelectViewHelper.CalendarModel> models) {
        super.initView(models);
    }

    @Override
    public void bindView(View view, CalendarSelectViewHelper.CalendarModel model) {
        // The view must come from getView, since it is expected to hold a holiday_text TextView.
        TextView holidayText = (TextView) view.findViewById(R.id.holiday_text);
        holidayText.setText(model.getColorlessText());
    }

    @Override
    public View getView(CalendarSelectViewHelper.CalendarModel model) {
        // Inflated against the scroll view for its layout params, with attachToRoot false, so the
        // returned view is not yet added to the scroll view.
        FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.common_holiday_item, mCycleScrollView, false);
        TextView holidayText = (TextView) layout.findViewById(R.id.holiday_text);
        holidayText.setText(model.getColorlessText());
        return layout;
    }
}
