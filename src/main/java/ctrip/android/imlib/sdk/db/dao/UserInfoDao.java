/*
 * Maps UserInfo objects to and from rows of the USER_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by the Long row id. Properties gives each column an ordinal, and that ordinal
 * decides both the statement bind index (ordinal plus one) and the cursor offset read back, so the
 * three must stay in step. createTable and dropTable manage the schema. The bindValues overloads
 * write an entity into an insert or update statement, the readEntity methods rebuild one from a
 * cursor, and updateKeyAfterInsert copies the new row id back into the entity.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO" (UserInfo rows).
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Bare table name; the SQL in createTable and dropTable spells it out again rather than
     * reading this constant.
     */
    public static final String TABLENAME = "USER_INFO";

    /** Columns of UserInfo, for query builders. */
    public static class Properties {
        /**
         * The first argument is the column ordinal: Id is 0, so it is read at cursor offset+0 and
         * bound at index 1. The true flag marks it as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        /**
         * A primitive int property, so its column is INTEGER NOT NULL and bindValues always binds
         * it. Ordinal 4 means bind index 5 and cursor offset+4.
         */
        public final static Property Age = new Property(4, int.class, "age", false, "AGE");
        public final static Property BizID = new Property(5, int.class, "bizID", false, "BIZ_ID");
        public final static Property BizType = new Property(6, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property Gender = new Property(7, int.class, "gender", false, "GENDER");
        public final static Property Home = new Property(8, String.class, "home", false, "HOME");
        public final static Property Lcoation = new Property(9, String.class, "lcoation", false, "LCOATION");
        public final static Property Extend = new Property(10, String.class, "extend", false, "EXTEND");
        public final static Property UserType = new Property(11, int.class, "userType", false, "USER_TYPE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to a ChatDaoSession, which the superclass keeps.
     */
    public UserInfoDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the CREATE does nothing when the table is already there; without it,
        // creating an existing table fails in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals. Text columns may hold NULL, while
        // every int property is NOT NULL. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // assigns it when NULL is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"USER_ID\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"AVATAR\" TEXT ," +
                "\"AGE\" INTEGER NOT NULL ," +
                "\"BIZ_ID\" INTEGER NOT NULL ," +
                "\"BIZ_TYPE\" INTEGER NOT NULL ," +
                "\"GENDER\" INTEGER NOT NULL ," +
                "\"HOME\" TEXT ," +
                "\"LCOATION\" TEXT ," +
                "\"EXTEND\" TEXT ," +
                "\"USER_TYPE\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Statements can be reused between entities, so clearing first resets every index to NULL.
        // Without it, a null field would keep the previous entity's value instead of being written
        // as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound, i.e. NULL, so SQLite picks a fresh rowid for the
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        // The four int fields cannot be null, so they are bound unconditionally at indexes 5 to 8,
        // matching the NOT NULL columns.
        stmt.bindLong(5, entity.getAge());
        stmt.bindLong(6, entity.getBizID());
        stmt.bindLong(7, entity.getBizType());
        stmt.bindLong(8, entity.getGender());
        String home = entity.getHome();
        if (home != null) {
            stmt.bindString(9, home);
        }
        String lcoation = entity.getLcoation();
        if (lcoation != null) {
            stmt.bindString(10, lcoation);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
        // The last column, ordinal 11, so its bind index is 12.
        stmt.bindLong(12, entity.getUserType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        stmt.bindLong(5, entity.getAge());
        stmt.bindLong(6, entity.getBizID());
        stmt.bindLong(7, entity.getBizType());
        stmt.bindLong(8, entity.getGender());
        String home = entity.getHome();
        if (home != null) {
            stmt.bindString(9, home);
        }
        String lcoation = entity.getLcoation();
        if (lcoation != null) {
            stmt.bindString(10, lcoation);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
        stmt.bindLong(12, entity.getUserType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of the entity's block, offset+0. A NULL there gives a
        // null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo();
        // Creates an empty UserInfo and fills it through the three-argument overload, so column
        // reading lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // offset is where this entity's columns start in the cursor row, e.g. 0 for a plain query.
        // Nullable columns are checked with isNull so that they come back as null rather than as 0
        // or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // NOT NULL columns are read directly with getInt, without a null check.
        entity.setAge(cursor.getInt(offset + 4));
        entity.setBizID(cursor.getInt(offset + 5));
        entity.setBizType(cursor.getInt(offset + 6));
        entity.setGender(cursor.getInt(offset + 7));
        entity.setHome(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLcoation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // contactInfo has no column, so an entity read here keeps contactInfo null.
        entity.setUserType(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned, so the inserted object now
        // carries its key and a later update or delete can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfo entity) {
        // Null-safe: a null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // Expects a non-null entity; true only once an id has been set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that stored rows of this entity may be changed through update.
        return true;
    }
}
