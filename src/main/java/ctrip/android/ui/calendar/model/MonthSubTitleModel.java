/*
 * Holds one subtitle string for a month; clone copies through Object.clone, so the copy shares the
 * same title string.
 */
package ctrip.android.ui.calendar.model;

import java.io.Serializable;

public class MonthSubTitleModel implements Serializable, Cloneable{
    private static final long serialVersionUID = -7123211212354464481L;

    public String title;

    public MonthSubTitleModel(String title){
        this.title = title;
    }

    public MonthSubTitleModel(){

    }

    @Override
    protected MonthSubTitleModel clone() throws CloneNotSupportedException {
        return (MonthSubTitleModel)super.clone();
    }
}
