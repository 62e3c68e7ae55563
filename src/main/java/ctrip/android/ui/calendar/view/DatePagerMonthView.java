/*
 * Shows one month as a seven-column grid of day cells. setOptions must come before setCalendar,
 * which builds the DayModel list: empty cells for the weekdays before the 1st, then one model per
 * day with selection, range and per-day config applied. updateView then installs a new adapter.
 * The adapter binds each model to a DatePagerDayView and reports the start and end cells to the
 * selection listener while binding. When a clickable day is tapped, it notifies the listener and
 * marks that cell selected.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.minotro.crn.R;
import ctrip.android.ui.calendar.CtripCalendarOptions;
import ctrip.android.ui.calendar.interfaces.OnDatePagerDateSelectedListener;
import ctrip.android.ui.calendar.model.DayConfig;
import ctrip.android.ui.calendar.model.DayModel;
import ctrip.android.util.CtripCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

public class DatePagerMonthView extends RelativeLayout{

    private Context context;
    private RecyclerView mRecyclerView;

    private CtripCalendarOptions options;

    /**
     * Rebuilt on each setCalendar call; the adapter reads this list directly, so updateView should
     * follow setCalendar.
     */
    private ArrayList<DayModel> models;

    /**
     * This is the same object that was passed in, and setCalendar mutates it: afterwards it points
     * to the last day of the month.
     */
    private Calendar calendar;

    private MyAdapter adapter;
    private OnDatePagerDateSelectedListener mDateSelectedListener;


    public DatePagerMonthView(Context context){
        this(context,null);
    }

    public DatePagerMonthView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public DatePagerMonthView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }


    private void init(Context context){
        this.context = context;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_data_pager_item_view,this,true);

        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Seven columns, one per weekday, so the model at index i lands in column i mod 7.
        GridLayoutManager manager = new GridLayoutManager(context,7);
        mRecyclerView .setLayoutManager(manager);
        mRecyclerView.setNestedScrollingEnabled(false);
        // Adds 1 px on the left and right and 2 px on the top and bottom around every cell.
        mRecyclerView.addItemDecoration( new GridSpacingItemDecoration( 1));
    }

    public void setCalendar(Calendar calendar){
        this.calendar = calendar;

        models = new ArrayList<DayModel>();

        // Moves the caller's calendar to the 1st so the weekday of the first day can be read.
        calendar.set(Calendar.DAY_OF_MONTH,1);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of blank cells
        // with Sunday in column 0; a month starting on a Wednesday (4) gets 3 blanks.
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        for (int i = 0; i < firstDayOfWeek; i++) {
            DayModel model = DayModel.getEmptyModel();
            models.add(model);
        }

        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int i = 1; i <= days; i++) {

            calendar.set(Calendar.DAY_OF_MONTH,i);

            // Each day gets its own copy, because calendar itself keeps moving as the loop
            // advances.
            Calendar calendarTemp = Calendar.getInstance();
            calendarTemp.setTime(calendar.getTime());

            DayModel model = new DayModel();

            // 设置选中的日期
            model.isStartDay = options.getSelectCalendarStart() != null && CtripCalendarUtil.calendarsIsSameDay(calendar,options.getSelectCalendarStart());
            model.isEndDay = options.getSelectEndCalendar() != null && CtripCalendarUtil.calendarsIsSameDay(calendar,options.getSelectEndCalendar());
            // In single-select mode only the start day is marked selected; the end day counts only
            // in DOUBLE mode.
            model.isSelect = model.isStartDay || (options.getDateSelectType() == CtripCalendarOptions.DateSelectType.DOUBLE && model.isEndDay);
            model.calendar = calendarTemp;


            // Compares this day against the options' start and end calendars by day; the two
            // results decide isAble below.
            boolean isLtStartTime = CtripCalendarUtil.dayBeforeOtherByDay(calendarTemp,options.getStartCalendar());
            boolean isGtEndTime = CtripCalendarUtil.dayBeforeOtherByDay(options.getEndCalendar(),calendarTemp);



            // 根据开始结束时间设置是否可点击
            boolean isAble = !isLtStartTime && !isGtEndTime;
            model.isAble = isAble;


            // 设置配置信息
            Map<String,DayConfig> mapConfigs = options.getDayConfigs();
            if(mapConfigs != null && mapConfigs.size()>0){
                // Config keys are date strings in YYYYMMDD_DATE_FORMATE_1, so callers must build
                // map keys with the same format.
                String key = CtripCalendarUtil.YYYYMMDD_DATE_FORMATE_1.format(calendarTemp.getTime());
                DayConfig config = mapConfigs.get(key);
                model.dayConfig = config;
            }

            // The config can only turn a day off; a day outside the range stays disabled whatever
            // the config says.
            if(model.dayConfig != null){
                // 根据config中可点击字段设置是否可点击
                model.isAble = model.dayConfig.isAble() && isAble;
            }

            models.add(model);
        }
    }

    public Calendar getCalendar(){
        return calendar;
    }

    public void setContext(Context context){
        this.context = context;
    }
    public void setOptions(CtripCalendarOptions options){
        this.options = options;
    }
    public void updateView(){
        // A new adapter rebinds every cell from the current models list.
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    public void setDateSelecedListener(OnDatePagerDateSelectedListener listener){
        this.mDateSelectedListener = listener;
    }


    class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.set(spacing, spacing*2, spacing, spacing*2);

        }
    }



    private class MyAdapter extends RecyclerView.Adapter<DayViewHolder>{

        @Override
        public int getItemCount() {
            return  models.size();
        }

        @Override
        public DayViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
            // Cells are created with the stored context, which setContext can replace.
            DatePagerDayView mDayView = new DatePagerDayView(context);

            return new DayViewHolder(mDayView);
        }

        @Override
        public void onBindViewHolder( DayViewHolder viewHolder, int i) {
            DayModel model = models.get(i);
            viewHolder.mDayView.setDateModel(model,options);

            // Binding reports which cell views show the start and end days, and this repeats each
            // time such a cell is bound again.
            if(mDateSelectedListener != null){
                if(model.isStartDay){
                    mDateSelectedListener.onSetSelectedStartDayView(viewHolder.mDayView);
                }
                if(model.isEndDay){
                    mDateSelectedListener.onSetSelectedEndDayView(viewHolder.mDayView);
                }
            }

            // The click listener is set again on every bind and captures this bind's model, so a
            // recycled view responds for the day it now shows.
            viewHolder.mDayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(model.isEmpty || !model.isAble){
                        return;
                    }
                    if(mDateSelectedListener != null){
                        mDateSelectedListener.onDatePagerDateSelected(viewHolder.mDayView);
                    }


                    // The cell is marked selected after the listener call, so the listener still
                    // sees it as unselected.
                    viewHolder.mDayView.setSelect(true);

                }
            });
        }

    }

    private class DayViewHolder extends RecyclerView.ViewHolder{

        public DatePagerDayView mDayView;

        public DayViewHolder( DatePagerDayView itemView) {
            super(itemView);
            mDayView = itemView;
        }
    }
}
