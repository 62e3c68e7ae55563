/*
 * Holds the display data for one calendar day: holiday text, price text and label text, each with
 * its own color, plus a clickable flag that defaults to true. The day view treats a color of 0 as
 * unset and uses its default color instead. clone makes a shallow copy through Object.clone, and
 * every field here is a String or a primitive.
 */
package ctrip.android.ui.calendar.model;

import java.io.Serializable;

public class DayConfig implements Serializable,Cloneable{
    private static final long serialVersionUID = -7123211212354423481L;

    private  String holiday;//假日
    private  int holidayColor;//颜色

    private  String price;//价格
    private  int priceColor;//价格颜色

    private  String label;//标签
    private  int labelColor;//颜色

    /**
     * DatePagerMonthView combines this flag with the start and end range, so a config can only
     * disable a day and never enable one.
     */
    private boolean isAble = true;// 默认可点击




    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public int getHolidayColor() {
        return holidayColor;
    }

    public void setHolidayColor(int holidayColor) {
        this.holidayColor = holidayColor;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceColor() {
        return priceColor;
    }

    public void setPriceColor(int priceColor) {
        this.priceColor = priceColor;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public boolean isAble() {
        return isAble;
    }

    public void setAble(boolean able) {
        isAble = able;
    }

    @Override
    protected DayConfig clone() throws CloneNotSupportedException {
        return (DayConfig)super.clone();
    }
}
