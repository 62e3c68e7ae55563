/*
 * Ties the two site tables to greenDAO at schema version 1. It registers both DAO classes so their
 * configs land in daoConfigMap, passes that map to every SiteDaoSession it creates, and creates or
 * drops both tables from one place. OpenHelper opens the database at the same version. When the
 * version changes, OpenHelper drops and recreates both tables, which discards every stored row.
 */
package com.ctrip.ibu.localization.site.dao;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.dbcore.IBUDatabaseOpenHelper;
import com.ctrip.ibu.localization.dbcore.IBUStandardDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class SiteDaoMaster extends AbstractDaoMaster {
    /**
     * OpenHelper passes this value to its base as the database version.
     */
    public static final int schemaVersion = 1;

    /**
     * The tables have no foreign keys between them, so the creation order carries no dependency.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        IBUCurrencyDao.createTable(db, ifNotExists);
        IBULocaleDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        IBUCurrencyDao.dropTable(db, ifExists);
        IBULocaleDao.dropTable(db, ifExists);
    }

    /** Opens the named database and creates a session with the default identity scope. */
    public static SiteDaoSession openSession(Context context, String name) {
        // Unlike SessionManager, this path uses the no-argument createSession, so entities get the
        // Session identity scope.
        Database db = new OpenHelper(context, name).getWritableWrapper();
        SiteDaoMaster daoMaster = new SiteDaoMaster(db);
        return daoMaster.createSession();
    }

    public SiteDaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLiteDatabase in IBUStandardDatabase so the base class receives
        // greenDAO's Database interface.
        this(new IBUStandardDatabase(db));
    }

    public SiteDaoMaster(Database db) {
        super(db, schemaVersion);
        // Registration adds a DaoConfig per DAO class to daoConfigMap. SiteDaoSession looks each
        // one up by class and would get null for a DAO not registered here.
        registerDaoClass(IBUCurrencyDao.class);
        registerDaoClass(IBULocaleDao.class);
    }

    public SiteDaoSession createSession() {
        // The no-argument form uses IdentityScopeType.Session, so loading the same key twice in
        // one session returns the same instance.
        return new SiteDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public SiteDaoSession createSession(IdentityScopeType type) {
        return new SiteDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public static class OpenHelper extends IBUDatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes a null cursor factory, and from there a null error handler, down to the
            // four-argument constructor.
            this(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            this(context, name, factory, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            super(context, name, factory, SiteDaoMaster.schemaVersion, errorHandler);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            super.onCreate(db);
        }

        @Override
        public void upgradeSchema(Database db, int oldVersion, int newVersion) {
            // Every version change, up or down, takes this path: both tables are dropped with IF
            // EXISTS and rebuilt empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            createSchema(db);
        }

        @Override
        public void createSchema(Database db) {
            // Passes false, so creation fails if either table already exists. Here it runs on a
            // new database or right after dropAllTables.
            createAllTables(db, false);
        }
    }

}
