/*
 * Pages horizontally through the months from the options' start calendar, one DatePagerMonthView
 * per month. setDate copies dates and listeners from the options, counts the months, and picks the
 * opening page from the first selected date or else the current date. It then builds or refreshes
 * the month views. The first call creates the views, adapter and page listener; later calls
 * reconfigure the existing views in place. Page changes are reported to the month listener by
 * position.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import ctrip.android.ui.calendar.CtripCalendarOptions;
import ctrip.android.ui.calendar.interfaces.OnDatePagerDateSelectedListener;
import ctrip.android.ui.calendar.interfaces.OnDatePagerMonthChangedListener;
import ctrip.android.util.CtripCalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePagerView extends ViewPager{


    private ArrayList<DatePagerMonthView> itemViews;

    private Context context;

    private CtripCalendarOptions options;


    private OnDatePagerMonthChangedListener mMonthDateListener;
    private OnDatePagerDateSelectedListener mDateSelectedListener;


    private Calendar calendarStart;
    private Calendar calendarEnd;

    /**
     * Taken from the options; when set, it replaces calendarCurrent to choose the opening page.
     */
    private Calendar calendarSelectFirst;
    private Calendar calendarSelectSecond;

    /**
     * After setCurrentPosition runs, this refers to the month view's own calendar object, not a
     * copy.
     */
    private Calendar calendarCurrent;

    private CtripCalendarOptions.DateSelectType dateSelectType;

    private int totalMonth;
    private int currentPosition;


    public DatePagerView(Context context){
        this(context,null);
    }

    public DatePagerView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
        this.context = context;


    }

    public void setDate(CtripCalendarOptions options, OnDatePagerMonthChangedListener changedListener,OnDatePagerDateSelectedListener selectedListener){
        this.options = options;

        this.mDateSelectedListener = selectedListener;
        this.mMonthDateListener = changedListener;

        // 开始时间
        calendarStart = options.getStartCalendar();

        // 结束时间
        calendarEnd = options.getEndCalendar();


        // 当前时间
        if(options.getCurrentCalendar() != null){
            // Cloned so that changes made here do not move the options' current calendar.
            calendarCurrent = (Calendar) options.getCurrentCalendar().clone();
        }


        calendarSelectFirst = options.getSelectCalendarStart();

        calendarSelectSecond = options.getSelectEndCalendar();

        dateSelectType = options.getDateSelectType();

        // 总月份数
        totalMonth = CtripCalendarUtil.getCalendarMonthMinus(calendarStart,calendarEnd);


        if(calendarSelectFirst != null){
            calendarCurrent = (Calendar) calendarSelectFirst.clone();
        }
        // Offset of the opening page from calendarStart, used directly as the pager index.
        currentPosition  = CtripCalendarUtil.getCalendarMonthMinus(calendarCurrent,calendarStart);


        updateView();
    }



    private void updateView(){


        // On refresh the existing views are reused and only reconfigured, so the page count stays
        // at what the first call built.
        if(myAdapter != null){
            for (int i = 0; i < itemViews.size(); i++) {
                DatePagerMonthView monthView = itemViews.get(i);

                Calendar calendarTemp = Calendar.getInstance();
                // Each page starts from calendarStart plus i months; Calendar.add clamps the day,
                // so Jan 31 plus one month gives the last day of February, and the month view then
                // resets it to the 1st.
                calendarTemp.setTime(calendarStart.getTime());
                calendarTemp.add(Calendar.MONTH,i);

                // setOptions must come before setCalendar, which reads the options while building
                // the day models.
                monthView.setOptions(options);
                monthView.setDateSelecedListener(mDateSelectedListener);
                monthView.setCalendar( calendarTemp);
                monthView.updateView();
            }

            // Because getItemPosition returns POSITION_NONE, this makes the pager remove and
            // re-instantiate every page.
            myAdapter.notifyDataSetChanged();
            setCurrentPosition(currentPosition);

        }else{

            itemViews = new ArrayList<>();

            for (int i = 0; i < totalMonth; i++) {
                DatePagerMonthView monthView = new DatePagerMonthView(context);

                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.setTime(calendarStart.getTime());
                calendarTemp.add(Calendar.MONTH,i);

                monthView.setOptions(options);
                monthView.setDateSelecedListener(mDateSelectedListener);
                monthView.setCalendar( calendarTemp);
                monthView.updateView();
                itemViews.add(monthView);
            }
            myAdapter = new MyAdapter();
            setAdapter(myAdapter);
            onPageChangeListener = new OnPageChangeListener();
            // setOnPageChangeListener keeps a single listener and replaces any that was set
            // before.
            setOnPageChangeListener(onPageChangeListener);

            setCurrentPosition(currentPosition);
        }



    }

    public void setCurrentPosition(int position){

        currentPosition = position;
        // position must be a valid page index, or get throws IndexOutOfBoundsException.
        calendarCurrent = itemViews.get(position).getCalendar();

        // Smooth scrolling is requested even for the opening page.
        setCurrentItem(position,true);
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object) {
            // The pages are the prebuilt views themselves, so destroy only detaches a view and
            // instantiate attaches the same object again.
            if(position >= 0 && position < itemViews.size()){
                container.removeView(itemViews.get(position));
            }
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position) {
            if(position >= 0 && position < itemViews.size()){
                container.addView(itemViews.get(position));
                return itemViews.get(position);
            }
            return null;
        }

        @Override
        public int getItemPosition( Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject( View view, Object object) {
            // This works because instantiateItem returns the view itself as the page key.
            return view==object;
        }
    }

    private PagerAdapter myAdapter;
    private DatePagerView.OnPageChangeListener onPageChangeListener;

    public class OnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only the page index is reported; currentPosition and calendarCurrent are not updated
            // here.
            if(mMonthDateListener != null){
                mMonthDateListener.onDatePagerMonthChanged(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
