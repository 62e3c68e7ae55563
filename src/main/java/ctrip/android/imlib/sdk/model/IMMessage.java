package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;

/**
 * One chat message: who it is with (the partner jid: a user or a group), who sent it, its ids (the local id
 * given when it is made, the server's message id once sent), state, times and content. It travels in
 * broadcasts (the "message" extra), so it is Parcelable; its content goes as a Serializable.
 */
public class IMMessage implements Parcelable {
    private String id;
    private String localId;
    private String messageId;
    private String partnerJId;
    private String senderJId;
    private String threadId;
    private String bizType;
    private String extend;
    private ConversationType conversationType;
    private MessageDirection messageDirection;
    private MessageSendStatus sendStatus;
    private MessageReceivedStatus receivedStatus;
    private MessagePlayStatus playStatus;
    private long sentTime;
    private long receivedTime;
    private long httpInQueueTime;
    private long tcpSendTimeTime;
    private IMMessageContent content;

    public static IMMessage obtain(String partnerJId, ConversationType conversationType, IMMessageContent content) {
        IMMessage message = new IMMessage();
        message.partnerJId = partnerJId;
        message.conversationType = conversationType;
        message.content = content;
        return message;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getLocalId() { return localId; }
    public void setLocalId(String localId) { this.localId = localId; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String messageId) { this.messageId = messageId; }
    public String getPartnerJId() { return partnerJId; }
    public void setPartnerJId(String partnerJId) { this.partnerJId = partnerJId; }
    public String getSenderJId() { return senderJId; }
    public void setSenderJId(String senderJId) { this.senderJId = senderJId; }
    public String getThreadId() { return threadId; }
    public void setThreadId(String threadId) { this.threadId = threadId; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getExtend() { return extend; }
    public void setExtend(String extend) { this.extend = extend; }
    public ConversationType getConversationType() { return conversationType; }
    public void setConversationType(ConversationType conversationType) { this.conversationType = conversationType; }
    public MessageDirection getMessageDirection() { return messageDirection; }
    public void setMessageDirection(MessageDirection messageDirection) { this.messageDirection = messageDirection; }
    public MessageSendStatus getSendStatus() { return sendStatus; }
    public void setSendStatus(MessageSendStatus sendStatus) { this.sendStatus = sendStatus; }
    public MessageReceivedStatus getReceivedStatus() { return receivedStatus; }
    public void setReceivedStatus(MessageReceivedStatus receivedStatus) { this.receivedStatus = receivedStatus; }
    public MessagePlayStatus getPlayStatus() { return playStatus; }
    public void setPlayStatus(MessagePlayStatus playStatus) { this.playStatus = playStatus; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public long getReceivedTime() { return receivedTime; }
    public void setReceivedTime(long receivedTime) { this.receivedTime = receivedTime; }
    public long getHttpInQueueTime() { return httpInQueueTime; }
    public void setHttpInQueueTime(long httpInQueueTime) { this.httpInQueueTime = httpInQueueTime; }
    public long getTcpSendTimeTime() { return tcpSendTimeTime; }
    public void setTcpSendTimeTime(long tcpSendTimeTime) { this.tcpSendTimeTime = tcpSendTimeTime; }
    public IMMessageContent getContent() { return content; }
    public void setContent(IMMessageContent content) { this.content = content; }

    /** The same message: the same server message id, or (before the server gave one) the same local id. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IMMessage)) {
            return false;
        }
        IMMessage other = (IMMessage) obj;
        if (!TextUtils.isEmpty(messageId) && !"-1".equals(messageId) && TextUtils.equals(messageId, other.messageId)) {
            return true;
        }
        return !TextUtils.isEmpty(localId) && TextUtils.equals(localId, other.localId);
    }

    @Override
    public int hashCode() {
        // equals matches on either of two ids, so no field can feed the hash.
        return 0;
    }

    @Override
    public String toString() {
        return "IMMessage{localId=" + localId + ", messageId=" + messageId + ", partnerJId=" + partnerJId
                + ", senderJId=" + senderJId + ", direction=" + messageDirection + ", sendStatus=" + sendStatus
                + ", receivedStatus=" + receivedStatus + ", sentTime=" + sentTime + ", receivedTime=" + receivedTime
                + ", content=" + (content == null ? null : content.getClass().getSimpleName()) + "}";
    }

    public IMMessage() {
    }

    protected IMMessage(Parcel in) {
        id = in.readString();
        localId = in.readString();
        messageId = in.readString();
        partnerJId = in.readString();
        senderJId = in.readString();
        threadId = in.readString();
        bizType = in.readString();
        extend = in.readString();
        conversationType = (ConversationType) in.readSerializable();
        messageDirection = (MessageDirection) in.readSerializable();
        sendStatus = (MessageSendStatus) in.readSerializable();
        receivedStatus = (MessageReceivedStatus) in.readSerializable();
        playStatus = (MessagePlayStatus) in.readSerializable();
        sentTime = in.readLong();
        receivedTime = in.readLong();
        httpInQueueTime = in.readLong();
        tcpSendTimeTime = in.readLong();
        content = (IMMessageContent) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(localId);
        dest.writeString(messageId);
        dest.writeString(partnerJId);
        dest.writeString(senderJId);
        dest.writeString(threadId);
        dest.writeString(bizType);
        dest.writeString(extend);
        dest.writeSerializable(conversationType);
        dest.writeSerializable(messageDirection);
        dest.writeSerializable(sendStatus);
        dest.writeSerializable(receivedStatus);
        dest.writeSerializable(playStatus);
        dest.writeLong(sentTime);
        dest.writeLong(receivedTime);
        dest.writeLong(httpInQueueTime);
        dest.writeLong(tcpSendTimeTime);
        dest.writeSerializable(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMMessage> CREATOR = new Creator<IMMessage>() {
        @Override
        public IMMessage createFromParcel(Parcel in) {
            return new IMMessage(in);
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }
    };
}
