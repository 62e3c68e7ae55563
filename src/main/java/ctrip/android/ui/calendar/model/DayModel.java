/*
 * Describes one grid cell of a month page: either an empty padding cell, or a real day with its
 * calendar, optional config, and selection and clickability flags.
 */
package ctrip.android.ui.calendar.model;

import java.io.Serializable;
import java.util.Calendar;

public class DayModel implements Serializable{
    public boolean isEmpty = false;//是否为空
    public  Calendar calendar;//日历
    public DayConfig dayConfig;
    public boolean isStartDay;//是否开始时间
    public boolean isEndDay;//是否结束时间
    public boolean isAble;// 是否可点击
    public boolean isSelect; //当前是否选择

    /**
     * Padding cells fill the weekdays before the 1st; the day view hides them and their clicks are
     * ignored.
     */
    public static DayModel getEmptyModel(){
        DayModel mode = new DayModel();
        mode.isEmpty = true;
        return mode;
    }
}
