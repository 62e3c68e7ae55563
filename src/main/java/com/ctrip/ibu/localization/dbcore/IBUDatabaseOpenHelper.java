/*
 * Adapts Android's SQLiteOpenHelper lifecycle to greenDAO's Database interface. The create,
 * upgrade and open callbacks each wrap the raw SQLiteDatabase in an IBUStandardDatabase through
 * wrap(), then forward it to createSchema, upgradeSchema or afterOpen. Those three hooks do
 * nothing in this class, so schema setup and migration exist only where a subclass overrides them.
 * getWritableWrapper and getReadableWrapper return the same kind of wrapper, so queries run
 * through the monitored database either way.
 */
package com.ctrip.ibu.localization.dbcore;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.Database;

public class IBUDatabaseOpenHelper extends SQLiteOpenHelper {

    private final String name;
    private final int version;
    private final Context context;

    public IBUDatabaseOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public IBUDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public IBUDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public Database getWritableWrapper() {
        return wrap(getWritableDatabase());
    }

    public Database getReadableWrapper() {
        return wrap(getReadableDatabase());
    }

    /**
     * Overriding this changes the wrapper for every callback and getter at once.
     */
    protected Database wrap(SQLiteDatabase sqLiteDatabase) {
        return new IBUStandardDatabase(sqLiteDatabase);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createSchema(wrap(sqLiteDatabase));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        upgradeSchema(wrap(sqLiteDatabase), oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        afterOpen(wrap(db));
    }

    public void createSchema(Database db) {
    }

    public void upgradeSchema(Database db, int oldVersion, int newVersion) {
    }

    public void afterOpen(Database db) {
    }

}
