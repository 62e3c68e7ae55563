/*
 * Recovers the Shark localization database when SQLite reports corruption. Under a lock supplied
 * by the caller, it first stores a database version of 1 in shared preferences and logs a
 * corruption event. It then removes the damaged file, either through Android's default handler or
 * directly by path. Finally it resets the Shark session, re-runs the database transfer to the
 * latest configured version and logs success. Any exception in that sequence is logged and
 * dropped.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.site.dao.SessionManager;

import java.io.File;
import java.util.HashMap;

public class IBUSharkDatabaseErrorHandler implements DatabaseErrorHandler {
    private DefaultDatabaseErrorHandler defaultHandler = new DefaultDatabaseErrorHandler();

    /**
     * Supplied by the creator, so recovery is serialized against any other code that synchronizes
     * on the same object.
     */
    private final Object lock;

    public IBUSharkDatabaseErrorHandler(Object lock) {
        this.lock = lock;
    }

    @Override
    public void onCorruption(SQLiteDatabase sqLiteDatabase) {
        handleCorruption(sqLiteDatabase);
    }

    public void handleCorruption(SQLiteDatabase sqLiteDatabase) {
        synchronized (lock) {
            try {
                HashMap<String, Object> loggerData = new HashMap<>();
                SharedPreferences.Editor edit = Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit();
                // apply() updates the preferences in memory at once but writes them to disk
                // asynchronously, so the version may not be on disk yet when the transfer below
                // starts.
                int sharkDBVersion = 1;
                edit.putInt("shark_db_version", sharkDBVersion).apply();
                Shark.getConfig().getLogIntercepter().logEvent("key.database.corruption.error", loggerData);
                Log.d("SharkDB", "database corrupted!");

                // With a database object, DefaultDatabaseErrorHandler deletes its file. Without
                // one, the path is rebuilt from the configured file name and deleted here.
                if (sqLiteDatabase != null) {
                    defaultHandler.onCorruption(sqLiteDatabase);
                } else {
                    String path = Shark.getContext().getDatabasePath(DBHelper.getDatabaseFileName()).toString();
                    deleteDatabaseFile(path);
                }
                SessionManager.resetSharkSession();
                // Runs only if every earlier step succeeded. It uses the same file name that was
                // just deleted and the latest version from DBVersionConfig.
                I18nDBTransfer.transferDb(Shark.getContext(), DBHelper.getDatabaseFileName(), DBVersionConfig.getVersionConfig().getLatestVersion());
                Shark.getConfig().getLogIntercepter().logEvent("key.database.corruption.transfer.retry.success", loggerData);
                Log.i("SharkDB", "retry transfer shark after corrupted success");
            } catch (Exception e) {
                Log.e("SharkDB", e.getMessage(), e);
            }

        }
    }

    /**
     * Deletes the database file. Used to recover from database corruption errors.
     *
     * @param path The database path.
     */
    private void deleteDatabaseFile(String path) {
        // Skips in-memory databases and blank paths, which have no file.
        // SQLiteDatabase.deleteDatabase also removes the journal, shm and wal companion files.
        if (path.equalsIgnoreCase(":memory:") || path.trim().length() == 0) {
            return;
        }
        Log.e("SharkDB", "deleting the database file: " + path);
        try {
            SQLiteDatabase.deleteDatabase(new File(path));
        } catch (Exception e) {
            /* print warning and ignore exception */
            Log.w("SharkDB", "delete failed: " + e.getMessage());
        }
    }
}
