package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.IMHttpClientManager;
import ctrip.android.imlib.sdk.config.IMUrlConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.db.store.CTChatConversationDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMConversationManagerListener;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMThreadInfo;
import ctrip.android.imlib.sdk.search.IMMsgIndexRecord;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations and their messages: the local store first, the chat server (HTTP) to refresh. Server
 * answers carry conversations as {partnerId, type, bizType, title, avatar, isBlock, lastActivityTime} and
 * messages as {msgId, localId, from, partnerJid, chatType, msgType, body, createTime, threadId, bizType}.
 */
public class IMConversationManager extends IMManager implements IMConversationService {
    private static final IMConversationManager instance = new IMConversationManager();
    private static final int TIMEOUT = 15000;

    /** Listeners by conversation id ("" listens to all). */
    private final Map<String, List<IMConversationManagerListener>> listeners = new ConcurrentHashMap<>();
    private volatile int syncStatus;

    public static IMConversationManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        listeners.clear();
    }

    private static String key(String id) {
        return id == null ? "" : id.toLowerCase();
    }

    private static CTChatMessageDbStore messages() {
        return CTChatMessageDbStore.instance();
    }

    private static CTChatConversationDbStore conversations() {
        return CTChatConversationDbStore.instance();
    }

    private static <T> void report(IMResultCallBack<T> callBack, IMResultCallBack.ErrorCode code, T result, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, result, e);
        }
    }

    private static String myAccount() {
        return IMLoginManager.instance().currentAccount();
    }

    // listeners

    @Override
    public void addConversationListener(IMConversationManagerListener listener, String conversationId) {
        if (listener == null) {
            return;
        }
        List<IMConversationManagerListener> list = listeners.get(key(conversationId));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key(conversationId), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void removeConversationListener(IMConversationManagerListener listener, String conversationId) {
        List<IMConversationManagerListener> list = listeners.get(key(conversationId));
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells the listeners of these conversations, and those of all conversations, that they changed. */
    public void triggerConversationChangeEvent(List<IMConversation> changed) {
        if (changed == null || changed.isEmpty()) {
            return;
        }
        List<IMConversationManagerListener> all = listeners.get("");
        if (all != null) {
            for (IMConversationManagerListener listener : all) {
                listener.onConversationChanged(changed);
            }
        }
        for (IMConversation conversation : changed) {
            if (conversation == null) {
                continue;
            }
            List<IMConversationManagerListener> list = listeners.get(key(conversation.getPartnerId()));
            if (list != null) {
                List<IMConversation> one = new ArrayList<>();
                one.add(conversation);
                for (IMConversationManagerListener listener : list) {
                    listener.onConversationChanged(one);
                }
            }
        }
    }

    /** A message came or went in a conversation: store the conversation (moved up) and tell listeners. */
    public void updateConversationForMessage(IMConversation conversation, long activityTime) {
        IMConversation stored = conversations().conversationForId(conversation.getPartnerId());
        if (stored != null) {
            conversation.setIsBlock(stored.getIsBlock());
        }
        conversations().insertConversation(conversation, activityTime);
        List<IMConversation> changed = new ArrayList<>();
        changed.add(conversations().conversationForId(conversation.getPartnerId()));
        triggerConversationChangeEvent(changed);
    }

    // server data

    /** A conversation from the server's JSON. */
    public static IMConversation conversationFromJson(JSONObject json) {
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(json.optString("partnerId"));
        conversation.setType(json.optString("type", "chat"));
        conversation.setBizType(json.optInt("bizType", 0));
        conversation.setDisplayTitle(json.optString("title", ""));
        conversation.setAvatarUrl(json.optString("avatar", ""));
        conversation.setIsBlock(json.optBoolean("isBlock", false));
        return conversation;
    }

    /** A message from the server's JSON, as seen by this account. */
    public static IMMessage messageFromJson(JSONObject json) {
        String from = json.optString("from");
        String partner = json.optString("partnerJid");
        boolean group = "groupchat".equalsIgnoreCase(json.optString("chatType"));
        IMMessage message = new IMMessage();
        message.setMessageId(json.optString("msgId"));
        message.setLocalId(json.optString("localId", "-1"));
        message.setPartnerJId(partner);
        message.setSenderJId(from);
        message.setThreadId(json.optString("threadId", ""));
        message.setBizType(json.optString("bizType", ""));
        message.setExtend("");
        message.setConversationType(group ? ConversationType.GROUP_CHAT : ConversationType.CHAT);
        long time = json.optLong("createTime", 0);
        message.setSentTime(time);
        message.setReceivedTime(time);
        message.setContent(MessageUtil.getIMMessageContent(json.optString("body"), json.optString("msgType", "0")));
        boolean mine = from.equalsIgnoreCase(myAccount());
        message.setMessageDirection(mine ? MessageDirection.SEND : MessageDirection.RECEIVE);
        message.setSendStatus(MessageSendStatus.SENT);
        boolean read = mine || json.optBoolean("isRead", false);
        message.setReceivedStatus(read ? MessageReceivedStatus.READ : MessageReceivedStatus.UNREAD);
        message.setPlayStatus(read ? MessagePlayStatus.PLAY : MessagePlayStatus.UNPLAY);
        return message;
    }

    private void storeServerMessages(JSONArray array, List<IMMessage> into) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            IMMessage message = messageFromJson(item);
            if (message.getContent() == null) {
                continue;
            }
            IMMessage stored = messages().messageForId(message.getMessageId());
            if (stored != null) {
                message.setReceivedStatus(stored.getReceivedStatus());
                message.setPlayStatus(stored.getPlayStatus());
            }
            messages().insertMessage(message);
            if (into != null) {
                into.add(message);
            }
        }
    }

    private void post(String url, Map<String, Object> params, IMResultCallBack<JSONObject> callBack) {
        IMHttpClientManager.instance().asyncPostRequest(url, params, callBack, TIMEOUT);
    }

    // conversations

    @Override
    public List<IMConversation> allConversations(boolean isExcludeBlock) {
        return conversations().getLatestConversationsWithLimit(null, 0, isExcludeBlock);
    }

    @Override
    public int allConversationCount() {
        return allConversations(false).size();
    }

    @Override
    public int allUnreadMessageCount(boolean containBlock) {
        int count = 0;
        for (IMConversation conversation : allConversations(!containBlock)) {
            count += messages().unreadCount(conversation.getPartnerId());
        }
        return count;
    }

    @Override
    public int allUnreadMessageCountWithoutBlock(String conversationId, int type) {
        int count = 0;
        for (IMConversation conversation : allConversations(true)) {
            if (!TextUtils.equals(key(conversation.getPartnerId()), key(conversationId))) {
                count += messages().unreadCount(conversation.getPartnerId());
            }
        }
        return count;
    }

    @Override
    public IMConversation converstaionInfo(String conversationId, boolean isNeedRefresh) {
        IMConversation conversation = conversations().conversationForId(conversationId);
        if (isNeedRefresh) {
            fetchConversationInfo(conversationId, true, null);
        }
        return conversation;
    }

    @Override
    public void fetchConversationInfo(final String conversationId, boolean isNeedRefresh, final IMResultCallBack<IMConversation> callBack) {
        final IMConversation local = conversations().conversationForId(conversationId);
        if (!isNeedRefresh && local != null) {
            report(callBack, IMResultCallBack.ErrorCode.SUCCESS, local, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        post(IMUrlConfig.getLatestConversationsUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    JSONArray list = result.optJSONArray("conversations");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item != null && key(item.optString("partnerId")).equals(key(conversationId))) {
                            conversations().insertConversation(conversationFromJson(item), item.optLong("lastActivityTime", 0));
                        }
                    }
                }
                IMConversation conversation = conversations().conversationForId(conversationId);
                report(callBack, conversation != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, conversation, exception);
            }
        });
    }

    @Override
    public void fetchConversationList(String conversationId, int type, boolean isNeedRefresh, IMResultCallBack<List<IMConversation>> callBack) {
        fetchConversationList(type, isNeedRefresh, callBack);
    }

    @Override
    public void fetchConversationList(final int type, boolean isNeedRefresh, final IMResultCallBack<List<IMConversation>> callBack) {
        if (!isNeedRefresh) {
            report(callBack, IMResultCallBack.ErrorCode.SUCCESS, allConversations(false), null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        post(IMUrlConfig.getLatestConversationsUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                List<IMConversation> changed = new ArrayList<>();
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    JSONArray list = result.optJSONArray("conversations");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject item = list.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }
                        IMConversation conversation = conversationFromJson(item);
                        conversations().insertConversation(conversation, item.optLong("lastActivityTime", 0));
                        storeServerMessages(item.optJSONArray("messages"), null);
                        changed.add(conversation);
                    }
                    triggerConversationChangeEvent(changed);
                }
                report(callBack, errorCode, allConversations(false), exception);
            }
        });
    }

    @Override
    public void fetchSpecialConversationList(int type, boolean isNeedRefresh, IMResultCallBack<List<IMConversation>> callBack) {
        fetchConversationList(type, isNeedRefresh, callBack);
    }

    @Override
    public void deleteRemoteConversation(final String conversationId, boolean isAllDeleted, final IMResultCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("isAllDeleted", isAllDeleted);
        post(IMUrlConfig.getRemoveConversationUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    deleteLocalConversation(conversationId, true);
                }
                report(callBack, errorCode, result, exception);
            }
        });
    }

    @Override
    public void markLocalMessagesReadInConversation(String conversationId, IMResultCallBack resultCallBack, boolean sendReceipt) {
        messages().markMessagesRead(conversationId);
        IMConversation conversation = conversations().conversationForId(conversationId);
        if (conversation != null) {
            List<IMConversation> changed = new ArrayList<>();
            changed.add(conversation);
            triggerConversationChangeEvent(changed);
        }
        if (sendReceipt) {
            sendReadReceiptRequest(conversationId, resultCallBack);
        } else {
            report(resultCallBack, IMResultCallBack.ErrorCode.SUCCESS, null, null);
        }
    }

    @Override
    public void muteConversation(final String conversationId, String blockTargetId, final boolean isUnblock, final IMResultCallBack resultCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("targetId", blockTargetId);
        params.put("isBlock", !isUnblock);
        post(IMUrlConfig.getMuteConversationStatusUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS) {
                    conversations().updateBlockStatus(conversationId, !isUnblock);
                }
                report(resultCallBack, errorCode, result, exception);
            }
        });
    }

    // search

    private static String textOf(IMMessage message) {
        if (message.getContent() instanceof IMTextMessage) {
            return ((IMTextMessage) message.getContent()).getText();
        }
        if (message.getContent() instanceof IMRemindMessage) {
            return ((IMRemindMessage) message.getContent()).getContent();
        }
        return null;
    }

    private IMMsgIndexRecord search(String keyWords, String conversationId, int limit) {
        IMMsgIndexRecord record = new IMMsgIndexRecord();
        record.conversationId = conversationId;
        if (TextUtils.isEmpty(keyWords)) {
            return record;
        }
        String lower = keyWords.toLowerCase();
        for (IMMessage message : messages().latestMessagesForConversation(conversationId, Integer.MAX_VALUE)) {
            String text = textOf(message);
            if (text != null && text.toLowerCase().contains(lower)) {
                record.messages.add(message);
                if (limit > 0 && record.messages.size() >= limit) {
                    break;
                }
            }
        }
        return record;
    }

    @Override
    public List<IMMsgIndexRecord> searchAllMessages(String keyWords, int limit) {
        List<IMMsgIndexRecord> records = new ArrayList<>();
        for (IMConversation conversation : allConversations(false)) {
            IMMsgIndexRecord record = search(keyWords, conversation.getPartnerId(), limit);
            if (record.getMatchCount() > 0) {
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public List<IMMsgIndexRecord> searchMessages(String keyWords, String conversationId, ConversationType conversationType, int limit) {
        List<IMMsgIndexRecord> records = new ArrayList<>();
        IMMsgIndexRecord record = search(keyWords, conversationId, limit);
        if (record.getMatchCount() > 0) {
            records.add(record);
        }
        return records;
    }

    @Override
    public void searchAllMessagesAsync(final String keyWords, final int limit, final IMResultCallBack<List<IMMsgIndexRecord>> callback) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                report(callback, IMResultCallBack.ErrorCode.SUCCESS, searchAllMessages(keyWords, limit), null);
            }
        });
    }

    @Override
    public void searchMessagesAsync(final String keyWords, final String conversationId, final ConversationType conversationType, final int limit, final IMResultCallBack<List<IMMsgIndexRecord>> callback) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                report(callback, IMResultCallBack.ErrorCode.SUCCESS, searchMessages(keyWords, conversationId, conversationType, limit), null);
            }
        });
    }

    @Override
    public void searchMessagesByUid(String keyWords, IMConversation conversation, IMMessage initMessage, int limit, IMResultCallBack<List<IMMessage>> callback) {
        List<IMMessage> found = new ArrayList<>();
        if (conversation != null) {
            for (IMMessage message : search(keyWords, conversation.getPartnerId(), 0).messages) {
                if (initMessage == null || message.getReceivedTime() <= initMessage.getReceivedTime()) {
                    found.add(message);
                }
                if (limit > 0 && found.size() >= limit) {
                    break;
                }
            }
        }
        report(callback, IMResultCallBack.ErrorCode.SUCCESS, found, null);
    }

    // messages

    @Override
    public int unReadMessageCountInConversation(String conversationId) {
        return messages().unreadCount(conversationId);
    }

    @Override
    public void saveMessageToLocal(IMMessage message, IMResultCallBack callBack, boolean isInsert) {
        boolean ok = messages().insertMessage(message);
        if (ok && isInsert && message != null) {
            IMConversation conversation = new IMConversation();
            conversation.setPartnerId(message.getPartnerJId());
            conversation.setType(message.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat");
            updateConversationForMessage(conversation, message.getReceivedTime());
        }
        report(callBack, ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, message, null);
    }

    @Override
    public void fetchLatestMessagesInConversation(final String conversationId, final int count, final IMResultCallBack<List<IMMessage>> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("count", count);
        post(IMUrlConfig.getConversationLatestMessagesUrlINBulk(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    storeServerMessages(result.optJSONArray("messages"), null);
                }
                report(callBack, errorCode, messages().latestMessagesForConversation(conversationId, count), exception);
            }
        });
    }

    @Override
    public void latestMessagesInConversation(String conversationId, int count, IMResultCallBack<List<IMMessage>> resultCallBack) {
        report(resultCallBack, IMResultCallBack.ErrorCode.SUCCESS, messages().latestMessagesForConversation(conversationId, count), null);
    }

    @Override
    public List<IMMessage> messagesInConversation(String conversationId, IMMessage initMessage, int count) {
        return messages().messagesBefore(conversationId, initMessage, count);
    }

    @Override
    public void fetchHistoryMessagesInConversation(final String conversationId, final IMMessage message, final int count, final IMResultCallBack<List<IMMessage>> callBack) {
        List<IMMessage> local = messages().messagesBefore(conversationId, message, count);
        if (local.size() >= count) {
            report(callBack, IMResultCallBack.ErrorCode.SUCCESS, local, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("count", count);
        params.put("before", message == null ? 0 : message.getReceivedTime());
        post(IMUrlConfig.getGroupMessagesByGidSentUid(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                if (errorCode == ErrorCode.SUCCESS && result != null) {
                    storeServerMessages(result.optJSONArray("messages"), null);
                }
                report(callBack, ErrorCode.SUCCESS, messages().messagesBefore(conversationId, message, count), exception);
            }
        });
    }

    @Override
    public void hasMessagesInConversation(String conversationId, IMResultCallBack<Boolean> resultCallBack) {
        report(resultCallBack, IMResultCallBack.ErrorCode.SUCCESS, messages().latestMessageForConversation(conversationId) != null, null);
    }

    @Override
    public boolean deleteMessage(final IMMessage message) {
        if (message == null) {
            return false;
        }
        boolean removed = messages().removeMessage(message);
        if (removed && !TextUtils.isEmpty(message.getMessageId()) && !"-1".equals(message.getMessageId())) {
            Map<String, Object> params = new HashMap<>();
            params.put("partnerId", message.getPartnerJId());
            params.put("msgId", message.getMessageId());
            post(IMUrlConfig.getDeleteMessageUrl(), params, null);
        }
        return removed;
    }

    @Override
    public boolean deleteLocalConversation(String conversationId, boolean isDeleteMessage) {
        if (isDeleteMessage) {
            messages().deleteMessagesForConversation(conversationId);
        }
        return conversations().deleteConversation(conversationId);
    }

    @Override
    public boolean hasUnReadAtMeMessageInConversation(String conversationId) {
        String me = myAccount();
        for (IMMessage message : messages().latestMessagesForConversation(conversationId, 50)) {
            if (message.getReceivedStatus() == MessageReceivedStatus.UNREAD && message.getContent() instanceof IMRemindMessage) {
                String users = ((IMRemindMessage) message.getContent()).getRemindUserList();
                if (users != null && !TextUtils.isEmpty(me) && users.toLowerCase().contains(me.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void sendReadReceiptRequest(String conversationId, final IMResultCallBack resultCallBack) {
        IMMessage latest = messages().latestMessageForConversation(conversationId);
        Map<String, Object> params = new HashMap<>();
        params.put("partnerId", conversationId);
        params.put("msgId", latest == null ? "" : latest.getMessageId());
        params.put("time", latest == null ? 0 : latest.getReceivedTime());
        post(IMUrlConfig.getAdviceOfReadUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                report(resultCallBack, errorCode, result, exception);
            }
        });
    }

    @Override
    public boolean updateMessageLocalExtStatusInConversation(String conversationId, IMMessage message, MessagePlayStatus messagePlayStatus) {
        if (message == null) {
            return false;
        }
        message.setPlayStatus(messagePlayStatus);
        int status = messagePlayStatus == MessagePlayStatus.PLAY ? MessageStatus.PLAYED.getValue()
                : messagePlayStatus == MessagePlayStatus.PLAYING ? MessageStatus.PLAYING.getValue() : MessageStatus.NORMAL.getValue();
        messages().updateLocalMesssageExtendStatusForConversationAndLocalID(conversationId, message.getLocalId(), status);
        return true;
    }

    @Override
    public void insertConversation(IMConversation conversationInfo) {
        if (conversationInfo == null) {
            return;
        }
        conversations().insertConversation(conversationInfo, conversations().lastActivityTime(conversationInfo.getPartnerId()));
    }

    @Override
    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    // threads

    @Override
    public void fetchThreadInfo(String threadUid, final IMResultCallBack<IMThreadInfo> resultCallBack) {
        if (TextUtils.isEmpty(threadUid)) {
            report(resultCallBack, IMResultCallBack.ErrorCode.FAILED, null, null);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("threadId", threadUid);
        post(IMUrlConfig.getThreadInfoUrl(), params, new IMResultCallBack<JSONObject>() {
            @Override
            public void onResult(ErrorCode errorCode, JSONObject result, Exception exception) {
                IMThreadInfo info = null;
                JSONObject thread = result == null ? null : result.optJSONObject("thread");
                if (errorCode == ErrorCode.SUCCESS && thread != null) {
                    info = new IMThreadInfo();
                    info.setThreadId(thread.optString("threadId"));
                    info.setNativeLink(thread.optString("nativeLink", ""));
                    info.setHybridLink(thread.optString("hybridLink", ""));
                    info.setH5Link(thread.optString("h5Link", ""));
                }
                report(resultCallBack, info != null ? ErrorCode.SUCCESS : ErrorCode.FAILED, info, exception);
            }
        });
    }

    @Override
    public void latestMessageThreadInfoInConversation(String conversationId, IMResultCallBack<IMThreadInfo> resultCallBack) {
        IMMessage latest = messages().latestMessageForConversation(conversationId);
        fetchThreadInfo(latest == null ? null : latest.getThreadId(), resultCallBack);
    }
}
