/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack.packet;

/**
 * A message stanza of the fork: besides body and thread it carries the chat server's message type number,
 * business type, creation time, the sender's local id and a tip, as attributes (msgtype, biztype,
 * createtime, localid, tip); its types include the server's send results, delivery acks and typing.
 */
public class Message extends Stanza {

    public enum Type {
        normal, chat, groupchat, headline, error,
        /** a message sent to the server */
        send,
        /** the server's result for a message sent */
        send_result,
        /** the client's ack for a message received */
        notify_ack,
        /** typing state */
        input_state,
        /** group system message */
        sys_muc,
        /** single-chat system message */
        sys_mam;

        public static Type fromString(String string) {
            if (string == null) {
                return normal;
            }
            try {
                return Type.valueOf(string.toLowerCase(java.util.Locale.US));
            } catch (IllegalArgumentException e) {
                return normal;
            }
        }
    }

    /** When this message was handed to the connection (set by the sender, for timing). */
    public long messageSendTime;

    private Type type = Type.normal;
    private String body;
    private String thread;
    private String msgType;
    private String bizType;
    private String createTime;
    private String localId;
    private String tip;
    private String ts;

    public Message() {
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type == null ? Type.normal : type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getThreadId() {
        return thread;
    }

    public void setThreadId(String thread) {
        this.thread = thread;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /** The sender's local id (the stanza id when none was given). */
    public String getLocalId() {
        return localId != null ? localId : getStanzaId();
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    /** The server's time stamp of the message (attribute ts). */
    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public CharSequence toXML() {
        StringBuilder xml = new StringBuilder("<message");
        appendCommonAttributes(xml);
        xml.append(" type='").append(type.name()).append('\'');
        attribute(xml, "msgtype", msgType);
        attribute(xml, "biztype", bizType);
        attribute(xml, "createtime", createTime);
        attribute(xml, "localid", localId);
        attribute(xml, "tip", tip);
        attribute(xml, "ts", ts);
        xml.append('>');
        if (body != null) {
            xml.append("<body>").append(escape(body)).append("</body>");
        }
        if (thread != null) {
            xml.append("<thread>").append(escape(thread)).append("</thread>");
        }
        xml.append("</message>");
        return xml;
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        if (value != null) {
            xml.append(' ').append(name).append("='").append(escape(value)).append('\'');
        }
    }
}
