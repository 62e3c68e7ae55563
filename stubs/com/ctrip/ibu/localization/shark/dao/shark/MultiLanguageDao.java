// Stands in for the localization library's generated greenDAO DAO of table MULTI_LANGUAGE in the
// bundled translation database; property names are the ones its callers use.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MultiLanguageDao extends AbstractDao<MultiLanguage, Long> {
    public static final String TABLENAME = "MULTI_LANGUAGE";

    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property sharkApplicationIdProperty = new Property(1, Integer.class, "sharkApplicationId", false, "SHARK_APPLICATION_ID");
        public final static Property keyProperty = new Property(2, String.class, "key", false, "KEY");
        public final static Property languageProperty = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property valueProperty = new Property(4, String.class, "value", false, "VALUE");
    }

    public MultiLanguageDao(DaoConfig config) {
        super(config);
    }

    public MultiLanguageDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; a translation is unique per application, key and language. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MULTI_LANGUAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SHARK_APPLICATION_ID\" INTEGER," +
                "\"KEY\" TEXT," +
                "\"LANGUAGE\" TEXT," +
                "\"VALUE\" TEXT);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MULTI_LANGUAGE_APP_KEY_LANGUAGE ON \"MULTI_LANGUAGE\"" +
                " (\"SHARK_APPLICATION_ID\" ASC,\"KEY\" ASC,\"LANGUAGE\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MULTI_LANGUAGE\"");
    }

    private static void bind(DatabaseStatement stmt, MultiLanguage entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getSharkApplicationId() != null) stmt.bindLong(2, entity.getSharkApplicationId());
        if (entity.getKey() != null) stmt.bindString(3, entity.getKey());
        if (entity.getLanguage() != null) stmt.bindString(4, entity.getLanguage());
        if (entity.getValue() != null) stmt.bindString(5, entity.getValue());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MultiLanguage entity) {
        bind(stmt, entity);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MultiLanguage entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getSharkApplicationId() != null) stmt.bindLong(2, entity.getSharkApplicationId());
        if (entity.getKey() != null) stmt.bindString(3, entity.getKey());
        if (entity.getLanguage() != null) stmt.bindString(4, entity.getLanguage());
        if (entity.getValue() != null) stmt.bindString(5, entity.getValue());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MultiLanguage readEntity(Cursor cursor, int offset) {
        return new MultiLanguage(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, MultiLanguage entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSharkApplicationId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(MultiLanguage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MultiLanguage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MultiLanguage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
