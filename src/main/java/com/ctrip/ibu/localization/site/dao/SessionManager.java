/*
 * Lazily builds and caches two process-wide greenDAO sessions: one over the Shark database file
 * named by DBHelper, and one over the "i18n-db" site database opened through
 * SiteDaoMaster.OpenHelper. Each getter checks and fills its field while holding its own lock, so
 * threads racing on a first call share one session. The reset methods clear the cached field
 * without taking the lock, and the next getter call opens a new session. Both sessions use
 * IdentityScopeType.None, so loaded entities are not cached by key.
 */
package com.ctrip.ibu.localization.site.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.dbcore.IBUSharkDatabaseErrorHandler;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoSession;

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class SessionManager {
    private static SharkDaoSession sharkSession;
    private static SiteDaoSession siteSession;
    /**
     * File name of the site database; the Shark database takes its file name from DBHelper
     * instead.
     */
    private static final String databaseName = "i18n-db";
    /**
     * Guards sharkSession in getSharkSession and is also handed to IBUSharkDatabaseErrorHandler
     * when that handler is created.
     */
    private static final Object sharkLock = new Object();
    private static final Object siteLock = new Object();

    /**
     * The database path comes from Shark.getContext(), not from the context argument.
     */
    public static SharkDaoSession getSharkSession(Context context) {
        synchronized (sharkLock) {
            if (sharkSession == null) {
                IBUSharkDatabaseErrorHandler dbErrorHandler = new IBUSharkDatabaseErrorHandler(sharkLock);
                try {
                    // The flags are only NO_LOCALIZED_COLLATORS, so the file is opened read-write
                    // without CREATE_IF_NECESSARY.
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(
                            Shark.getContext().getDatabasePath(DBHelper.getDatabaseFileName()).toString(), null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS, dbErrorHandler);
                    SharkDaoMaster daoMaster = new SharkDaoMaster(db);
                    sharkSession = daoMaster.createSession(IdentityScopeType.None);
                    Log.d("SharkDB", "get writable database success");
                } catch (Exception e) {
                    Shark.getConfig().getLogIntercepter().logEvent("key.shark.db.getwritable.error", (Map) null);
                    Log.e("SharkDB", "get writable database error");
                    // The retry below sits outside any try block. If it also fails, the exception
                    // reaches the caller, sharkSession stays null, and the next call starts over.
                    dbErrorHandler.handleCorruption(null);

                    // Retry once after the corrupted database has been handled
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(
                            Shark.getContext().getDatabasePath(DBHelper.getDatabaseFileName()).toString(), null,
                            SQLiteDatabase.NO_LOCALIZED_COLLATORS, dbErrorHandler);
                    SharkDaoMaster daoMaster = new SharkDaoMaster(db);
                    sharkSession = daoMaster.createSession(IdentityScopeType.None);
                    // This event is logged only when the second open succeeds, after the failure
                    // event above.
                    Shark.getConfig().getLogIntercepter().logEvent("key.shark.db.getwritable.retry.success", (Map) null);
                    Log.i("SharkDB", "get writable db retry after db corrupted success");
                }
            }
            return sharkSession;
        }
    }

    public static SiteDaoSession getSiteSession(Context context) {
        synchronized (siteLock) {
            if (siteSession == null) {
                // Unlike the Shark path, the site database goes through OpenHelper, which ties it
                // to SiteDaoMaster's schema version. An exception from getWritableDatabase
                // propagates and leaves siteSession null.
                SQLiteDatabase db = new SiteDaoMaster.OpenHelper(context, databaseName, null, new DefaultDatabaseErrorHandler()).getWritableDatabase();
                SiteDaoMaster daoMaster = new SiteDaoMaster(db);
                siteSession = daoMaster.createSession(IdentityScopeType.None);
            }
            return siteSession;
        }
    }

    @SuppressLint("infer")
    public static void resetSharkSession() {
        // Only drops the reference and does not close the database behind the old session. The
        // next getSharkSession call opens the file again.
        sharkSession = null;
    }

    @VisibleForTesting
    @SuppressLint("infer")
    public static void resetSiteSession() {
        // Only drops the reference, without taking siteLock or closing the old database. The next
        // getSiteSession call builds a new session.
        siteSession = null;
    }
}
