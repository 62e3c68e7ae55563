// Stands in for the localization library's generated greenDAO master of the bundled translation
// database. The database file is copied from the app's assets, so the schema version follows the
// version of the copied file (DBVersionConfig sets schemaVersion).
package com.ctrip.ibu.localization.shark.dao.shark;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SharkDaoMaster extends AbstractDaoMaster {
    public static int schemaVersion = 1;

    /** Creates the tables where they are missing (a copied database already has them). */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MultiLanguageDao.createTable(db, ifNotExists);
        AppLocalesDao.createTable(db, ifNotExists);
        ModuleUpdateDao.createTable(db, ifNotExists);
    }

    public SharkDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public SharkDaoMaster(Database db) {
        super(db, schemaVersion);
        registerDaoClass(MultiLanguageDao.class);
        registerDaoClass(AppLocalesDao.class);
        registerDaoClass(ModuleUpdateDao.class);
    }

    @Override
    public SharkDaoSession newSession() {
        return new SharkDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public SharkDaoSession newSession(IdentityScopeType type) {
        return new SharkDaoSession(db, type, daoConfigMap);
    }

    public SharkDaoSession createSession(IdentityScopeType type) {
        return newSession(type);
    }
}
