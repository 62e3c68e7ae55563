package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_INFO" (GroupInfo rows).
 */
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    public static final String TABLENAME = "GROUP_INFO";

    /** Columns of GroupInfo, for query builders. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
        public final static Property GroupAvatar = new Property(3, String.class, "groupAvatar", false, "GROUP_AVATAR");
        public final static Property Bulletin = new Property(4, String.class, "bulletin", false, "BULLETIN");
        public final static Property BulletinTitle = new Property(5, String.class, "bulletinTitle", false, "BULLETIN_TITLE");
        public final static Property Extend = new Property(6, String.class, "extend", false, "EXTEND");
        public final static Property GroupType = new Property(7, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property MemberCount = new Property(8, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property Summary = new Property(9, String.class, "summary", false, "SUMMARY");
    }

    public GroupInfoDao(DaoConfig config) {
        super(config);
    }

    public GroupInfoDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"GROUP_NAME\" TEXT ," +
                "\"GROUP_AVATAR\" TEXT ," +
                "\"BULLETIN\" TEXT ," +
                "\"BULLETIN_TITLE\" TEXT ," +
                "\"EXTEND\" TEXT ," +
                "\"GROUP_TYPE\" INTEGER NOT NULL ," +
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," +
                "\"SUMMARY\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(4, groupAvatar);
        }
        String bulletin = entity.getBulletin();
        if (bulletin != null) {
            stmt.bindString(5, bulletin);
        }
        String bulletinTitle = entity.getBulletinTitle();
        if (bulletinTitle != null) {
            stmt.bindString(6, bulletinTitle);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getMemberCount());
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(10, summary);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
        String groupAvatar = entity.getGroupAvatar();
        if (groupAvatar != null) {
            stmt.bindString(4, groupAvatar);
        }
        String bulletin = entity.getBulletin();
        if (bulletin != null) {
            stmt.bindString(5, bulletin);
        }
        String bulletinTitle = entity.getBulletinTitle();
        if (bulletinTitle != null) {
            stmt.bindString(6, bulletinTitle);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(7, extend);
        }
        stmt.bindLong(8, entity.getGroupType());
        stmt.bindLong(9, entity.getMemberCount());
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(10, summary);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        GroupInfo entity = new GroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBulletin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBulletinTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtend(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroupType(cursor.getInt(offset + 7));
        entity.setMemberCount(cursor.getInt(offset + 8));
        entity.setSummary(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
