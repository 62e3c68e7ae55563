// Stand-in for the maker's database handle (ctrip.business.orm.DB): wraps one open SQLiteDatabase.
package ctrip.business.orm;

import android.database.sqlite.SQLiteDatabase;

public class DB {
    private final SQLiteDatabase database;

    public DB(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void close() {
        if (database != null && database.isOpen()) database.close();
    }
}
