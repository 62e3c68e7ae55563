/*
 * Derives a short monitoring key of the form action:table from a SQL string. It tries a SELECT
 * pattern first, then an INSERT pattern, and returns an empty string for empty input or anything
 * neither pattern matches.
 */
package com.ctrip.ibu.localization.dbcore;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SqlMonitorKeyGen {

    public static String buildMonitorKey(String sql) {

        if (TextUtils.isEmpty(sql)) {
            return "";
        }

        // The keyword must be all upper or all lower case. Because .* is greedy, the last matching
        // FROM wins. The table name needs whitespace after it: SELECT * FROM "user" WHERE id=?
        // gives "SELECT:user", while a query that ends with the table name does not match.
        Matcher matcher = Pattern.compile("(SELECT|select).*(FROM|from)\\s+\"?(\\w+)\"?(\\s+)\\.*").matcher(sql);
        if (matcher.find()) {
            return combineKey(matcher.group(1), matcher.group(3));
        }

        // Needs an opening parenthesis after the table name; for example, INSERT INTO "t" (a)
        // gives "INSERT:t". The keyword keeps its original case in the key.
        matcher = Pattern.compile("(INSERT|insert)\\s+(INTO|into)\\s+\"?(\\w+)\"?\\s*\\(\\.*").matcher(sql);

        if (matcher.find()) {
            return combineKey(matcher.group(1), matcher.group(3));
        }

        return "";
    }

    private static String combineKey(String action, String table) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(table)) {
            return "";
        }
        return action + ":" + table;
    }

}
