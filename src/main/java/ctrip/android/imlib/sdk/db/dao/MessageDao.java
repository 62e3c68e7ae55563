/*
 * Stores Message objects as rows of the MESSAGE table through greenDAO's AbstractDao, which relies
 * on the overrides below for every insert, update, load and delete. There are twenty columns: an
 * AUTOINCREMENT _id key, nullable text columns such as ids, message type and body, and NOT NULL
 * integer columns for statuses and times. createTable and dropTable manage the schema. bindValues
 * writes parameters 1 to 20, and readEntity reads positions offset to offset + 19, both in the
 * ordinal order from Properties. The key that SQLite assigns on insert is copied back into the
 * entity by updateKeyAfterInsert.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import ctrip.android.imlib.sdk.db.entity.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE" (Message rows).
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /** Columns of Message, for query builders. */
    public static class Properties {
        /**
         * Key property at ordinal 0. A null id marks a message that has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LocalId = new Property(1, String.class, "localId", false, "LOCAL_ID");
        public final static Property MessageID = new Property(2, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property ConversationId = new Property(3, String.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * The field senderJId maps to the column SENDER_J_ID. Use this Property in queries instead
         * of typing the column name.
         */
        public final static Property SenderJId = new Property(4, String.class, "senderJId", false, "SENDER_J_ID");
        public final static Property ThreadId = new Property(5, String.class, "threadId", false, "THREAD_ID");
        /**
         * In this table BIZ_TYPE is a nullable TEXT column backed by a String field.
         */
        public final static Property BizType = new Property(6, String.class, "bizType", false, "BIZ_TYPE");
        public final static Property Extend = new Property(7, String.class, "extend", false, "EXTEND");
        /**
         * Ordinals 8 to 14 are NOT NULL integer columns. Unlike the text columns before them, they
         * are never null on a loaded Message.
         */
        public final static Property ConversationType = new Property(8, int.class, "conversationType", false, "CONVERSATION_TYPE");
        public final static Property Direction = new Property(9, int.class, "direction", false, "DIRECTION");
        public final static Property SendStatus = new Property(10, int.class, "sendStatus", false, "SEND_STATUS");
        public final static Property ReceivedStatus = new Property(11, int.class, "receivedStatus", false, "RECEIVED_STATUS");
        public final static Property PlayStatus = new Property(12, int.class, "playStatus", false, "PLAY_STATUS");
        /**
         * SENT_TIME and RECEIVED_TIME are long fields stored as INTEGER. They are bound and read
         * as longs, so there is no int truncation.
         */
        public final static Property SentTime = new Property(13, long.class, "sentTime", false, "SENT_TIME");
        public final static Property ReceivedTime = new Property(14, long.class, "receivedTime", false, "RECEIVED_TIME");
        /**
         * MSG_TYPE and MSG_BODY are nullable text columns placed after the time columns. Their
         * positions come from the ordinals, not from a grouping by type.
         */
        public final static Property MsgType = new Property(15, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgBody = new Property(16, String.class, "msgBody", false, "MSG_BODY");
        public final static Property Removed = new Property(17, int.class, "removed", false, "REMOVED");
        public final static Property LocalExtendStatus = new Property(18, int.class, "localExtendStatus", false, "LOCAL_EXTEND_STATUS");
        /**
         * Ordinal 19 is the last column. It is bound at index 20 and read from offset + 19.
         */
        public final static Property ReceiptTime = new Property(19, long.class, "receiptTime", false, "RECEIPT_TIME");
    }

    /**
     * Builds the DAO from a config alone. The base class handles the setup.
     */
    public MessageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the config and the session straight to the base class.
     */
    public MessageDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, the statement causes no error when MESSAGE already exists. If it
        // is false, SQLite rejects the duplicate CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here defines the positions that bindValues and readEntity assume.
        // Changing the order in one place alone would shift every value after the change.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LOCAL_ID\" TEXT ," +
                "\"MESSAGE_ID\" TEXT ," +
                "\"CONVERSATION_ID\" TEXT ," +
                "\"SENDER_J_ID\" TEXT ," +
                "\"THREAD_ID\" TEXT ," +
                "\"BIZ_TYPE\" TEXT ," +
                "\"EXTEND\" TEXT ," +
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL ," +
                "\"DIRECTION\" INTEGER NOT NULL ," +
                "\"SEND_STATUS\" INTEGER NOT NULL ," +
                "\"RECEIVED_STATUS\" INTEGER NOT NULL ," +
                "\"PLAY_STATUS\" INTEGER NOT NULL ," +
                "\"SENT_TIME\" INTEGER NOT NULL ," +
                "\"RECEIVED_TIME\" INTEGER NOT NULL ," +
                "\"MSG_TYPE\" TEXT ," +
                "\"MSG_BODY\" TEXT ," +
                "\"REMOVED\" INTEGER NOT NULL ," +
                "\"LOCAL_EXTEND_STATUS\" INTEGER NOT NULL ," +
                "\"RECEIPT_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is true, a missing table is skipped. If it is false, SQLite reports an
        // error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // The statement is reused for each message. Clearing it first makes a null msgBody, for
        // example, insert as SQL NULL, not as the previous message's body.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and SQLite assigns the next row id. If the id
        // already exists, a plain INSERT fails on the primary key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
        // Each text field, including the message ID, is bound only when it is non-null and is
        // otherwise stored as NULL.
        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
        String senderJId = entity.getSenderJId();
        if (senderJId != null) {
            stmt.bindString(5, senderJId);
        }
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(6, threadId);
        }
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(8, extend);
        }
        // The five status and type integers are bound unconditionally because their fields are
        // primitive. An unset field is stored as 0.
        stmt.bindLong(9, entity.getConversationType());
        stmt.bindLong(10, entity.getDirection());
        stmt.bindLong(11, entity.getSendStatus());
        stmt.bindLong(12, entity.getReceivedStatus());
        stmt.bindLong(13, entity.getPlayStatus());
        // The two time values take parameters 14 and 15 as full longs.
        stmt.bindLong(14, entity.getSentTime());
        stmt.bindLong(15, entity.getReceivedTime());
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(16, msgType);
        }
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(17, msgBody);
        }
        // REMOVED, LOCAL_EXTEND_STATUS and RECEIPT_TIME are NOT NULL columns and are always bound,
        // ending at parameter 20.
        stmt.bindLong(18, entity.getRemoved());
        stmt.bindLong(19, entity.getLocalExtendStatus());
        stmt.bindLong(20, entity.getReceiptTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        // Matches the DatabaseStatement overload index for index. A change to one must be made in
        // the other.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindString(2, localId);
        }
        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
        String senderJId = entity.getSenderJId();
        if (senderJId != null) {
            stmt.bindString(5, senderJId);
        }
        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(6, threadId);
        }
        String bizType = entity.getBizType();
        if (bizType != null) {
            stmt.bindString(7, bizType);
        }
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(8, extend);
        }
        stmt.bindLong(9, entity.getConversationType());
        stmt.bindLong(10, entity.getDirection());
        stmt.bindLong(11, entity.getSendStatus());
        stmt.bindLong(12, entity.getReceivedStatus());
        stmt.bindLong(13, entity.getPlayStatus());
        stmt.bindLong(14, entity.getSentTime());
        stmt.bindLong(15, entity.getReceivedTime());
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(16, msgType);
        }
        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(17, msgBody);
        }
        stmt.bindLong(18, entity.getRemoved());
        stmt.bindLong(19, entity.getLocalExtendStatus());
        stmt.bindLong(20, entity.getReceiptTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset. The isNull test returns a NULL key as null, not as
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Creates an empty Message and fills it through the three-argument readEntity, so the
        // column mapping is written once.
        Message entity = new Message();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // offset is where this entity's columns begin in the row. For example, with offset 0 over
        // a plain SELECT of MESSAGE, THREAD_ID is read from position 5 and EXTEND from position 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderJId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThreadId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBizType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtend(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The NOT NULL integer columns are read directly, without an isNull check.
        entity.setConversationType(cursor.getInt(offset + 8));
        entity.setDirection(cursor.getInt(offset + 9));
        entity.setSendStatus(cursor.getInt(offset + 10));
        entity.setReceivedStatus(cursor.getInt(offset + 11));
        entity.setPlayStatus(cursor.getInt(offset + 12));
        // The time columns are read with getLong to match the long fields.
        entity.setSentTime(cursor.getLong(offset + 13));
        entity.setReceivedTime(cursor.getLong(offset + 14));
        // MSG_TYPE and MSG_BODY go back through isNull, so a NULL stored by bindValues becomes
        // null on the entity.
        entity.setMsgType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMsgBody(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemoved(cursor.getInt(offset + 17));
        entity.setLocalExtendStatus(cursor.getInt(offset + 18));
        // Last position, offset + 19. It is read as a long.
        entity.setReceiptTime(cursor.getLong(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        // Stores the row id SQLite returned for the insert, so the same object can then be updated
        // or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message entity) {
        // Returns null for a null entity and for a message that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Message entity) {
        // Unlike getKey, this calls a method on the entity, so a null entity cannot be passed.
        // True means an id is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to write keys and refreshed values back into
        // Message objects it has already loaded.
        return true;
    }
}
