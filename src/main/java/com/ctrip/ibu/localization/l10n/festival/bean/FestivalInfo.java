package com.ctrip.ibu.localization.l10n.festival.bean;

import org.joda.time.DateTime;

/**
 * One festival of the calendar: its date (parsed and as received), the locale it was fetched for
 * and its translated description.
 */
public class FestivalInfo {
    public DateTime date;
    public String dateString;
    public String locale;
    public String desc;

    @Override
    public String toString() {
        return "FestivalInfo{date=" + dateString + ", locale=" + locale + ", desc=" + desc + "}";
    }
}
