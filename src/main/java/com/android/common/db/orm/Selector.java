/*
 * Builds and runs a parameterized SELECT for one entity table. where starts a condition and and/or
 * append to it. Each call adds SQL text to the where buffer and adds the matching string values to
 * args in the same order. orderBy and limit set the remaining clauses. findAll calls
 * DbManagerImpl.ensureTable, queries the table and turns each row into an entity; findFirst reuses
 * findAll with a temporary limit of 1. Builder calls return the same instance, so state
 * accumulates across calls until where resets it.
 */
package com.android.common.db.orm;

import android.database.Cursor;

import com.android.common.db.orm.table.TableEntity;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 查询：where/and/or 条件、orderBy、limit，findFirst/findAll 取结果。值都以参数绑定。
 */
public class Selector<T> {

    private final DbManagerImpl db;
    private final TableEntity<T> table;
    /**
     * Condition text with ? placeholders; args holds one value per placeholder, in placeholder
     * order.
     */
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    /**
     * Values of zero or below mean no LIMIT clause is sent.
     */
    private int limit = -1;

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    /**
     * Clears earlier conditions and their arguments, so calling where again starts over instead of
     * adding to them.
     */
    public Selector<T> where(String column, String op, Object value) {
        where.setLength(0);
        args.clear();
        appendCondition(null, column, op, value);
        return this;
    }

    public Selector<T> and(String column, String op, Object value) {
        appendCondition("AND", column, op, value);
        return this;
    }

    public Selector<T> or(String column, String op, Object value) {
        appendCondition("OR", column, op, value);
        return this;
    }

    public Selector<T> orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector<T> orderBy(String column, boolean desc) {
        // Only the most recent orderBy call applies; the column is wrapped in double quotes.
        orderBy = "\"" + column + "\"" + (desc ? " DESC" : "");
        return this;
    }

    public Selector<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * Example: where("age", ">", 18) then and("tag", "in", new int[]{1, 2}) gives "age" > ? AND
     * "tag" IN (?,?) with three args. The join word is skipped when the buffer is empty, so and/or
     * without a prior where begins the clause. A null value binds nothing: = becomes IS NULL and
     * every other operator becomes IS NOT NULL.
     */
    private void appendCondition(String join, String column, String op, Object value) {
        if (where.length() > 0 && join != null) where.append(' ').append(join).append(' ');
        // A null operator means equality; other operators are trimmed and written as given.
        String operator = op == null ? "=" : op.trim();
        where.append('"').append(column).append('"').append(' ');
        // IN and NOT IN accept an Iterable, an array of any component type, or a single value, and
        // each element becomes its own placeholder.
        if ("in".equalsIgnoreCase(operator) || "not in".equalsIgnoreCase(operator)) {
            List<Object> values = new ArrayList<>();
            if (value instanceof Iterable) {
                for (Object v : (Iterable<?>) value) values.add(v);
            } else if (value != null && value.getClass().isArray()) {
                for (int i = 0; i < Array.getLength(value); i++) values.add(Array.get(value, i));
            } else {
                values.add(value);
            }
            where.append(operator.toUpperCase(Locale.ROOT)).append(" (");
            for (int i = 0; i < values.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                // Values pass through DbManagerImpl.toDbValue and are then stored as strings,
                // because the query call binds String arguments.
                args.add(String.valueOf(DbManagerImpl.toDbValue(values.get(i))));
            }
            where.append(')');
        } else if (value == null) {
            where.append("=".equals(operator) ? "IS NULL" : "IS NOT NULL");
        } else {
            where.append(operator).append(" ?");
            args.add(String.valueOf(DbManagerImpl.toDbValue(value)));
        }
    }

    public T findFirst() {
        // Saves limit and restores it after the query, so a limit set earlier still applies to
        // later findAll calls.
        int oldLimit = limit;
        limit = 1;
        List<T> result = findAll();
        limit = oldLimit;
        return result.isEmpty() ? null : result.get(0);
    }

    public List<T> findAll() {
        db.ensureTable(table);
        List<T> result = new ArrayList<>();
        // An empty buffer passes a null selection, which returns all rows; try-with-resources
        // closes the cursor even if reading a row throws.
        try (Cursor cursor = db.getDatabase().query("\"" + table.getName() + "\"", null,
                where.length() == 0 ? null : where.toString(), args.toArray(new String[0]),
                null, null, orderBy, limit > 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) result.add(db.readEntity(table, cursor));
        }
        return result;
    }
}
