// Stand-in for the maker's database registry (ctrip.business.orm.DbManage): maps each DBType to a database file
// (configDB) and opens it on demand from the app's databases directory.
package ctrip.business.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class DbManage {
    public enum DBType { DB_Common, DB_User }

    private static final Map<DBType, String> FILES = new EnumMap<>(DBType.class);
    private static final Map<DBType, DbManage> INSTANCES = new EnumMap<>(DBType.class);
    private static Context context;

    private final DBType type;
    private DB db;

    private DbManage(DBType type) {
        this.type = type;
    }

    public static synchronized void setContext(Context c) {
        context = c == null ? null : c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static synchronized void configDB(DBType type, String fileName) {
        FILES.put(type, fileName);
    }

    public static synchronized DbManage getInstance(Context c, DBType type) {
        if (c != null && context == null) setContext(c);
        DbManage m = INSTANCES.get(type);
        if (m == null) {
            m = new DbManage(type);
            INSTANCES.put(type, m);
        }
        return m;
    }

    /** The open database of this type; null when no file is configured or no context is set. */
    public synchronized DB getDB() {
        if (db == null) {
            String name;
            Context c;
            synchronized (DbManage.class) {
                name = FILES.get(type);
                c = context;
            }
            if (name == null || c == null) return null;
            File f = c.getDatabasePath(name);
            File parent = f.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            db = new DB(SQLiteDatabase.openOrCreateDatabase(f, null));
        }
        return db;
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
