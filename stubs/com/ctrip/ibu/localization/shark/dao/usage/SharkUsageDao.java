// Stands in for the localization library's generated greenDAO DAO of table SHARK_USAGE; a usage is
// unique per application, key and locale, so insert-or-replace updates its flag.
package com.ctrip.ibu.localization.shark.dao.usage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SharkUsageDao extends AbstractDao<SharkUsage, Long> {
    public static final String TABLENAME = "SHARK_USAGE";

    /**
     * greenDAO generates these fields named after the capitalized property (Id, AppId, Key,
     * Locale, IsRecentlySended); this stub adds a Property suffix instead, so a query written
     * against the generated names does not compile here.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property appIdProperty = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property keyProperty = new Property(2, String.class, "key", false, "KEY");
        public final static Property localeProperty = new Property(3, String.class, "locale", false, "LOCALE");
        public final static Property isRecentlySendedProperty = new Property(4, boolean.class, "isRecentlySended", false, "IS_RECENTLY_SENDED");
    }

    public SharkUsageDao(DaoConfig config) {
        super(config);
    }

    public SharkUsageDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARK_USAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"APP_ID\" TEXT," +
                "\"KEY\" TEXT," +
                "\"LOCALE\" TEXT," +
                "\"IS_RECENTLY_SENDED\" INTEGER NOT NULL );");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SHARK_USAGE_APP_KEY_LOCALE ON \"SHARK_USAGE\"" +
                " (\"APP_ID\" ASC,\"KEY\" ASC,\"LOCALE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARK_USAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SharkUsage entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getAppId() != null) stmt.bindString(2, entity.getAppId());
        if (entity.getKey() != null) stmt.bindString(3, entity.getKey());
        if (entity.getLocale() != null) stmt.bindString(4, entity.getLocale());
        stmt.bindLong(5, entity.getIsRecentlySended() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SharkUsage entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getAppId() != null) stmt.bindString(2, entity.getAppId());
        if (entity.getKey() != null) stmt.bindString(3, entity.getKey());
        if (entity.getLocale() != null) stmt.bindString(4, entity.getLocale());
        stmt.bindLong(5, entity.getIsRecentlySended() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SharkUsage readEntity(Cursor cursor, int offset) {
        return new SharkUsage(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.getShort(offset + 4) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, SharkUsage entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocale(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsRecentlySended(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SharkUsage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SharkUsage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SharkUsage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
