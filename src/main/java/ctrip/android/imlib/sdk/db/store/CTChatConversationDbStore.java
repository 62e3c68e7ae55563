/*
 * Stores one row per conversation partner and converts rows to and from IMConversation. Partner
 * ids are lower-cased before every lookup and on first insert, so ids differing only in case share
 * one row. insertConversation merges new values into an existing row, leaving empty ones
 * unchanged. The list query returns conversations ordered by last activity time, newest first. A
 * single lazily created instance is shared, and the DAO is fetched fresh on each call from the
 * writable database given by the base class.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.ConversationDao;
import ctrip.android.imlib.sdk.db.entity.Conversation;
import ctrip.android.imlib.sdk.db.util.CTChatLogger;
import ctrip.android.imlib.sdk.model.IMConversation;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of conversations, one row per partner id (kept lower case), newest activity first.
 */
public class CTChatConversationDbStore extends CTChatDbStoreTool {
    /**
     * volatile, so that the double-checked locking in instance() never hands out a partly built
     * object.
     */
    private static volatile CTChatConversationDbStore instance;
    private final CTChatLogger logger = CTChatLogger.getLogger(CTChatConversationDbStore.class);

    /**
     * The first caller creates the store inside the class lock; later callers get the same object
     * without locking.
     */
    public static CTChatConversationDbStore instance() {
        if (instance == null) {
            synchronized (CTChatConversationDbStore.class) {
                if (instance == null) {
                    instance = new CTChatConversationDbStore();
                }
            }
        }
        return instance;
    }

    /**
     * Normalizes ids for matching, e.g. "Alice@Host" becomes "alice@host"; null stays null.
     */
    private static String key(String conversationId) {
        return conversationId == null ? null : conversationId.toLowerCase();
    }

    private ConversationDao dao() {
        return getOpenWritableDb().getConversationDao();
    }

    /**
     * Null or empty ids return null without touching the database.
     */
    private Conversation recordForId(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        // limit(1) keeps unique() to at most one row even if several rows share the id.
        return dao().queryBuilder().where(ConversationDao.Properties.ConversationId.eq(key(conversationId))).limit(1).unique();
    }

    /**
     * Maps a row to the model; isBlock becomes true only for the value 1, so any other stored
     * number reads as not muted.
     */
    private static IMConversation toConversation(Conversation record) {
        if (record == null) {
            return null;
        }
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(record.getConversationId());
        conversation.setType(record.getType());
        conversation.setBizType(record.getBizType());
        conversation.setDisplayTitle(record.getTitle());
        conversation.setAvatarUrl(record.getAvatar());
        conversation.setIsBlock(record.getIsBlock() == 1);
        return conversation;
    }

    /**
     * Any failure is logged and turned into null, which is the same result as an unknown id.
     */
    public IMConversation conversationForId(String conversationId) {
        try {
            return toConversation(recordForId(conversationId));
        } catch (Exception e) {
            logger.d("conversationForId failed: " + e.getMessage());
            return null;
        }
    }

    /** Time of the conversation's last message, 0 when unknown. */
    public long lastActivityTime(String conversationId) {
        // Unlike conversationForId, this does not catch exceptions from the lookup.
        Conversation record = recordForId(conversationId);
        return record == null ? 0 : record.getLastActivityTime();
    }

    /**
     * Stores a conversation's title, avatar, type and mute state (a newer activity time moves it up);
     * empty values leave the stored ones.
     */
    public synchronized void insertConversation(IMConversation conversation, long activityTime) {
        // A missing conversation or partner id is ignored, and nothing is written.
        if (conversation == null || TextUtils.isEmpty(conversation.getPartnerId())) {
            return;
        }
        try {
            Conversation record = recordForId(conversation.getPartnerId());
            // Decides between insert and update. Only a new row gets its id set, already
            // lower-cased.
            boolean isNew = record == null;
            if (isNew) {
                record = new Conversation();
                record.setConversationId(key(conversation.getPartnerId()));
            }
            if (!TextUtils.isEmpty(conversation.getType())) {
                record.setType(conversation.getType());
            }
            // A bizType of 0 counts as unset and keeps the stored value, just as empty strings do
            // above and below.
            if (conversation.getBizType() != 0) {
                record.setBizType(conversation.getBizType());
            }
            if (!TextUtils.isEmpty(conversation.getDisplayTitle())) {
                record.setTitle(conversation.getDisplayTitle());
            }
            if (!TextUtils.isEmpty(conversation.getAvatarUrl())) {
                record.setAvatar(conversation.getAvatarUrl());
            }
            // The mute state is always overwritten, so passing a conversation with getIsBlock()
            // false unmutes it.
            record.setIsBlock(conversation.getIsBlock() ? 1 : 0);
            // The time only moves forward: with 1000 stored, 900 leaves 1000 and 1200 stores 1200,
            // which lifts the row in the newest-first ordering.
            if (activityTime > record.getLastActivityTime()) {
                record.setLastActivityTime(activityTime);
            }
            if (isNew) {
                dao().insert(record);
            } else {
                dao().update(record);
            }
        } catch (Exception e) {
            logger.d("insertConversation failed: " + e.getMessage());
        }
    }

    /**
     * Has no effect when no row matches the id.
     */
    public void updateBlockStatus(String conversationId, boolean block) {
        Conversation record = recordForId(conversationId);
        if (record != null) {
            record.setIsBlock(block ? 1 : 0);
            dao().update(record);
        }
    }

    /**
     * Returns false for an empty or unknown id, and true once the matching row is deleted.
     */
    public boolean deleteConversation(String conversationId) {
        Conversation record = recordForId(conversationId);
        if (record == null) {
            return false;
        }
        dao().delete(record);
        return true;
    }

    /**
     * The newest conversations (at most limit, all when limit &lt;= 0), of one type when type is given,
     * leaving out muted ones when excludeBlock.
     */
    public List<IMConversation> getLatestConversationsWithLimit(String type, int limit, boolean excludeBlock) {
        List<IMConversation> conversations = new ArrayList<>();
        try {
            QueryBuilder<Conversation> builder = dao().queryBuilder();
            // Calls to where on the same builder are combined with AND, so type and mute filters
            // both apply.
            if (!TextUtils.isEmpty(type)) {
                builder.where(ConversationDao.Properties.Type.eq(type));
            }
            if (excludeBlock) {
                // Keeps rows whose isBlock is anything other than 1.
                builder.where(ConversationDao.Properties.IsBlock.notEq(1));
            }
            builder.orderDesc(ConversationDao.Properties.LastActivityTime);
            // limit 0 or below adds no LIMIT, so every matching row is returned.
            if (limit > 0) {
                builder.limit(limit);
            }
            for (Conversation record : builder.list()) {
                conversations.add(toConversation(record));
            }
        } catch (Exception e) {
            // On failure the list filled so far is returned, which is empty when the query itself
            // failed.
            logger.d("getLatestConversationsWithLimit failed: " + e.getMessage());
        }
        return conversations;
    }
}
