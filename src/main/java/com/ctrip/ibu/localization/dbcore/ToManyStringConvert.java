/*
 * greenDAO calls these two methods when it writes and reads the column. A list survives the round
 * trip unchanged only when no item is empty or contains a comma.
 */
package com.ctrip.ibu.localization.dbcore;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a list of strings as one comma-separated TEXT value and splits it back on read.
 */
public class ToManyStringConvert implements PropertyConverter<List<String>, String> {
    private static final String SEPARATOR = ",";

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        List<String> list = new ArrayList<>();
        // A null or empty column reads as an empty list, never null.
        if (databaseValue == null || databaseValue.isEmpty()) {
            return list;
        }
        for (String item : databaseValue.split(SEPARATOR)) {
            // Empty pieces from leading, trailing or doubled commas are dropped, so "a,,b," gives
            // [a, b].
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        StringBuilder sb = new StringBuilder();
        for (String item : entityProperty) {
            // Null items are skipped rather than written as "null"; an empty list gives the empty
            // string.
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
