/*
 * Base class for database handlers. Its constructors register database types with file names
 * through DbManage.configDB. The isDbFileExist overloads look for files in the application's
 * databases directory. upgradeDatabase and cleanDatabaseCache return true here, and subclasses
 * override them.
 */
package com.ctrip.minotro.crn.db;

import android.content.Context;

import ctrip.business.orm.DB;
import ctrip.business.orm.DbManage;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;

public abstract class EbkCRNDatabaseHandler {
    private DbManage.DBType dbType;
    private String dbFileName;
    public static final String DB_PATH = "databases";
    public static File fileUserinfoDb;

    public EbkCRNDatabaseHandler(DbManage.DBType dbType, String fileName) {
        this.dbFileName = fileName;
        this.dbType = dbType;
        DbManage.configDB(dbType, fileName);
    }

    /**
     * Pairs are registered by index only when both arrays have the same length; otherwise nothing
     * is configured. This constructor never sets dbType or dbFileName, so their getters return
     * null.
     */
    public EbkCRNDatabaseHandler(DbManage.DBType[] dbTypes, String[] fileNames) {
        if (dbTypes.length == fileNames.length) {
            for (int i = 0; i < fileNames.length; i++) {
                DbManage.configDB(dbTypes[i], fileNames[i]);
            }
        }
    }

    public DbManage.DBType getDbType() {
        return dbType;
    }

    public String getDbFileName() {
        return dbFileName;
    }

    public boolean isDbFileExist() {
        File dbFile = FoundationContextHolder.getApplication().getDatabasePath(dbFileName);
        return dbFile != null && dbFile.exists();
    }

    public boolean isDbFileExist(String fileName) {
        File dbFile = FoundationContextHolder.getApplication().getDatabasePath(fileName);
        return dbFile != null && dbFile.exists();
    }

    /**
     * Returns false at the first missing file and true only if every file exists. An empty array
     * gives true.
     */
    public boolean isDbFileExist(String[] files) {
        boolean isExist = false;
        for (int i = 0; i < files.length; i++) {
            File dbFile = FoundationContextHolder.getApplication().getDatabasePath(files[i]);
            if (dbFile != null && dbFile.exists()) {
            } else {
                return isExist;
            }
        }
        isExist = true;
        return isExist;
    }

    public static DB getUserInfoDB(Context context) {
        return null;
    }

    public boolean upgradeDatabase(Context context){
        return true;
    }
    public boolean cleanDatabaseCache(Context context) {
        return true;
    }

}
