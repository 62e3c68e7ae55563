// Stands in for the localization library's generated greenDAO DAO of table SENDER_STATISTIC.
package com.ctrip.ibu.localization.shark.dao.usage;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SenderStatisticDao extends AbstractDao<SenderStatistic, Long> {
    public static final String TABLENAME = "SENDER_STATISTIC";

    /**
     * greenDAO generates these fields named after the capitalized property (Id,
     * LastSendTimeStamp); this stub names them idProperty and lastSendTimeStampProperty, so a
     * query written against the generated names does not compile here.
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property lastSendTimeStampProperty = new Property(1, long.class, "lastSendTimeStamp", false, "LAST_SEND_TIME_STAMP");
    }

    public SenderStatisticDao(DaoConfig config) {
        super(config);
    }

    public SenderStatisticDao(DaoConfig config, UsageDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SENDER_STATISTIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"LAST_SEND_TIME_STAMP\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SENDER_STATISTIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SenderStatistic entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SenderStatistic entity) {
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLastSendTimeStamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SenderStatistic readEntity(Cursor cursor, int offset) {
        return new SenderStatistic(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getLong(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, SenderStatistic entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLastSendTimeStamp(cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SenderStatistic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SenderStatistic entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SenderStatistic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
