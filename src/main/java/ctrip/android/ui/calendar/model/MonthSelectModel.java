/*
 * Pairs a month's calendar with an optional subtitle model; subTitle returns that model's title,
 * or null when no model has been set.
 */
package ctrip.android.ui.calendar.model;

import java.util.Calendar;

public class MonthSelectModel{
    public Calendar calendar;//日历

    private MonthSubTitleModel monthConfig;

    public MonthSelectModel(){

    }

    public MonthSelectModel(Calendar calendar){
        this.calendar = calendar;
    }

    public void setSubTiTleConfig(MonthSubTitleModel model){
        this.monthConfig = model;
    }

    public String subTitle(){
        if(monthConfig == null){
            return null;
        }
        return monthConfig.title;
    }
}
