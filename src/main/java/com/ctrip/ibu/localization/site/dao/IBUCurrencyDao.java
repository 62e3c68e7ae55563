/*
 * Maps IBUCurrency entities to rows of the site_currency table for greenDAO, using a nullable Long
 * id as primary key and three required text columns. Table creation and removal are static and are
 * called from SiteDaoMaster. The instance methods are callbacks that the AbstractDao base uses to
 * bind an entity's fields into insert or update statements and to rebuild entities from cursor
 * rows. All of them follow the column order fixed by Properties and createTable.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.site.model.IBUCurrency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "site_currency".
*/
public class IBUCurrencyDao extends AbstractDao<IBUCurrency, Long> {

    public static final String TABLENAME = "site_currency";

    /**
     * Properties of entity IBUCurrency.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches the first column in createTable and the cursor read at offset + 0.
         * "_id" is the SQLite column name, and the true flag marks it as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property symbol = new Property(2, String.class, "symbol", false, "SYMBOL");
        public final static Property sharkKey = new Property(3, String.class, "sharkKey", false, "SHARK_KEY");
    }


    public IBUCurrencyDao(DaoConfig config) {
        super(config);
    }
    
    public IBUCurrencyDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "site_currency"
        // (...), which does nothing when the table already exists. With false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" declared INTEGER PRIMARY KEY is SQLite's rowid alias, so a row inserted with that
        // column left NULL gets a rowid assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"site_currency\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"SYMBOL\" TEXT NOT NULL ," + // 2: symbol
                "\"SHARK_KEY\" TEXT NOT NULL );"); // 3: sharkKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"site_currency\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBUCurrency entity) {
        // Bindings stay on a statement between executions until cleared. Without this call, an
        // entity with a null id would reuse the id bound for the previous entity at parameter 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so an insert lets SQLite choose the rowid, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, so property ordinal n is bound at index n + 1.
        // Android's bindString rejects null, which fits the NOT NULL text columns.
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getSymbol());
        stmt.bindString(4, entity.getSharkKey());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBUCurrency entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's Database wrapper.
        // Both overloads must keep identical indices when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());
        stmt.bindString(3, entity.getSymbol());
        stmt.bindString(4, entity.getSharkKey());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the id is always read
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IBUCurrency readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order 0 to 3. The text columns are read without null
        // checks because the schema declares them NOT NULL.
        IBUCurrency entity = new IBUCurrency(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getString(offset + 2), // symbol
            cursor.getString(offset + 3) // sharkKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IBUCurrency entity, int offset) {
        // Refills an existing instance in place instead of constructing one, using the same
        // offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setSymbol(cursor.getString(offset + 2));
        entity.setSharkKey(cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IBUCurrency entity, long rowId) {
        // Writes the SQLite rowid back into the entity, so an entity inserted with a null id
        // carries its key afterwards. For example, rowId 7 makes getId() return 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IBUCurrency entity) {
        // A null entity yields a null key here, while hasKey dereferences its argument and needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IBUCurrency entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class perform updates for this entity type.
        return true;
    }
    
}
