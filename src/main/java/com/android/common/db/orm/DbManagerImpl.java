/*
 * Opens one SQLite file per name and maps entity classes to tables by reflection. getInstance
 * caches an instance per file name; the constructor opens the file, runs the version check and
 * then the open callback. Each entity class gets a cached TableEntity, and ensureTable creates its
 * table on the first write. saveBindingId turns field values into column values through toDbValue
 * and put, while readEntity fills a new entity back from a cursor row.
 */
package com.android.common.db.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.common.db.orm.table.EntityObj;
import com.android.common.db.orm.table.TableEntity;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * DbManager 的 SQLite 实现：每个数据库文件一个实例；表在第一次使用时按实体类创建。
 * 列类型：整数/布尔/日期（毫秒）为 INTEGER，浮点为 REAL，字符串为 TEXT，byte[] 为 BLOB。
 */
public final class DbManagerImpl implements DbManager {

    private static final Map<String, DbManagerImpl> INSTANCES = new HashMap<>();

    private final DaoConfig config;
    private final SQLiteDatabase database;
    private final Map<Class<?>, TableEntity<?>> tables = new HashMap<>();
    /**
     * Names of tables already checked or created by this instance, so sqlite_master is queried at
     * most once per name.
     */
    private final Set<String> createdTables = new HashSet<>();

    private DbManagerImpl(DaoConfig config) {
        this.config = config;
        Context context = DBHelper.getContext();
        if (context == null) throw new IllegalStateException("DBHelper.initOrm must be called first");
        database = context.openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        // SQLite stores version 0 for a new file, so a fresh database skips the upgrade callback
        // and just receives the configured version. Example: stored 2 and configured 3 calls
        // onUpgrade(this, 2, 3) and then writes 3; a lower configured version also triggers the
        // callback. The version is written after the callback, so if the callback throws it stays
        // old.
        if (oldVersion != config.getDbVersion()) {
            if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                config.getDbUpgradeListener().onUpgrade(this, oldVersion, config.getDbVersion());
            }
            database.setVersion(config.getDbVersion());
        }
        // Runs on every construction, including a reopen after the cached database was closed.
        if (config.getDbOpenListener() != null) config.getDbOpenListener().onDbOpened(this);
    }

    public static synchronized DbManager getInstance(DaoConfig config) {
        DaoConfig c = config != null ? config : new DaoConfig();
        // Keyed by name only: a later call with the same name gets the first instance and its
        // config, whatever the new config holds.
        DbManagerImpl db = INSTANCES.get(c.getDbName());
        // A closed database is replaced by a new instance, which repeats the version check and the
        // open callback.
        if (db == null || !db.database.isOpen()) {
            db = new DbManagerImpl(c);
            INSTANCES.put(c.getDbName(), db);
        }
        return db;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return config;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @SuppressWarnings("unchecked")
    synchronized <T> TableEntity<T> table(Class<T> type) {
        TableEntity<T> table = (TableEntity<T>) tables.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            tables.put(type, table);
        }
        return table;
    }

    synchronized void ensureTable(TableEntity<?> table) {
        if (createdTables.contains(table.getName())) return;
        boolean exists;
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table.getName()})) {
            exists = cursor.moveToFirst();
        }
        // An existing table is kept as it is, and the create callback fires only when this call
        // made the table. Example: an id field plus String name, double price and Date created
        // give CREATE TABLE IF NOT EXISTS "Item" ("id" INTEGER PRIMARY KEY AUTOINCREMENT, "name"
        // TEXT, "price" REAL, "created" INTEGER) for a table named Item.
        if (!exists) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.getName()).append("\" (");
            boolean first = true;
            if (table.getIdField() != null) {
                sql.append("\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
                first = false;
            }
            for (Field field : table.getColumns()) {
                if (!first) sql.append(", ");
                sql.append('"').append(field.getName()).append("\" ").append(columnType(field.getType()));
                first = false;
            }
            sql.append(')');
            database.execSQL(sql.toString());
            if (config.getTableCreateListener() != null) config.getTableCreateListener().onTableCreated(this, table);
        }
        createdTables.add(table.getName());
    }

    private static String columnType(Class<?> type) {
        // Any type not matched, including long, boolean and Date, becomes INTEGER.
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "REAL";
        if (type == String.class || type == char.class || type == Character.class) return "TEXT";
        if (type == byte[].class) return "BLOB";
        return "INTEGER";
    }

    /** 写入数据库的值：日期为毫秒，布尔为 0/1 */
    static Object toDbValue(Object value) {
        if (value instanceof Date) return ((Date) value).getTime();
        // java.sql.Date is also a Date and is stored as milliseconds. Booleans become Integer 1 or
        // 0, which read turns back with != 0.
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        return value;
    }

    @Override
    public <T> boolean saveBindingId(EntityObj<T> entityObj) {
        T entity = entityObj == null ? null : entityObj.getEntity();
        if (entity == null) return false;
        TableEntity<T> table = table(entityObj.getEntityType());
        ensureTable(table);
        ContentValues values = new ContentValues();
        try {
            Field idField = table.getIdField();
            if (idField != null) {
                Object id = idField.get(entity);
                // An id of 0 or null is left out so SQLite assigns the next one; any other value
                // is inserted as the row id.
                if (id != null && ((Number) id).longValue() != 0) values.put("id", ((Number) id).longValue());
            }
            for (Field field : table.getColumns()) put(values, field.getName(), toDbValue(field.get(entity)));
            long rowId = database.insert("\"" + table.getName() + "\"", null, values);
            // insert returns -1 on failure, and the entity is then left unchanged.
            if (rowId == -1) return false;
            if (idField != null) {
                Class<?> t = idField.getType();
                // The row id is written back in the field's type; e.g. an id of 0 inserted as row
                // 42 leaves 42 in the entity, as an int for int or Integer fields and as a long
                // otherwise.
                idField.set(entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        // Short and Byte are widened to int, Float to double. Anything else, such as a Character,
        // is stored as its string form, which read takes apart again with charAt(0).
        if (value == null) values.putNull(key);
        else if (value instanceof Integer || value instanceof Short || value instanceof Byte) values.put(key, ((Number) value).intValue());
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Float || value instanceof Double) values.put(key, ((Number) value).doubleValue());
        else if (value instanceof byte[]) values.put(key, (byte[]) value);
        else values.put(key, String.valueOf(value));
    }

    @Override
    public <T> Selector<T> selector(EntityObj<T> entityObj) {
        return new Selector<>(this, table(entityObj.getEntityType()));
    }

    <T> T readEntity(TableEntity<T> table, Cursor cursor) {
        try {
            // The entity needs a no-argument constructor, of any visibility since setAccessible is
            // set.
            java.lang.reflect.Constructor<T> constructor = table.getEntityType().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            // The id comes from the id column, the other fields from columns named after them.
            if (table.getIdField() != null) read(entity, table.getIdField(), cursor, cursor.getColumnIndex("id"));
            for (Field field : table.getColumns()) read(entity, field, cursor, cursor.getColumnIndex(field.getName()));
            return entity;
        } catch (Exception e) {
            // Any reflection or cursor failure is rethrown unchecked with the table name.
            throw new IllegalStateException("cannot read " + table.getName(), e);
        }
    }

    private static void read(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
        // A column missing from the cursor (index -1) or holding NULL leaves the field at its
        // constructor value.
        if (index < 0 || cursor.isNull(index)) return;
        Class<?> t = field.getType();
        // Field types are compared exactly, so types not listed here are left untouched.
        if (t == int.class || t == Integer.class) field.set(entity, cursor.getInt(index));
        else if (t == long.class || t == Long.class) field.set(entity, cursor.getLong(index));
        else if (t == short.class || t == Short.class) field.set(entity, cursor.getShort(index));
        else if (t == byte.class || t == Byte.class) field.set(entity, (byte) cursor.getInt(index));
        else if (t == boolean.class || t == Boolean.class) field.set(entity, cursor.getInt(index) != 0);
        else if (t == float.class || t == Float.class) field.set(entity, cursor.getFloat(index));
        else if (t == double.class || t == Double.class) field.set(entity, cursor.getDouble(index));
        else if (t == String.class) field.set(entity, cursor.getString(index));
        else if (t == byte[].class) field.set(entity, cursor.getBlob(index));
        else if (t == java.sql.Date.class) field.set(entity, new java.sql.Date(cursor.getLong(index)));
        else if (t == Date.class) field.set(entity, new Date(cursor.getLong(index)));
        else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            // An empty string also leaves the char field at its constructor value.
            if (s != null && !s.isEmpty()) field.set(entity, s.charAt(0));
        }
    }
}
