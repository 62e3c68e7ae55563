package com.ctrip.ibu.localization.l10n.datetime;

/**
 * A set of date/time parts as bit flags. Each combination that has a translated pattern maps to one
 * translation key (see DateTimeKeyManager).
 */
public class DateTimeKeyModel {
    public static final int YEAR = 1;
    public static final int MONTH = 1 << 1;
    public static final int DAY = 1 << 2;
    public static final int HOUR = 1 << 3;
    public static final int MINUTE = 1 << 4;
    public static final int SECOND = 1 << 5;
    public static final int WEEKDAY = 1 << 6;
    /** the month as a number, "1" rather than "01" */
    public static final int MONTH_SHORT = 1 << 7;
    /** the day as a number, "1" rather than "01" */
    public static final int DAY_SHORT = 1 << 8;
    /** the weekday (or hour) in its short form */
    public static final int WEEKDAY_SHORT = 1 << 9;
    /** the month's full name */
    public static final int MONTH_EXPANDED = 1 << 10;
    /** the weekday's full name */
    public static final int WEEKDAY_EXPANDED = 1 << 11;

    static final int[] ALL = {YEAR, MONTH, DAY, HOUR, MINUTE, SECOND, WEEKDAY, MONTH_SHORT, DAY_SHORT,
            WEEKDAY_SHORT, MONTH_EXPANDED, WEEKDAY_EXPANDED};
    static final String[] NAMES = {"year", "month", "day", "hour", "minute", "second", "weekday",
            "monthshort", "dayshort", "weekdayshort", "monthexpanded", "weekdayexpanded"};

    public int flags;

    /**
     * The parts in a fixed order, joined by "_": YEAR|MONTH|DAY gives "year_month_day".
     */
    public String partsName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ALL.length; i++) {
            if ((flags & ALL[i]) != 0) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(NAMES[i]);
            }
        }
        return sb.toString();
    }
}
