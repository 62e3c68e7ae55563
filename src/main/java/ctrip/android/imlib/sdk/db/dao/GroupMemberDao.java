/*
 * Stores GroupMember objects as rows of the GROUP_MEMBER table through greenDAO's AbstractDao,
 * which relies on the overrides below for every write and read. Rows hold a conversation id and a
 * user id as text columns, next to per-member settings stored as integers. createTable and
 * dropTable manage the schema. bindValues writes parameters 1 to 15 in ordinal order, and
 * readEntity reads cursor positions offset to offset + 14 in the same order. The two must match
 * the Properties ordinals exactly. The _id key is filled in after insert by updateKeyAfterInsert,
 * and getKey and hasKey report it.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.GroupMember;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MEMBER" (GroupMember rows).
 */
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /** Columns of GroupMember, for query builders. */
    public static class Properties {
        /**
         * Key property at ordinal 0. Its Long type lets an entity that has not been saved carry
         * null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 7 are text columns that may hold NULL. In bindValues their bind indices
         * run from 2 to 8.
         */
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property UserAvatar = new Property(5, String.class, "userAvatar", false, "USER_AVATAR");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
        public final static Property ChatBg = new Property(7, String.class, "chatBg", false, "CHAT_BG");
        /**
         * Ordinals 8 to 14 are NOT NULL integer columns backed by primitive fields.
         */
        public final static Property IsShowName = new Property(8, int.class, "isShowName", false, "IS_SHOW_NAME");
        public final static Property IsTop = new Property(9, int.class, "isTop", false, "IS_TOP");
        public final static Property KickState = new Property(10, int.class, "kickState", false, "KICK_STATE");
        public final static Property Shield = new Property(11, int.class, "shield", false, "SHIELD");
        /**
         * USER_JOIN_TIME is the only long among these. It is bound with bindLong and read with
         * getLong so values above the int range survive a round trip.
         */
        public final static Property UserJoinTime = new Property(12, long.class, "userJoinTime", false, "USER_JOIN_TIME");
        public final static Property UserRole = new Property(13, int.class, "userRole", false, "USER_ROLE");
        /**
         * Last ordinal, 14. It binds at index 15 and reads from offset + 14. A new column takes
         * ordinal 15.
         */
        public final static Property UserWeight = new Property(14, int.class, "userWeight", false, "USER_WEIGHT");
    }

    /**
     * Builds the DAO from a config alone. The base class does all setup.
     */
    public GroupMemberDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes both the config and the session to the base class.
     */
    public GroupMemberDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, a database that already holds GROUP_MEMBER is left unchanged
        // with no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this statement must match the ordinals in Properties, because
        // binding and reading go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"USER_ID\" TEXT ," +
                "\"USER_NAME\" TEXT ," +
                "\"NICK_NAME\" TEXT ," +
                "\"USER_AVATAR\" TEXT ," +
                "\"EXTEND\" TEXT ," +
                "\"CHAT_BG\" TEXT ," +
                "\"IS_SHOW_NAME\" INTEGER NOT NULL ," +
                "\"IS_TOP\" INTEGER NOT NULL ," +
                "\"KICK_STATE\" INTEGER NOT NULL ," +
                "\"SHIELD\" INTEGER NOT NULL ," +
                "\"USER_JOIN_TIME\" INTEGER NOT NULL ," +
                "\"USER_ROLE\" INTEGER NOT NULL ," +
                "\"USER_WEIGHT\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false, dropping a missing table makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // The statement is reused, so its old parameters are cleared first. Otherwise a null
        // nickName, for example, would save the previous row's nickname.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a fresh id. An id already in use
        // makes a plain INSERT fail.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(6, userAvatar);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(8, chatBg);
        }
        // The seven integer fields are bound unconditionally. An unset field is stored as 0, which
        // satisfies the NOT NULL constraint.
        stmt.bindLong(9, entity.getIsShowName());
        stmt.bindLong(10, entity.getIsTop());
        stmt.bindLong(11, entity.getKickState());
        stmt.bindLong(12, entity.getShield());
        // The long join time goes into parameter 13 without narrowing.
        stmt.bindLong(13, entity.getUserJoinTime());
        stmt.bindLong(14, entity.getUserRole());
        stmt.bindLong(15, entity.getUserWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Identical to the DatabaseStatement overload. Any change to one must be copied to the
        // other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }
        String userAvatar = entity.getUserAvatar();
        if (userAvatar != null) {
            stmt.bindString(6, userAvatar);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
        String chatBg = entity.getChatBg();
        if (chatBg != null) {
            stmt.bindString(8, chatBg);
        }
        stmt.bindLong(9, entity.getIsShowName());
        stmt.bindLong(10, entity.getIsTop());
        stmt.bindLong(11, entity.getKickState());
        stmt.bindLong(12, entity.getShield());
        stmt.bindLong(13, entity.getUserJoinTime());
        stmt.bindLong(14, entity.getUserRole());
        stmt.bindLong(15, entity.getUserWeight());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL key comes back as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Creates an empty GroupMember and fills it through the three-argument readEntity, so only
        // one method maps the columns.
        GroupMember entity = new GroupMember();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // offset is the position of this entity's first column in the row. For example, with
        // offset 0, USER_ID is read from position 2 and CHAT_BG from position 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatBg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // From here on, columns are NOT NULL, so values are read without an isNull check.
        entity.setIsShowName(cursor.getInt(offset + 8));
        entity.setIsTop(cursor.getInt(offset + 9));
        entity.setKickState(cursor.getInt(offset + 10));
        entity.setShield(cursor.getInt(offset + 11));
        // Position offset + 12 holds a long value, so it is read with getLong.
        entity.setUserJoinTime(cursor.getLong(offset + 12));
        entity.setUserRole(cursor.getInt(offset + 13));
        entity.setUserWeight(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Sets the id SQLite assigned, so later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        // Returns null for a null entity as well as for an entity with no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        // Calls a method on the entity, so the entity must not be null. Returns true once an id is
        // set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to write keys and reloaded values into GroupMember
        // objects it has already handed out.
        return true;
    }
}
