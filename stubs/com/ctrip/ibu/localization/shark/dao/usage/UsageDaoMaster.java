// Stands in for the localization library's generated greenDAO master of the key-usage database
// (created on the device, so its OpenHelper creates the tables).
package com.ctrip.ibu.localization.shark.dao.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class UsageDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        SharkUsageDao.createTable(db, ifNotExists);
        SenderStatisticDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        SharkUsageDao.dropTable(db, ifExists);
        SenderStatisticDao.dropTable(db, ifExists);
    }

    public UsageDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public UsageDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SharkUsageDao.class);
        registerDaoClass(SenderStatisticDao.class);
    }

    @Override
    public UsageDaoSession newSession() {
        return new UsageDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public UsageDaoSession newSession(IdentityScopeType type) {
        return new UsageDaoSession(db, type, daoConfigMap);
    }

    public UsageDaoSession createSession() {
        return newSession();
    }

    /** Creates the tables on first open; an upgrade drops and recreates them. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createSchema(db);
        }

        public void createSchema(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
