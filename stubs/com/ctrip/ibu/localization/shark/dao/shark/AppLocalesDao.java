// Stands in for the localization library's generated greenDAO DAO of table APP_LOCALES.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppLocalesDao extends AbstractDao<AppLocales, Long> {
    public static final String TABLENAME = "APP_LOCALES";

    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property localeProperty = new Property(1, String.class, "locale", false, "LOCALE");
        public final static Property baseLocaleProperty = new Property(2, String.class, "baseLocale", false, "BASE_LOCALE");
    }

    public AppLocalesDao(DaoConfig config) {
        super(config);
    }

    public AppLocalesDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_LOCALES\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"LOCALE\" TEXT UNIQUE," +
                "\"BASE_LOCALE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_LOCALES\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppLocales entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getLocale() != null) stmt.bindString(2, entity.getLocale());
        if (entity.getBaseLocale() != null) stmt.bindString(3, entity.getBaseLocale());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppLocales entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getLocale() != null) stmt.bindString(2, entity.getLocale());
        if (entity.getBaseLocale() != null) stmt.bindString(3, entity.getBaseLocale());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public AppLocales readEntity(Cursor cursor, int offset) {
        return new AppLocales(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, AppLocales entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLocale(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBaseLocale(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AppLocales entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppLocales entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AppLocales entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
