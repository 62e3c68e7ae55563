/*
 * Holds the festivals of one calendar month: the constructor fixes the year and month and starts
 * an empty list, and addFestival appends entries to it in call order.
 */
package com.ctrip.ibu.localization.l10n.festival.bean;

import java.util.ArrayList;

public class MonthFestivalsInfo {
    public int year;
    public int month;
    public ArrayList<FestivalInfo> festivals;

    public MonthFestivalsInfo(int year, int month) {
        this.year = year;
        this.month = month;
        festivals = new ArrayList<>();
    }

    public void addFestival(FestivalInfo info) {
        if (festivals != null) {
            festivals.add(info);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Only year and month decide equality, so two instances with different festival lists
        // still compare equal; hashCode below mixes the same two fields so the two methods stay
        // consistent in hash-based collections.
        if (obj instanceof MonthFestivalsInfo) {
            MonthFestivalsInfo info = (MonthFestivalsInfo) obj;
            return year == info.year && month == info.month;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + year;
        result = 37 * result + month;
        return result;
    }
}
