package com.ctrip.ibu.localization.l10n.datetime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Translated date patterns (by locale and key id) and translated month and weekday names (by
 * locale), kept for the life of the process.
 */
public class DateTimeCache {
    public static final Map<String, String> patternCache = new ConcurrentHashMap<>();
    public static final Map<String, TypeName> typeNameCache = new ConcurrentHashMap<>();

    /**
     * The name lists of one locale; a list that had no translation stays null.
     */
    public static class TypeName {
        public String[] months;
        public String[] shortMonths;
        public String[] weekdays;
        public String[] shortWeekdays;
    }
}
