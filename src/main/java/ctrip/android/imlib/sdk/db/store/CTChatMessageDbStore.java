/*
 * Persists chat messages through the GreenDAO message DAO of the current account's database,
 * converting between IMMessage objects and Message rows with toRecord and toMessage. Writes look
 * for an existing row first by server message id, then by lower-cased conversation id plus local
 * id, so a message stored before and after it gets a server id keeps a single row. Reads start
 * from visibleInConversation, which skips rows whose removed flag is 1. Pages are taken in
 * descending received time and row id, then reversed into oldest-first order. A local extend
 * status column carries send results, revokes and play state next to the enum status columns, and
 * toMessage lets it override them.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.dao.MessageDao;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.db.util.CTChatLogger;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.utils.MessageUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Store of chat messages. A message is one row per (conversation, local id) or server message id; its
 * content is kept as its wire body and type. Conversation ids are kept lower case. A deleted or revoked
 * message keeps its row, marked removed.
 */
public class CTChatMessageDbStore extends CTChatDbStoreTool {
    /**
     * Double-checked lazy singleton: volatile makes the fully built instance visible to threads
     * that read it outside the lock.
     */
    private static volatile CTChatMessageDbStore instance;
    private final CTChatLogger logger = CTChatLogger.getLogger(CTChatMessageDbStore.class);

    public static CTChatMessageDbStore instance() {
        if (instance == null) {
            synchronized (CTChatMessageDbStore.class) {
                if (instance == null) {
                    instance = new CTChatMessageDbStore();
                }
            }
        }
        return instance;
    }

    /**
     * Every conversation id that is stored or queried passes through here, so lookups match
     * whatever case the caller uses; null stays null.
     */
    private static String key(String conversationId) {
        return conversationId == null ? null : conversationId.toLowerCase();
    }

    /**
     * The DAO is resolved afresh on each call from the base class session, so after useAccount
     * switches account the next call opens and uses the new account's database.
     */
    private MessageDao dao() {
        return getOpenWritableDb().getMessageDao();
    }

    // conversion

    private Message toRecord(IMMessage message, Message record) {
        // Fills a row from a message, creating a new row when record is null; on update it
        // overwrites the existing row's fields in place.
        if (record == null) {
            record = new Message();
        }
        record.setLocalId(message.getLocalId());
        // The message id is copied only when it is non-empty and not "-1", so updating a row from
        // a message without a server id keeps the id the row already has.
        if (!TextUtils.isEmpty(message.getMessageId()) && !"-1".equals(message.getMessageId())) {
            record.setMessageID(message.getMessageId());
        }
        record.setConversationId(key(message.getPartnerJId()));
        record.setSenderJId(message.getSenderJId());
        record.setThreadId(message.getThreadId());
        record.setBizType(message.getBizType());
        record.setExtend(message.getExtend());
        // Null enums fall back to defaults: CHAT, UNKNOW, UNKNOWN, UNREAD and UNPLAY in the lines
        // below.
        record.setConversationType(message.getConversationType() == null ? ConversationType.CHAT.getValue() : message.getConversationType().getValue());
        record.setDirection(message.getMessageDirection() == null ? MessageDirection.UNKNOW.getValue() : message.getMessageDirection().getValue());
        record.setSendStatus(message.getSendStatus() == null ? MessageSendStatus.UNKNOWN.getValue() : message.getSendStatus().getValue());
        record.setReceivedStatus(message.getReceivedStatus() == null ? MessageReceivedStatus.UNREAD.getValue() : message.getReceivedStatus().getValue());
        record.setPlayStatus(message.getPlayStatus() == null ? MessagePlayStatus.UNPLAY.getValue() : message.getPlayStatus().getValue());
        record.setSentTime(message.getSentTime());
        // A zero received time falls back to sent time: sent 1000 with received 0 stores 1000, so
        // the row still sorts by received time.
        record.setReceivedTime(message.getReceivedTime() != 0 ? message.getReceivedTime() : message.getSentTime());
        record.setMsgType(MessageUtil.stringVaueOfMsgType(message));
        record.setMsgBody(MessageUtil.getXmppMessageBody(message, false));
        // Extend status is set only for SENDING, SENT, ERROR and TIMEOUT (the last stored as
        // ERROR); any other send status leaves the row's current value, so updating a revoked row
        // keeps its revoke mark.
        if (message.getSendStatus() == MessageSendStatus.SENDING) {
            record.setLocalExtendStatus(MessageStatus.SENDING.getValue());
        } else if (message.getSendStatus() == MessageSendStatus.SENT) {
            record.setLocalExtendStatus(MessageStatus.SENT.getValue());
        } else if (message.getSendStatus() == MessageSendStatus.ERROR || message.getSendStatus() == MessageSendStatus.TIMEOUT) {
            record.setLocalExtendStatus(MessageStatus.ERROR.getValue());
        }
        return record;
    }

    /** The message a stored row holds. */
    public IMMessage toMessage(Message record) {
        // A missing row yields null, which the lookup wrappers pass on to their callers.
        if (record == null) {
            return null;
        }
        IMMessage message = new IMMessage();
        // The row id is exposed as a string; messagesBefore parses it back with Long.parseLong for
        // paging.
        message.setId(record.getId() == null ? null : String.valueOf(record.getId()));
        message.setLocalId(record.getLocalId());
        message.setMessageId(record.getMessageID());
        message.setPartnerJId(record.getConversationId());
        message.setSenderJId(record.getSenderJId());
        message.setThreadId(record.getThreadId());
        message.setBizType(record.getBizType());
        message.setExtend(record.getExtend());
        message.setConversationType(ConversationType.typeOfValue(record.getConversationType()));
        message.setMessageDirection(MessageDirection.directionOfValue(record.getDirection()));
        message.setSendStatus(MessageSendStatus.statusOfValue(record.getSendStatus()));
        message.setReceivedStatus(MessageReceivedStatus.statusOfValue(record.getReceivedStatus()));
        message.setPlayStatus(MessagePlayStatus.statusOfValue(record.getPlayStatus()));
        message.setSentTime(record.getSentTime());
        message.setReceivedTime(record.getReceivedTime());
        // Content is rebuilt from the stored wire body and message type.
        IMMessageContent content = MessageUtil.getIMMessageContent(record.getMsgBody(), record.getMsgType());
        message.setContent(content);
        // The extend status overrides the enum columns. A row with send status SENT and extend
        // MINEREVOKE reads back as SELF_REVOKE. ERROR sets the send status to ERROR only for
        // messages whose direction is SEND.
        int extendStatus = record.getLocalExtendStatus();
        if (extendStatus == MessageStatus.MINEREVOKE.getValue()) {
            message.setSendStatus(MessageSendStatus.SELF_REVOKE);
        } else if (extendStatus == MessageStatus.OTHERREVOKE.getValue()) {
            message.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE);
        } else if (extendStatus == MessageStatus.SYSTEMREVOKE.getValue()) {
            message.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE);
        } else if (extendStatus == MessageStatus.ERROR.getValue() && message.getMessageDirection() == MessageDirection.SEND) {
            message.setSendStatus(MessageSendStatus.ERROR);
        }
        return message;
    }

    /**
     * A null list gives an empty list; row order is kept.
     */
    private List<IMMessage> toMessages(List<Message> records) {
        List<IMMessage> messages = new ArrayList<>();
        if (records != null) {
            for (Message record : records) {
                messages.add(toMessage(record));
            }
        }
        return messages;
    }

    // lookups

    private Message recordForLocalId(String conversationId, String localId) {
        // An empty local id returns null without querying.
        if (TextUtils.isEmpty(localId)) {
            return null;
        }
        // limit(1) keeps unique() to at most one row, so the first match or null comes back.
        return dao().queryBuilder().where(MessageDao.Properties.ConversationId.eq(key(conversationId)),
                MessageDao.Properties.LocalId.eq(localId)).limit(1).unique();
    }

    private Message recordForMessageId(String messageId) {
        // Empty or "-1" ids never match, in line with toRecord, which never stores them.
        if (TextUtils.isEmpty(messageId) || "-1".equals(messageId)) {
            return null;
        }
        return dao().queryBuilder().where(MessageDao.Properties.MessageID.eq(messageId)).limit(1).unique();
    }

    /** Stores a message (or updates the row it already has). False when it can't be stored. */
    public synchronized boolean insertMessage(IMMessage message) {
        // The partner jid becomes the conversation key, so without it nothing is stored.
        // synchronized keeps the find-then-insert step atomic among callers of this method.
        if (message == null || TextUtils.isEmpty(message.getPartnerJId())) {
            return false;
        }
        try {
            // Lookup by server id first; only if that finds nothing is the local id within the
            // conversation tried.
            Message existing = recordForMessageId(message.getMessageId());
            if (existing == null) {
                existing = recordForLocalId(message.getPartnerJId(), message.getLocalId());
            }
            if (existing != null) {
                // The removed flag is saved and restored around toRecord, so storing a deleted or
                // revoked message again does not make it visible.
                int removed = existing.getRemoved();
                toRecord(message, existing);
                existing.setRemoved(removed);
                dao().update(existing);
                // The row id is written back into the message, so callers can page from it with
                // messagesBefore.
                message.setId(String.valueOf(existing.getId()));
            } else {
                Message record = toRecord(message, null);
                long rowId = dao().insert(record);
                message.setId(String.valueOf(rowId));
            }
            return true;
        } catch (Exception e) {
            logger.d("insertMessage failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Returns null for empty, "-1" or unknown ids and when the query fails.
     */
    public IMMessage messageForId(String messageId) {
        try {
            return toMessage(recordForMessageId(messageId));
        } catch (Exception e) {
            logger.d("messageForId failed: " + e.getMessage());
            return null;
        }
    }

    public IMMessage messageForLocalId(String conversationId, String localId) {
        try {
            return toMessage(recordForLocalId(conversationId, localId));
        } catch (Exception e) {
            logger.d("messageForLocalId failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * True only when a row exists with removed set to 1. Unlike the lookups above, query
     * exceptions are not caught here.
     */
    public boolean isMessageHasRemoved(String messageId) {
        Message record = recordForMessageId(messageId);
        return record != null && record.getRemoved() == 1;
    }

    /**
     * Conditions that callers add later with where are ANDed onto the conversation and not-removed
     * filter.
     */
    private QueryBuilder<Message> visibleInConversation(String conversationId) {
        return dao().queryBuilder().where(MessageDao.Properties.ConversationId.eq(key(conversationId)),
                MessageDao.Properties.Removed.notEq(1));
    }

    public IMMessage latestMessageForConversation(String conversationId) {
        try {
            // Ties on received time are broken by row id, so of two messages with the same time
            // the later-inserted row wins.
            List<Message> records = visibleInConversation(conversationId)
                    .orderDesc(MessageDao.Properties.ReceivedTime, MessageDao.Properties.Id).limit(1).list();
            return records.isEmpty() ? null : toMessage(records.get(0));
        } catch (Exception e) {
            logger.d("latestMessageForConversation failed: " + e.getMessage());
            return null;
        }
    }

    /** The newest count messages of a conversation, oldest first. */
    public List<IMMessage> latestMessagesForConversation(String conversationId, int count) {
        // limit takes the newest rows and reverse makes them oldest first. With times 10, 20 and
        // 30 and a count of 2, the query yields 30, 20 and the method returns 20, 30.
        List<Message> records = visibleInConversation(conversationId)
                .orderDesc(MessageDao.Properties.ReceivedTime, MessageDao.Properties.Id).limit(count).list();
        List<IMMessage> messages = toMessages(records);
        Collections.reverse(messages);
        return messages;
    }

    /** Up to count messages older than the given one (by received time), oldest first. */
    public List<IMMessage> messagesBefore(String conversationId, IMMessage before, int count) {
        // Keyset paging that matches the descending (received time, id) order. Without a row id,
        // only strictly older times qualify. With one, rows at the same time and a smaller id also
        // qualify: before at time 50 with id 8 admits (40, any) and (50, 7) but not (50, 9). This
        // way pages neither overlap nor skip rows.
        QueryBuilder<Message> builder = visibleInConversation(conversationId);
        if (before != null) {
            if (TextUtils.isEmpty(before.getId())) {
                builder.where(MessageDao.Properties.ReceivedTime.lt(before.getReceivedTime()));
            } else {
                // Long.parseLong throws on a non-numeric id, and nothing in this method catches
                // it.
                builder.whereOr(MessageDao.Properties.ReceivedTime.lt(before.getReceivedTime()),
                        builder.and(MessageDao.Properties.ReceivedTime.eq(before.getReceivedTime()),
                                MessageDao.Properties.Id.lt(Long.parseLong(before.getId()))));
            }
        }
        List<IMMessage> messages = toMessages(builder.orderDesc(MessageDao.Properties.ReceivedTime, MessageDao.Properties.Id).limit(count).list());
        Collections.reverse(messages);
        return messages;
    }

    /** The latest message of mine in a conversation that the partner has read. */
    public Message latestReadedMessageByPartnerJid(String conversationId) {
        // Matches only sent messages with a receipt time above zero, ordered by received time
        // alone. The raw row is returned rather than an IMMessage.
        try {
            List<Message> records = visibleInConversation(conversationId)
                    .where(MessageDao.Properties.Direction.eq(MessageDirection.SEND.getValue()),
                            MessageDao.Properties.ReceiptTime.gt(0))
                    .orderDesc(MessageDao.Properties.ReceivedTime).limit(1).list();
            return records.isEmpty() ? null : records.get(0);
        } catch (Exception e) {
            logger.d("latestReadedMessageByPartnerJid failed: " + e.getMessage());
            return null;
        }
    }

    /** Marks my messages of a conversation up to a time as read by the partner. */
    public void markReadByPartner(String conversationId, long upToTime) {
        // Only visible sent messages at or before upToTime that have no receipt yet are marked, so
        // earlier receipts keep their time. With upToTime 100, a row at 90 gets receipt 100 and a
        // row at 110 is untouched.
        List<Message> records = visibleInConversation(conversationId)
                .where(MessageDao.Properties.Direction.eq(MessageDirection.SEND.getValue()),
                        MessageDao.Properties.ReceivedTime.le(upToTime),
                        MessageDao.Properties.ReceiptTime.eq(0)).list();
        for (Message record : records) {
            record.setReceiptTime(upToTime);
        }
        // All rows are written in one transaction, and the write is skipped when nothing matched.
        if (!records.isEmpty()) {
            dao().updateInTx(records);
        }
    }

    /**
     * Records a send result: status values are [server message id, server time, MessageStatus value]. A sent
     * message takes the server's id and time.
     */
    public void updateRecordForConversationId(String conversationId, String localId, List<String> messageStatusList) {
        try {
            Message record = recordForLocalId(conversationId, localId);
            // A missing row, or a status list shorter than three entries, leaves everything
            // unchanged.
            if (record == null || messageStatusList == null || messageStatusList.size() < 3) {
                return;
            }
            String messageId = messageStatusList.get(0);
            String createTime = messageStatusList.get(1);
            // A non-numeric status throws before any field is set; the outer catch logs it and no
            // row is written.
            int status = Integer.parseInt(messageStatusList.get(2));
            if (!TextUtils.isEmpty(messageId)) {
                record.setMessageID(messageId);
            }
            if (!TextUtils.isEmpty(createTime)) {
                try {
                    // Only sent time takes the server time; received time, which orders the
                    // queries, keeps its stored value.
                    long time = Long.parseLong(createTime);
                    record.setSentTime(time);
                } catch (NumberFormatException ignored) {
                    // server time in another form: keep the local one
                }
            }
            // Extend status is always stored, but only SENT and ERROR also change the send status
            // column.
            record.setLocalExtendStatus(status);
            if (status == MessageStatus.SENT.getValue()) {
                record.setSendStatus(MessageSendStatus.SENT.getValue());
            } else if (status == MessageStatus.ERROR.getValue()) {
                record.setSendStatus(MessageSendStatus.ERROR.getValue());
            }
            dao().update(record);
        } catch (Exception e) {
            logger.d("updateRecordForConversationId failed: " + e.getMessage());
        }
    }

    /**
     * Maps an extend status onto the matching enum column, then saves the row. Statuses not listed
     * change only the extend column, and a null row is ignored.
     */
    private void updateExtendStatus(Message record, int status) {
        if (record == null) {
            return;
        }
        record.setLocalExtendStatus(status);
        if (status == MessageStatus.ERROR.getValue()) {
            record.setSendStatus(MessageSendStatus.ERROR.getValue());
        } else if (status == MessageStatus.MINEREVOKE.getValue()) {
            record.setSendStatus(MessageSendStatus.SELF_REVOKE.getValue());
        } else if (status == MessageStatus.OTHERREVOKE.getValue()) {
            record.setReceivedStatus(MessageReceivedStatus.OTHER_REVOKE.getValue());
        } else if (status == MessageStatus.SYSTEMREVOKE.getValue()) {
            record.setReceivedStatus(MessageReceivedStatus.SYSTEM_REVOKE.getValue());
        } else if (status == MessageStatus.PLAYED.getValue()) {
            record.setPlayStatus(MessagePlayStatus.PLAY.getValue());
        }
        dao().update(record);
    }

    public void updateLocalMesssageExtendStatusForConversationAndLocalID(String conversationId, String localId, int status) {
        try {
            updateExtendStatus(recordForLocalId(conversationId, localId), status);
        } catch (Exception e) {
            logger.d("update status by local id failed: " + e.getMessage());
        }
    }

    public void updateLocalMesssageExtendStatusForConversationAndMsgId(String conversationId, String messageId, int status) {
        try {
            Message record = recordForMessageId(messageId);
            // The row found by message id must belong to the given conversation (compared
            // lower-cased), otherwise nothing changes.
            if (record != null && TextUtils.equals(record.getConversationId(), key(conversationId))) {
                updateExtendStatus(record, status);
            }
        } catch (Exception e) {
            logger.d("update status by message id failed: " + e.getMessage());
        }
    }

    /** Marks a message removed (deleted here or revoked). */
    public boolean removeMessage(IMMessage message) {
        // Soft delete: the row stays, so a later insertMessage with the same ids finds it and
        // keeps it hidden. A null message throws inside the try and gives false.
        try {
            Message record = recordForMessageId(message.getMessageId());
            if (record == null) {
                record = recordForLocalId(message.getPartnerJId(), message.getLocalId());
            }
            if (record == null) {
                return false;
            }
            record.setRemoved(1);
            dao().update(record);
            return true;
        } catch (Exception e) {
            logger.d("removeMessage failed: " + e.getMessage());
            return false;
        }
    }

    /** Marks every received message of a conversation read. */
    public void markMessagesRead(String conversationId) {
        // Only visible, unread, received messages change to READ, in one transaction.
        List<Message> records = visibleInConversation(conversationId)
                .where(MessageDao.Properties.Direction.eq(MessageDirection.RECEIVE.getValue()),
                        MessageDao.Properties.ReceivedStatus.eq(MessageReceivedStatus.UNREAD.getValue())).list();
        for (Message record : records) {
            record.setReceivedStatus(MessageReceivedStatus.READ.getValue());
        }
        if (!records.isEmpty()) {
            dao().updateInTx(records);
        }
    }

    public int unreadCount(String conversationId) {
        // The long count from the query is narrowed to int.
        return (int) visibleInConversation(conversationId)
                .where(MessageDao.Properties.Direction.eq(MessageDirection.RECEIVE.getValue()),
                        MessageDao.Properties.ReceivedStatus.eq(MessageReceivedStatus.UNREAD.getValue())).count();
    }

    /** Deletes the rows of a conversation. */
    public void deleteMessagesForConversation(String conversationId) {
        // Hard delete of every row of the conversation, removed ones included. Entity objects
        // already loaded from the DAO are not detached by this delete.
        dao().queryBuilder().where(MessageDao.Properties.ConversationId.eq(key(conversationId)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
