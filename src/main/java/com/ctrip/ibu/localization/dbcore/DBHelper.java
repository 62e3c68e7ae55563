package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;

import java.io.File;

/**
 * Static helpers for opening the localization database and locating its file.
 */
public class DBHelper {
    private static final String databaseBaseName = "ctripenglish";

    /**
     * Attempts to open the database at the given path for reading and writing.
     * Unless forWriteOnly is set, falls back to opening it read-only.
     *
     * @param db the database path
     * @return the opened database, or null if it could not be opened
     */
    public static SQLiteDatabase openDatabase(String db, boolean forWriteOnly, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase database = null;

        // Read-write is tried first; any Throwable, not only SQLiteException, falls through to the
        // fallback below.
        try {
            return SQLiteDatabase.openDatabase(db, factory, SQLiteDatabase.OPEN_READWRITE, errorHandler);
        } catch (Throwable e) {
            // With forWriteOnly, a failed read-write open ends here with null and no read-only
            // attempt is made.
            if (forWriteOnly) {
                // no read-only fallback requested
                return database;
            }

            Log.i("IBU_DB", "couldn't open db " + db + " for writing ,try read-only");
        }

        try {
            return SQLiteDatabase.openDatabase(db, factory, SQLiteDatabase.OPEN_READONLY, errorHandler);
        } catch (Throwable e) {
            Log.i("IBU_DB", "couldn't open db " + db + " for reading and writing !");
        }

        // Reached only when both opens failed, so the result is null.
        return database;
    }

    public static boolean ensureDatabaseDir(Context context, String db) {
        File file = context.getDatabasePath(db).getParentFile();

        // An existing directory counts as success; otherwise the result of mkdirs() is returned,
        // which is false when the directory can't be created.
        if (file.exists()) {
            return true;
        }

        return file.mkdirs();
    }

    public static String getDatabaseFileName() {
        // The configured suffix sits between the base name and the extension, e.g. suffix "_x"
        // gives "ctripenglish_x.db".
        return databaseBaseName + Shark.getConfig().getNameSuffix() + ".db";
    }
}
