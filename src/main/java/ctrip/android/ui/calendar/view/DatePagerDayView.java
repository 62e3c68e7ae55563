/*
 * Draws one day cell with four lines: a day-of-month line (or 今天 for today), a holiday line, a
 * price line and, in four-line mode only, a description line. setDateModel stores the model and
 * options, redraws text and visibility, then applies colors. setSelect changes only colors and
 * background. Colors depend on whether the day is clickable, selected or today, and on the
 * config's own colors when they are non-zero.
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
import ctrip.android.ui.calendar.CtripCalendarOptions;
import ctrip.android.ui.calendar.model.DayConfig;
import ctrip.android.ui.calendar.model.DayModel;
import ctrip.android.util.CtripCalendarUtil;

import java.util.Calendar;

public class DatePagerDayView extends LinearLayout{

    /**
     * ARGB colors: the _SELECT set is drawn on the selected background, the _NORMAL set everywhere
     * else.
     */
    public static final int TEXT_DATE_COLOR_NORMAL =  0xff111111;
    public static final int TEXT_TODAY_COLOR_NORMAL =  0xffff3513;

    public static final int TEXT_UN_ABLE =  0xffcccccc;
    public static final int TEXT_DESCRIPTION_COLOR_NORMAL =  0xffffffff;
    public static final int TEXT_PRICE_COLOR_NORMAL =  0xff444444;
    public static final int TEXT_HOLIDAY_COLOR_NORMAL =  0xffff3513;

    public static final int TEXT_DATE_COLOR_SELECT =  0xffffffff;
    /**
     * An alpha of 0x70 makes the secondary lines partly transparent white on the selected
     * background.
     */
    public static final int TEXT_DESCRIPTION_COLOR_SELECT =  0x70ffffff;
    public static final int TEXT_PRICE_COLOR_SELECT =  0x70ffffff;
    public static final int TEXT_HOLIDAY_COLOR_SELECT =  0x70ffffff;

    private TextView mHoliday;
    private TextView mDayOfMonth;
    private TextView mPrice;
    private TextView mDescription;

    /**
     * Set only by setSelect; updateView colors from model.isSelect instead, so the two can differ
     * until setSelect is called.
     */
    private boolean isSelect;

    private DayModel model;
    private CtripCalendarOptions options;

    /**
     * Computed in updateView and read by updateColor to pick the today color, so updateView must
     * run before any recolor.
     */
    private boolean isShowToday;

    private Context context;

    public DatePagerDayView(Context context){
        this(context,null);
    }

    public DatePagerDayView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public DatePagerDayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }


    private void init(Context context) {
        this.context = context;
        // With attachToRoot true, this LinearLayout becomes the parent of the inflated children,
        // so the lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.calendar_month_data_day_view,this,true);

        mHoliday = view.findViewById(R.id.mHoliday);
        mDayOfMonth =  view.findViewById(R.id.mDayOfMonth);
        mPrice =  view.findViewById(R.id.mPrice);
        mDescription =  view.findViewById(R.id.mDescription);
    }

    public void setDateModel(DayModel model,CtripCalendarOptions options){
        this.model = model;
        this.options= options;

        updateView();
    }

    private void updateView(){

        // Padding cells keep their space so the grid columns stay aligned; their text and colors
        // are left as they were.
        if(model.isEmpty){
            setVisibility(INVISIBLE);
            return;
        }

        // Today is shown only when the option is on and the day matches the options' current
        // calendar by day.
        isShowToday = options.isShowToday()
                && CtripCalendarUtil.calendarsIsSameDay(model.calendar,options.getCurrentCalendar());

        mDayOfMonth.setText(isShowToday ? "今天":  model.calendar.get(Calendar.DAY_OF_MONTH)+"");

        if(model.dayConfig != null){
          // 节假日
            if(TextUtils.isEmpty(model.dayConfig.getHoliday())){
                mHoliday.setVisibility(INVISIBLE);
            }else{
                mHoliday.setVisibility(VISIBLE);
                mHoliday.setText(model.dayConfig.getHoliday());
            }
            // 价格
            if(TextUtils.isEmpty(model.dayConfig.getPrice())){
                mPrice.setVisibility(INVISIBLE);
            }else{
                mPrice.setVisibility(VISIBLE);
                mPrice.setText(model.dayConfig.getPrice());
            }
            // 描述
            if(options.isFourLines()){
                if(TextUtils.isEmpty(model.dayConfig.getLabel())){
                    mDescription.setVisibility(INVISIBLE);
                }else{
                    mDescription.setVisibility(VISIBLE);
                    mDescription.setText(model.dayConfig.getLabel());
                }
            }else{
                mDescription.setVisibility(GONE);
            }
        }else{
            mHoliday.setVisibility(INVISIBLE);
            mPrice.setVisibility(INVISIBLE);
            // Without a config, the description line still takes space in four-line mode, so the
            // cell keeps the same height as its neighbours.
            mDescription.setVisibility(options.isFourLines() ? VISIBLE:GONE);
        }

        updateColor(model.isSelect);
    }

    public void setSelect(boolean isSelect){
        this.isSelect = isSelect;
        updateColor();
    }

    private void updateColor(){
        updateColor(this.isSelect);
    }

    private void updateColor(boolean select){

            // A disabled day is always grey, even when selected; otherwise selection wins over
            // today, so a selected today is white.
            mDayOfMonth.setTextColor(model.isAble ? select?TEXT_DATE_COLOR_SELECT:(isShowToday ?TEXT_TODAY_COLOR_NORMAL:TEXT_DATE_COLOR_NORMAL):TEXT_UN_ABLE);

            if(model.dayConfig != null){
                // A config color of 0 means unset and falls back to the default; selection
                // overrides any config color.
                mHoliday.setTextColor(select? TEXT_HOLIDAY_COLOR_SELECT:(model.dayConfig.getHolidayColor() != 0? model.dayConfig.getHolidayColor(): TEXT_HOLIDAY_COLOR_NORMAL));
                mPrice.setTextColor(select? TEXT_PRICE_COLOR_SELECT: (model.dayConfig.getPriceColor() != 0? model.dayConfig.getPriceColor(): TEXT_PRICE_COLOR_NORMAL));
                mDescription.setTextColor(select? TEXT_DESCRIPTION_COLOR_SELECT: (model.dayConfig.getLabelColor()!= 0? model.dayConfig.getLabelColor(): TEXT_DESCRIPTION_COLOR_NORMAL));
            }else{
                mHoliday.setTextColor(select? TEXT_HOLIDAY_COLOR_SELECT:TEXT_HOLIDAY_COLOR_NORMAL);
                mPrice.setTextColor(select? TEXT_PRICE_COLOR_SELECT: TEXT_PRICE_COLOR_NORMAL);
                mDescription.setTextColor(select? TEXT_DESCRIPTION_COLOR_SELECT: TEXT_DESCRIPTION_COLOR_NORMAL);
            }


            // Only the selected state has a background; null clears it when the cell is
            // deselected.
            setBackground(select? getResources().getDrawable(R.drawable.date_detail_item_select_bg) : null);

    }
    public boolean getSelect(){
        return isSelect;
    }

    public Calendar getCalendar(){
       // Throws NullPointerException if called before setDateModel, because model is assigned
       // there.
       return this.model.calendar;
    }
}
