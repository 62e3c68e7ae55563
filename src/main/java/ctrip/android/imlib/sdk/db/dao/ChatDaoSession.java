/*
 * Opens the SQLite database of one chat account and attaches one DAO per entity type. open builds
 * the file name from the account and lets SQLiteOpenHelper create the tables on first use. It then
 * passes the writable database to the private constructor. The constructor builds each DAO with
 * its own config and registers it under its entity class, so the session's generic calls find the
 * right DAO.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.entity.GroupInfo;
import ctrip.android.imlib.sdk.db.entity.GroupMember;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The chat database of one account (file "ctrip_im_&lt;account&gt;.db") and its DAOs.
 */
public class ChatDaoSession extends AbstractDaoSession {
    /**
     * Version given to SQLiteOpenHelper; raising it makes onUpgrade run on existing files.
     */
    private static final int SCHEMA_VERSION = 1;

    private final ContactInfoDao contactInfoDao;
    private final UserInfoDao userInfoDao;
    private final GroupInfoDao groupInfoDao;
    private final GroupMemberDao groupMemberDao;
    private final MessageDao messageDao;
    private final ConversationDao conversationDao;

    /**
     * Private, so sessions come only from open, which supplies an opened database.
     */
    private ChatDaoSession(Database db) {
        super(db);
        contactInfoDao = new ContactInfoDao(config(db, ContactInfoDao.class), this);
        userInfoDao = new UserInfoDao(config(db, UserInfoDao.class), this);
        groupInfoDao = new GroupInfoDao(config(db, GroupInfoDao.class), this);
        groupMemberDao = new GroupMemberDao(config(db, GroupMemberDao.class), this);
        messageDao = new MessageDao(config(db, MessageDao.class), this);
        conversationDao = new ConversationDao(config(db, ConversationDao.class), this);
        // Each entity class is mapped to its DAO; an entity type not registered here cannot go
        // through the session's generic methods.
        registerDao(ContactInfo.class, contactInfoDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(GroupInfo.class, groupInfoDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(Message.class, messageDao);
        registerDao(Conversation.class, conversationDao);
    }

    private static DaoConfig config(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        DaoConfig config = new DaoConfig(db, daoClass);
        // With no identity scope, each query builds new entity objects instead of reusing cached
        // ones, so two loads of the same row give two distinct objects.
        config.initIdentityScope(IdentityScopeType.None);
        return config;
    }

    /** Opens (creating its tables when new) the database of an account. */
    public static ChatDaoSession open(Context context, String account) {
        // The account is lowercased, so "Alice" and "alice" share ctrip_im_alice.db. A null or
        // empty account gives ctrip_im_default.db.
        String name = "ctrip_im_" + (account == null || account.isEmpty() ? "default" : account.toLowerCase()) + ".db";
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, name, null, SCHEMA_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createAllTables(new StandardDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Tables are created with IF NOT EXISTS, so an upgrade adds missing tables and
                // leaves existing tables and their rows as they are.
                createAllTables(new StandardDatabase(db));
            }
        };
        // getWritableDatabase is the call that runs onCreate or onUpgrade, so the tables exist
        // before any DAO is used.
        return new ChatDaoSession(new StandardDatabase(helper.getWritableDatabase()));
    }

    private static void createAllTables(Database db) {
        ContactInfoDao.createTable(db, true);
        UserInfoDao.createTable(db, true);
        GroupInfoDao.createTable(db, true);
        GroupMemberDao.createTable(db, true);
        MessageDao.createTable(db, true);
        ConversationDao.createTable(db, true);
    }

    public ContactInfoDao getContactInfoDao() {
        return contactInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }
}
