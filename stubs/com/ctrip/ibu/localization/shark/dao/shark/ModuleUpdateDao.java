// Stands in for the localization library's generated greenDAO DAO of table MODULE_UPDATE (the
// translation version per locale); property names are the ones its callers use.
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** The locale name is the primary key, so saving a locale's version replaces the previous one. */
public class ModuleUpdateDao extends AbstractDao<ModuleUpdate, String> {
    public static final String TABLENAME = "MODULE_UPDATE";

    public static class Properties {
        public final static Property localeNameProperty = new Property(0, String.class, "localeName", true, "LOCALE_NAME");
        public final static Property localeVersionProperty = new Property(1, String.class, "localeVersion", false, "LOCALE_VERSION");
    }

    public ModuleUpdateDao(DaoConfig config) {
        super(config);
    }

    public ModuleUpdateDao(DaoConfig config, SharkDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MODULE_UPDATE\" (" +
                "\"LOCALE_NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"LOCALE_VERSION\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MODULE_UPDATE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ModuleUpdate entity) {
        stmt.clearBindings();
        if (entity.getLocaleName() != null) stmt.bindString(1, entity.getLocaleName());
        if (entity.getLocaleVersion() != null) stmt.bindString(2, entity.getLocaleVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ModuleUpdate entity) {
        stmt.clearBindings();
        if (entity.getLocaleName() != null) stmt.bindString(1, entity.getLocaleName());
        if (entity.getLocaleVersion() != null) stmt.bindString(2, entity.getLocaleVersion());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ModuleUpdate readEntity(Cursor cursor, int offset) {
        return new ModuleUpdate(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ModuleUpdate entity, int offset) {
        entity.setLocaleName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setLocaleVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(ModuleUpdate entity, long rowId) {
        return entity.getLocaleName();
    }

    @Override
    public String getKey(ModuleUpdate entity) {
        return entity != null ? entity.getLocaleName() : null;
    }

    @Override
    public boolean hasKey(ModuleUpdate entity) {
        return entity.getLocaleName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
