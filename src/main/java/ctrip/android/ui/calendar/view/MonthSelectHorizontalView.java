/*
 * A horizontally scrolling strip of month tabs, one for each month starting at calendarStart.
 * updateView rebuilds every tab and marks the one at currentPosition. A tap selects its tab,
 * adopts that tab's position and calendar, and reports through dateChanged.
 * onCurentPositionChanged handles moves from outside by scrolling and reselecting, without
 * reporting. scrollToCurrent brings the current tab into view and needs the tabs from updateView
 * to exist.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ctrip.android.minotro.crn.R;
import ctrip.android.ui.calendar.model.MonthSelectModel;
import ctrip.android.ui.calendar.model.MonthSubTitleModel;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;

public class MonthSelectHorizontalView extends MonthSelectBaseView implements View.OnClickListener {

    private HorizontalScrollView mScrolView;
    private LinearLayout mMonthTabs;

    public MonthSelectHorizontalView(Context context) {
        super(context, null);
    }

    @Override
    public void init(View view) {
        mScrolView = (HorizontalScrollView) view.findViewById(R.id.mScrolView);
        mMonthTabs = (LinearLayout) view.findViewById(R.id.mMonthTabs);
    }

    @Override
    public int layoutId() {
        return R.layout.calendar_month_select_horizontal_view;
    }

    public void updateView() {
        super.updateView();
        // A full rebuild: the old tabs and their click listeners are dropped on every call.
        mMonthTabs.removeAllViews();
        for (int i = 0; i < totalMonth; i++) {
            // Each tab gets its own Calendar, set to the start plus i months; for a March start
            // and i = 2, the tab shows May.
            Calendar calendarMonth = Calendar.getInstance();
            calendarMonth.setTime(calendarStart.getTime());
            calendarMonth.add(Calendar.MONTH, i);
            MonthSelectModel model = new MonthSelectModel(calendarMonth);
            if (showSubTitle) {
                // Subtitle configs are keyed by the month string from YYYYMM_DATE_FORMATE_2.
                // monthTitleConfigs must be non-null whenever showSubTitle is true;
                // MonthSelectView sets the two together.
                String key = CtripCalendarUtil.YYYYMM_DATE_FORMATE_2.format(calendarMonth.getTime());
                MonthSubTitleModel subTitleModel = monthTitleConfigs.get(key);
                if (subTitleModel != null) {
                    model.setSubTiTleConfig(subTitleModel);
                }
            }
            MonthSelectHorizontalMonthItemView itemView = new MonthSelectHorizontalMonthItemView(context);
            itemView.setPosition(i);
            itemView.setDate(model, this.showSubTitle);
            itemView.setSelect(i == currentPosition ? true : false);
            itemView.setOnClickListener(this);
            mMonthTabs.addView(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tab is cleared before the tapped one is selected, so exactly one tab shows as
        // selected.
        int childCount = mMonthTabs.getChildCount();
        MonthSelectHorizontalMonthItemView childView;
        int count = 0;
        while (count < childCount) {
            childView = (MonthSelectHorizontalMonthItemView) mMonthTabs.getChildAt(count);
            childView.setSelect(false);
            count++;
        }
        MonthSelectHorizontalMonthItemView currentView = (MonthSelectHorizontalMonthItemView) v;
        currentView.setSelect(true);
        currentPosition = currentView.getPosition();
        // Keeps the tapped tab's own Calendar instance rather than a copy.
        calendarCurrent = currentView.getCalendar();
        dateChanged();
    }

    /**
     * dValue is not used; the tab is picked by the absolute currentPosition, which must index an
     * existing tab.
     */
    public void onCurentPositionChanged(int dValue) {
        scrollToCurrent();
        MonthSelectHorizontalMonthItemView childView;
        int count = 0;
        int childCount = mMonthTabs.getChildCount();
        while (count < childCount) {
            childView = (MonthSelectHorizontalMonthItemView) mMonthTabs.getChildAt(count);
            childView.setSelect(false);
            count++;
        }
        childView = (MonthSelectHorizontalMonthItemView) mMonthTabs.getChildAt(currentPosition);
        childView.setSelect(true);
        calendarCurrent = childView.getCalendar();
    }


    protected void scrollToCurrent() {
        View currentView = mMonthTabs.getChildAt(currentPosition);
        // getX is the tab's offset inside the tab row, which is the scroll coordinate; the window
        // location is used only to test visibility.
        int viewX = (int) currentView.getX();
        int[] location = new int[2];
        currentView.getLocationInWindow(location);
        int itemX = location[0];
        int itemWidth = currentView.getWidth();
        int width = mScrolView.getWidth();
        // If the tab starts left of the window edge, the strip scrolls so the tab's left edge sits
        // at the start of the visible area.
        if (itemX < 0) {
            mScrolView.smoothScrollTo(viewX, 0);
        } else {
            if (itemX + itemWidth > width) {
                // If the tab's right edge passes the visible width, the strip scrolls so the right
                // edges line up. For example, viewX 600, width 360 and itemWidth 80 give a scroll
                // to 320.
                mScrolView.smoothScrollTo(viewX - width + itemWidth, 0);
            }
        }
    }
}
