/*
 * Stores Conversation objects as rows of the CONVERSATION table through greenDAO's AbstractDao,
 * which runs inserts, updates, loads and deletes through the overrides below. createTable and
 * dropTable manage the schema, bindValues copies an entity's fields into a prepared statement, and
 * readEntity rebuilds an entity from a cursor row. All of these share one column order, the
 * ordinals in Properties: the bind index is the ordinal plus one, and the cursor position is
 * offset plus the ordinal. The _id column is the key, and updateKeyAfterInsert copies the row id
 * SQLite assigns back into the entity.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION" (Conversation rows).
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /** Columns of Conversation, for query builders. */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag. The Long type lets an entity that has not been saved
         * hold null, so SQLite picks its id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property BizType = new Property(3, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property IsBlock = new Property(6, int.class, "isBlock", false, "IS_BLOCK");
        /**
         * Ordinal 7 is bind index 8 and cursor position offset + 7. A new column needs the next
         * ordinal and must go in the same place in createTable, in both bindValues methods and in
         * readEntity.
         */
        public final static Property LastActivityTime = new Property(7, long.class, "lastActivityTime", false, "LAST_ACTIVITY_TIME");
    }

    public ConversationDao(DaoConfig config) {
        super(config);
    }

    public ConversationDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, the statement succeeds when the table already exists. If it is
        // false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"TYPE\" TEXT ," +
                "\"BIZ_TYPE\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"IS_BLOCK\" INTEGER NOT NULL ," +
                "\"LAST_ACTIVITY_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false, dropping a table that does not exist raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // The statement is reused for many rows. Clearing it first makes a null field go in as SQL
        // NULL, not as the value left over from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next row id. A non-null id
        // that already exists makes a plain INSERT fail on the primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // BIZ_TYPE, IS_BLOCK and LAST_ACTIVITY_TIME are NOT NULL columns backed by primitives, so
        // they are always bound, and an unset field is stored as 0.
        stmt.bindLong(4, entity.getBizType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getIsBlock());
        stmt.bindLong(8, entity.getLastActivityTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Same steps as the DatabaseStatement overload. Any column change must be made in both
        // methods.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(2, conversationId);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getBizType());
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
        stmt.bindLong(7, entity.getIsBlock());
        stmt.bindLong(8, entity.getLastActivityTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. The isNull test returns a NULL key as null instead of a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        Conversation entity = new Conversation();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // offset is where this entity's columns start in the row. For example, with offset 0 over
        // a plain SELECT of this table, TITLE comes from position 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check here, because createTable declares this column NOT NULL.
        entity.setBizType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBlock(cursor.getInt(offset + 6));
        entity.setLastActivityTime(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // rowId is the id SQLite returned for the insert. Storing it lets a later update or delete
        // of the same object find the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // Unlike getKey, this calls a method on the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to write keys and refreshed values back into
        // existing entity objects.
        return true;
    }
}
