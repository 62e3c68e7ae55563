/*
 * Wraps a SQLiteDatabase as a greenDAO StandardDatabase. rawQuery and both forms of execSQL are
 * bracketed by a DatabaseMonitor, which starts timing only when tracking is enabled. Transactions,
 * statement compilation, lock checks and close pass straight to the delegate without monitoring.
 */
package com.ctrip.ibu.localization.dbcore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

public class IBUStandardDatabase extends StandardDatabase {
    private SQLiteDatabase database = null;

    /**
     * The delegate goes to the superclass and is also kept in this class's own field; both refer
     * to the same object.
     */
    public IBUStandardDatabase(SQLiteDatabase delegate) {
        super(delegate);
        database = delegate;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createWithArgs(sql, selectionArgs);
        databaseMonitor.startIfEnabled();
        // Timing covers only the call that returns the cursor; rows read later through the cursor
        // fall outside it.
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        databaseMonitor.stop();
        return cursor;
    }

    @Override
    public void execSQL(String sql) {
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createWithArgs(sql, null);
        databaseMonitor.startIfEnabled();
        database.execSQL(sql);
        databaseMonitor.stop();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        DatabaseMonitor databaseMonitor = DatabaseMonitor.createWithArgs(sql, bindArgs);
        databaseMonitor.startIfEnabled();
        database.execSQL(sql, bindArgs);
        databaseMonitor.stop();
    }

    @Override
    public DatabaseStatement compileStatement(String sql) {
        // Statements compiled here bypass the monitor, so work run through them is not timed.
        return new StandardDatabaseStatement(database.compileStatement(sql));
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return database.isDbLockedByCurrentThread();
    }

    @Override
    public void close() {
        database.close();
    }

    @Override
    public Object getRawDatabase() {
        return database;
    }

    @Override
    public SQLiteDatabase getSQLiteDatabase() {
        return database;
    }
}
