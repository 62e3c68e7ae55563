/*
 * An in-memory content provider for the "media" authority that keeps rows in one list per URI
 * path. install registers it with Robolectric. insert appends a row with a 1-based _id and
 * notifies observers of the URI. query copies the path's rows, keeps those matching a single
 * "column=?" selection, optionally sorts them descending by a numeric column with a limit, and
 * copies the requested columns into a cursor.
 */
package com.ctrip.minotro.aphone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store under Robolectric: a provider for authority "media" keeping rows per
 * table (the URI's path); a query answers the asked columns, with a "column=?" selection and a
 * "column desc [limit n]" order; an insert tells the table's observers.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Keyed by the URI path alone, so an insert and a later query on the same path share one list.
     */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    public static TestMediaStore install() {
        return Robolectric.setupContentProvider(TestMediaStore.class, "media");
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The rows are copied so filtering and sorting never change the stored order; an unknown
        // path gives an empty cursor.
        List<ContentValues> rows = new ArrayList<>(tables.getOrDefault(uri.getPath(), new ArrayList<>()));
        if (selection != null && selection.endsWith("=?")) {
            // Only args[0] is compared, and a row lacking the column is dropped because
            // equals(null) is false.
            String column = selection.substring(0, selection.length() - 2).trim();
            rows.removeIf(r -> !args[0].equals(r.getAsString(column)));
        }
        if (sort != null && sort.contains(" desc")) {
            // The column is the text before the first space, so "date_added desc limit 1" sorts on
            // date_added, newest first.
            String column = sort.substring(0, sort.indexOf(' '));
            rows.sort((a, b) -> Long.compare(b.getAsLong(column), a.getAsLong(column)));
            // For "... desc limit 1" the text after "limit " parses to 1, capped at the row count;
            // a limit is only read inside a desc order.
            if (sort.contains("limit ")) rows = rows.subList(0, Math.min(rows.size(), Integer.parseInt(sort.substring(sort.indexOf("limit ") + 6).trim())));
        }
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues r : rows) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = r.get(projection[i]);
            c.addRow(values);
        }
        return c;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
        // The id is the size before adding plus one, so rows get 1, 2, 3 and match the id appended
        // to the returned URI.
        values.put("_id", (long) rows.size() + 1);
        rows.add(values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
