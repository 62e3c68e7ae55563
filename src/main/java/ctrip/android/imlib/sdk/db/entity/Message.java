/*
 * Plain mutable holder for one stored chat message: ids, conversation and sender, the message body
 * kept as wire text with its wire type, and int fields holding status values, plus the sent,
 * received and read times. Nothing here converts or checks values, so the status ints and the
 * string type and body are exactly what the caller set.
 */
package ctrip.android.imlib.sdk.db.entity;

/**
 * A stored chat message; its body is kept as the wire text with its type, as sent over XMPP.
 */
public class Message {
    /** row id */
    private Long id;
    /** id given on this device */
    private String localId;
    /** server message id */
    private String messageID;
    /** partner jid (user or group) */
    private String conversationId;
    /** sender */
    private String senderJId;
    /** thread */
    private String threadId;
    /** business type */
    private String bizType;
    /** extra data */
    private String extend;
    /** ConversationType value */
    private int conversationType;
    /** MessageDirection value */
    private int direction;
    /** MessageSendStatus value */
    private int sendStatus;
    /** MessageReceivedStatus value */
    private int receivedStatus;
    /** MessagePlayStatus value */
    private int playStatus;
    /** sent time */
    private long sentTime;
    /** received time, the order of the chat */
    private long receivedTime;
    /** wire type number */
    private String msgType;
    /** wire body */
    private String msgBody;
    /** 1 once deleted or revoked */
    private int removed;
    /** MessageStatus value (sending, sent, error, revoked...) */
    private int localExtendStatus;
    /** when the partner read it */
    private long receiptTime;

    /**
     * Every field starts at its Java default: strings null, ints and times 0, id null.
     */
    public Message() {
    }

    /**
     * Null until a row id is assigned.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The id given on this device, distinct from the server's messageID below; either may be null
     * until set.
     */
    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getSenderJId() {
        return senderJId;
    }

    public void setSenderJId(String senderJId) {
        this.senderJId = senderJId;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /**
     * A String here, whereas Conversation and UserInfo hold their business type as an int.
     */
    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Holds the int value of a ConversationType; the setter does not check that the value is a
     * valid one.
     */
    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Holds a MessageDirection value as a plain int.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * Per the field comment, this time rather than sentTime gives the order of the chat.
     */
    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * The wire type number is kept as text, together with msgBody in its wire form.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * Per the field comment, 1 marks a message that was deleted or revoked; a new object holds 0.
     */
    public int getRemoved() {
        return removed;
    }

    public void setRemoved(int removed) {
        this.removed = removed;
    }

    /**
     * Holds a MessageStatus value, separate from the sendStatus and receivedStatus ints above.
     */
    public int getLocalExtendStatus() {
        return localExtendStatus;
    }

    public void setLocalExtendStatus(int localExtendStatus) {
        this.localExtendStatus = localExtendStatus;
    }

    /**
     * Time the partner read the message; 0 until set.
     */
    public long getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(long receiptTime) {
        this.receiptTime = receiptTime;
    }

}
