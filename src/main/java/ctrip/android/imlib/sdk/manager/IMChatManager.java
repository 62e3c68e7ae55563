/*
 * Sends and receives chat messages and routes each event to the right place. sendMessage fills in
 * a message's missing ids, times and statuses, records the caller's callback under its local id
 * and passes the message to IMSendMessageManager. triggerSendMessageAckEvent later writes the
 * server's result to the message store and fires that callback once. Received messages, read
 * receipts, typing and revokes are stored where needed and delivered to the listeners registered
 * for the partner's id. touchConversation connects both paths to IMConversationManager, so a
 * message moves its conversation up.
 */
package ctrip.android.imlib.sdk.manager;

import android.content.Intent;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.IMSendMessageManager;
import ctrip.android.imlib.sdk.utils.ChatDateUtil;
import ctrip.android.imlib.sdk.utils.LogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages in and out. Sending stores the message and hands it to the send manager; the server's send
 * result (ack) updates the store and reaches the sender's callback. A received message is stored, its
 * conversation moved up, its conversation's listeners told, and it is broadcast to the app
 * (IMSDKConfig.ACTION_CHAT_MESSAGE, extra "message"). Read receipts, typing and revokes reach the listeners
 * of their conversation.
 */
public class IMChatManager extends IMManager implements IMChatService {
    private static final IMChatManager instance = new IMChatManager();

    /**
     * Listener lists keyed by lower-cased partner id. CopyOnWriteArrayList lets a listener remove
     * itself while it is being notified without a ConcurrentModificationException.
     */
    private final Map<String, List<IMChatManagerListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Pending send callbacks keyed by local id. Each entry is removed when its ack arrives, so a
     * callback fires at most once from that path.
     */
    private final Map<String, IMSendMessageCallBack> sendCallBacks = new ConcurrentHashMap<>();

    public static IMChatManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        // Clearing the callbacks means a send still in flight at reset reports no ack to its
        // caller.
        listeners.clear();
        sendCallBacks.clear();
    }

    private static String key(String conversationId) {
        // Ids are lower-cased so listeners registered as "Abc" also hear events for "abc". A null
        // id falls into the "" bucket.
        return conversationId == null ? "" : conversationId.toLowerCase();
    }

    private List<IMChatManagerListener> listenersOf(String conversationId) {
        List<IMChatManagerListener> list = listeners.get(key(conversationId));
        return list == null ? Collections.<IMChatManagerListener>emptyList() : list;
    }

    @Override
    public void addChatListener(IMChatManagerListener listener, String conversationId) {
        if (listener == null) {
            return;
        }
        List<IMChatManagerListener> list = listeners.get(key(conversationId));
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            // Stored under the normalised key so that the key() lookups in listenersOf and
            // removeChatListener find it; adding the same listener twice has no effect.
            listeners.put(key(conversationId), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    @Override
    public void removeChatListener(IMChatManagerListener listener, String conversationId) {
        List<IMChatManagerListener> list = listeners.get(key(conversationId));
        if (list != null) {
            list.remove(listener);
        }
    }

    // sending

    @Override
    public void sendMessage(IMMessage message, IMSendMessageCallBack callBack) {
        if (message == null) {
            return;
        }
        // "-1" is the local id messageFromJson gives server messages that carry none, so a message
        // like that also gets a fresh UUID. The callback map and the ack lookup both depend on a
        // unique local id.
        if (TextUtils.isEmpty(message.getLocalId()) || "-1".equals(message.getLocalId())) {
            message.setLocalId(UUID.randomUUID().toString());
        }
        if (TextUtils.isEmpty(message.getSenderJId())) {
            message.setSenderJId(IMLoginManager.instance().currentAccount());
        }
        // A single timestamp is used for both sent and received times, so a new outgoing message
        // sorts by the moment it was sent.
        long now = ChatDateUtil.getCurrentCalendar().getTimeInMillis();
        if (message.getSentTime() == 0) {
            message.setSentTime(now);
        }
        if (message.getReceivedTime() == 0) {
            message.setReceivedTime(now);
        }
        message.setMessageDirection(MessageDirection.SEND);
        message.setSendStatus(MessageSendStatus.SENDING);
        if (message.getReceivedStatus() == null) {
            // Outgoing messages count as read and played unless the caller already set these
            // statuses. This keeps them out of unread counts.
            message.setReceivedStatus(MessageReceivedStatus.READ);
        }
        if (message.getPlayStatus() == null) {
            message.setPlayStatus(MessagePlayStatus.PLAY);
        }
        if (callBack != null) {
            // The callback is registered before the send starts, so an ack that arrives quickly
            // can still find it.
            sendCallBacks.put(message.getLocalId(), callBack);
        }
        // The conversation is moved up before the network send, so the chat list shows the message
        // right away, even if the send later fails.
        touchConversation(message);

        IMSendMessageManager sender = IMSendMessageManager.instance();
        // Image, audio and file content go to dedicated send paths along with the callback. Only
        // other content is inserted into the store here and gets the immediate SENDING callback
        // before it goes over the TCP pipe.
        if (message.getContent() instanceof IMImageMessage) {
            sender.sendImageMessage(message, callBack);
        } else if (message.getContent() instanceof IMAudioMessage) {
            sender.sendAudioMessage(message, callBack);
        } else if (message.getContent() instanceof IMFileMessage) {
            sender.sendFileMessage(message, callBack);
        } else {
            CTChatMessageDbStore.instance().insertMessage(message);
            if (callBack != null) {
                callBack.onSent(message, MessageSendStatus.SENDING, "sending...");
            }
            sender.sendMessageWithTcpPipe(message, callBack);
        }
    }

    @Override
    public void sendTypingStatus(int status, String userId) {
        IMSendMessageManager.instance().sendTypingMessageToUserId(userId, status);
    }

    /** The server's answer to a message sent over XMPP (sent with its server id, failed or timed out). */
    public void triggerSendMessageAckEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        // The three values are server message id, sent time and status value. Example: a SENT ack
        // with id "m1" at 1000 writes ["m1","1000",SENT]; a failure writes ["","",ERROR].
        List<String> status = new ArrayList<>();
        boolean sent = message.getSendStatus() == MessageSendStatus.SENT;
        status.add(sent ? message.getMessageId() : "");
        status.add(sent ? String.valueOf(message.getSentTime()) : "");
        status.add(String.valueOf(sent ? MessageStatus.SENT.getValue() : MessageStatus.ERROR.getValue()));
        CTChatMessageDbStore.instance().updateRecordForConversationId(message.getPartnerJId(), message.getLocalId(), status);
        // Removing by local id pairs the ack with the callback sendMessage stored; a second ack
        // for the same message finds nothing.
        IMSendMessageCallBack callBack = sendCallBacks.remove(message.getLocalId());
        if (callBack != null) {
            callBack.onSent(message, message.getSendStatus(), message.getLocalId());
        }
        // Only a successful send moves the conversation up again, this time with the ack's times.
        if (sent) {
            touchConversation(message);
        }
    }

    // receiving

    private static boolean isReceipt(IMMessage message) {
        if (!(message.getContent() instanceof IMSystemMessage)) {
            return false;
        }
        MessageType type = ((IMSystemMessage) message.getContent()).getType();
        // These three system-message types count as read receipts, not as chat content.
        return type == MessageType.MAM_READ || type == MessageType.MUC_READ || type == MessageType.MAM_RECEIPT;
    }

    public void triggerMessageReceiveEvent(IMMessage message) {
        if (message == null) {
            return;
        }
        if (isReceipt(message)) {
            String messageId = "";
            long time = message.getSentTime();
            try {
                JSONObject body = new JSONObject(((IMSystemMessage) message.getContent()).getContent());
                // "messageId" is tried first and "msgid" is the fallback; the time falls back to
                // the receipt's sent time.
                messageId = body.optString("messageId", body.optString("msgid", ""));
                time = body.optLong("time", time);
            } catch (Exception ignored) {
                // a receipt without a body: the whole conversation up to now is read
            }
            // Messages to the partner up to the receipt time are marked as read. Returning
            // afterwards keeps receipts out of the message store and out of onReceiveMessage.
            CTChatMessageDbStore.instance().markReadByPartner(message.getPartnerJId(), time);
            for (IMChatManagerListener listener : listenersOf(message.getPartnerJId())) {
                listener.onReceiveMessageReceipt(message.getPartnerJId(), messageId, time);
            }
            return;
        }
        CTChatMessageDbStore.instance().insertMessage(message);
        touchConversation(message);
        // Listeners receive a list of one, as the interface takes a batch.
        List<IMMessage> messages = new ArrayList<>();
        messages.add(message);
        for (IMChatManagerListener listener : listenersOf(message.getPartnerJId())) {
            listener.onReceiveMessage(messages);
        }
        if (ctx != null) {
            Intent intent = new Intent(IMSDKConfig.ACTION_CHAT_MESSAGE);
            // setPackage limits the broadcast to this app's own package.
            intent.setPackage(ctx.getPackageName());
            intent.putExtra("message", message);
            ctx.sendBroadcast(intent);
        }
    }

    public void triggerTypingMessageReceiveEvent(int status, String from, IMMessage message) {
        // The typing user comes from the message's sender when there is a message, and otherwise
        // from the from id. Listeners are looked up by from.
        String userId = message != null ? message.getSenderJId() : from;
        for (IMChatManagerListener listener : listenersOf(from)) {
            listener.onReceiveTypingMessage(status, from, userId);
        }
    }

    public void triggerMessageRevoke(IMRevokeMessageNotification notification) {
        if (notification == null || notification.sourceMessage == null) {
            return;
        }
        IMMessage source = notification.sourceMessage;
        // The revoked message is found by partner and server message id, and its extend status is
        // set to OTHERREVOKE before listeners are told.
        CTChatMessageDbStore.instance().updateLocalMesssageExtendStatusForConversationAndMsgId(
                source.getPartnerJId(), source.getMessageId(), MessageStatus.OTHERREVOKE.getValue());
        for (IMChatManagerListener listener : listenersOf(source.getPartnerJId())) {
            listener.onRecvRevokeMessageNotification(notification);
        }
    }

    /** Stores the conversation of a message (new or moved up) and tells conversation listeners. */
    private void touchConversation(IMMessage message) {
        // Messages with no partner, or of the NORMAL conversation type, never create or move a
        // conversation.
        if (TextUtils.isEmpty(message.getPartnerJId()) || message.getConversationType() == ConversationType.NORMAL) {
            return;
        }
        IMConversation conversation = new IMConversation();
        conversation.setPartnerId(message.getPartnerJId());
        conversation.setType(message.getConversationType() == ConversationType.GROUP_CHAT ? "groupchat" : "chat");
        try {
            if (!TextUtils.isEmpty(message.getBizType())) {
                conversation.setBizType(Integer.parseInt(message.getBizType()));
            }
        } catch (NumberFormatException ignored) {
            // a business type that is no number is not kept on the conversation
        }
        // Received time sets the conversation's activity time. The conversation manager keeps its
        // block flag and notifies listeners.
        IMConversationManager.instance().updateConversationForMessage(conversation, message.getReceivedTime());
    }

}
