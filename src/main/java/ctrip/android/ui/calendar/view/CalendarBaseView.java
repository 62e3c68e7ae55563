/*
 * Base layout for the calendar views. While it is being constructed, it inflates the layout
 * returned by layoutId into itself and passes the root to initView. setOptions stores a clone of
 * the given options, or of the defaults when null, and then calls updateView. Subclasses override
 * layoutId, initView and updateView; a layoutId of 0 skips inflation.
 */
package ctrip.android.ui.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import ctrip.android.ui.calendar.CtripCalendarOptions;

public class CalendarBaseView extends RelativeLayout{

    public static final String TAG = "calendar";

    protected CtripCalendarOptions calendarOptions;
    protected Context context;

    public CalendarBaseView(Context context) {
        this(context,null);
    }

    public CalendarBaseView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalendarBaseView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        // init runs inside the superclass constructor, so an overridden layoutId or initView
        // executes before the subclass's own field initializers have run.
        init(context);

    }
    private void init( Context context){
        this.context = context;


        int layoutId = layoutId();
        if(layoutId == 0){
            return;
        }

        View view= LayoutInflater.from(context).inflate(layoutId,this);
        if(view == null){
            return;
        }
        initView(view);
    }

    protected int layoutId(){
       return 0;
    };

    protected void initView(View view){

    }


    public void setOptions(CtripCalendarOptions options){

        CtripCalendarOptions calendarOptions = options;
        if(calendarOptions == null){
            calendarOptions = CtripCalendarOptions.getDefaultOptions();
        }

        // If cloning fails, the exception is only printed and the earlier calendarOptions stay in
        // place, but updateView still runs.
        try {
            this.calendarOptions = calendarOptions.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        updateView();

    }

    protected void updateView(){

    };




}
