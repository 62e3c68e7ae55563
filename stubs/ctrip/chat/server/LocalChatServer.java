/*
 * Stands in for the chat server: a small XMPP server on 127.0.0.1 speaking the chat library's dialect
 * (message attributes msgtype, biztype, createtime, localid; send / send_result / notify_ack / input_state
 * types). It logs users in (any uid with a token), keeps conversations and messages in memory, answers each
 * sent message with its server id and time, passes messages on to the other side (a user, or a group's
 * members) and answers pings. Tests and the app's debug start use it through start() and its state methods.
 */
package ctrip.chat.server;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class LocalChatServer {

    /** A message the server keeps. */
    public static class StoredMessage {
        public String messageId;
        public String localId;
        public String fromUid;
        public String conversationId;
        public boolean group;
        public String msgType;
        public String bizType;
        public String body;
        public String threadId;
        public long createTime;
    }

    private final int port;
    private final String domain;
    private ServerSocket serverSocket;
    private volatile boolean running;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, List<Session>> online = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final Map<String, List<StoredMessage>> messages = new LinkedHashMap<>();

    public LocalChatServer(int port, String domain) {
        this.port = port;
        this.domain = domain;
    }

    public int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : port;
    }

    public synchronized void start() throws IOException {
        if (running) {
            return;
        }
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread acceptor = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = serverSocket.accept();
                    Session session = new Session(socket);
                    Thread reader = new Thread(session::run, "LocalChatServer session");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (!running) {
                        return;
                    }
                }
            }
        }, "LocalChatServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closed
        }
        for (List<Session> sessions : online.values()) {
            for (Session session : sessions) {
                session.close();
            }
        }
        online.clear();
    }

    // state

    /** Makes (or replaces) a group with its members' uids. */
    public void addGroup(String groupId, String... memberUids) {
        Set<String> members = new LinkedHashSet<>();
        for (String uid : memberUids) {
            members.add(uid.toLowerCase(Locale.US));
        }
        groups.put(groupId.toLowerCase(Locale.US), members);
    }

    /** The messages of a conversation (a group id, or the two uids of a single chat joined by "|"), oldest first. */
    public synchronized List<StoredMessage> messages(String conversationId) {
        List<StoredMessage> list = messages.get(conversationId.toLowerCase(Locale.US));
        return list == null ? new ArrayList<StoredMessage>() : new ArrayList<>(list);
    }

    /** Whether a user is connected and logged in. */
    public boolean isOnline(String uid) {
        List<Session> sessions = online.get(uid.toLowerCase(Locale.US));
        return sessions != null && !sessions.isEmpty();
    }

    /** A message from someone (e.g. a guest) into a group or to a user, stored and passed on; returns it. */
    public StoredMessage post(String fromUid, String toId, boolean group, String msgType, String body, String bizType) {
        StoredMessage message = new StoredMessage();
        message.messageId = String.valueOf(ids.incrementAndGet());
        message.fromUid = fromUid;
        message.conversationId = group ? toId : pairKey(fromUid, toId);
        message.group = group;
        message.msgType = msgType;
        message.body = body;
        message.bizType = bizType;
        message.createTime = System.currentTimeMillis();
        store(message);
        deliver(message, toId);
        return message;
    }

    private static String pairKey(String a, String b) {
        String x = a.toLowerCase(Locale.US);
        String y = b.toLowerCase(Locale.US);
        return x.compareTo(y) <= 0 ? x + "|" + y : y + "|" + x;
    }

    private synchronized void store(StoredMessage message) {
        String key = message.conversationId.toLowerCase(Locale.US);
        List<StoredMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
    }

    private void deliver(StoredMessage message, String toId) {
        if (message.group) {
            Set<String> members = groups.get(toId.toLowerCase(Locale.US));
            if (members == null) {
                return;
            }
            String from = toId + "@muc." + domain + "/" + message.fromUid;
            for (String member : members) {
                if (!member.equalsIgnoreCase(message.fromUid)) {
                    sendTo(member, messageXml(message, from, member + "@" + domain, "groupchat"));
                }
            }
        } else {
            sendTo(toId, messageXml(message, message.fromUid + "@" + domain + "/server", toId + "@" + domain, "chat"));
        }
    }

    private String messageXml(StoredMessage message, String from, String to, String type) {
        StringBuilder xml = new StringBuilder("<message id='").append(esc(message.messageId)).append("' from='")
                .append(esc(from)).append("' to='").append(esc(to)).append("' type='").append(type).append('\'');
        attr(xml, "msgtype", message.msgType);
        attr(xml, "biztype", message.bizType);
        attr(xml, "createtime", String.valueOf(message.createTime));
        attr(xml, "localid", message.localId);
        xml.append("><body>").append(esc(message.body)).append("</body>");
        if (message.threadId != null) {
            xml.append("<thread>").append(esc(message.threadId)).append("</thread>");
        }
        return xml.append("</message>").toString();
    }

    private void sendTo(String uid, String xml) {
        List<Session> sessions = online.get(uid.toLowerCase(Locale.US));
        if (sessions != null) {
            for (Session session : sessions) {
                session.write(xml);
            }
        }
    }

    private static void attr(StringBuilder xml, String name, String value) {
        if (value != null) {
            xml.append(' ').append(name).append("='").append(esc(value)).append('\'');
        }
    }

    private static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    private static String localPart(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at > 0 ? jid.substring(0, at) : jid;
    }

    /** One client connection. */
    private class Session {
        private final Socket socket;
        private Writer writer;
        private String uid;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(String xml) {
            try {
                writer.write(xml);
                writer.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closed
            }
            if (uid != null) {
                List<Session> sessions = online.get(uid);
                if (sessions != null) {
                    sessions.remove(this);
                }
            }
        }

        private XmlPullParser newParser() throws Exception {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(socket.getInputStream(), "UTF-8");
            return parser;
        }

        private void openStream(XmlPullParser parser, boolean authenticated) throws Exception {
            int event = parser.getEventType();
            while (!(event == XmlPullParser.START_TAG && "stream".equals(parser.getName()))) {
                event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("closed");
                }
            }
            String features = authenticated
                    ? "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                    : "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>";
            write("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' from='"
                    + esc(domain) + "' id='" + ids.incrementAndGet() + "' version='1.0'><stream:features>" + features + "</stream:features>");
        }

        private String text(XmlPullParser parser) throws Exception {
            StringBuilder out = new StringBuilder();
            int depth = parser.getDepth();
            int event = parser.next();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (event == XmlPullParser.TEXT) {
                    out.append(parser.getText());
                }
                event = parser.next();
            }
            return out.toString();
        }

        void run() {
            try {
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                XmlPullParser parser = newParser();
                openStream(parser, false);
                while (true) {
                    int event = parser.next();
                    if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                        break;
                    }
                    if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                        continue;
                    }
                    String name = parser.getName();
                    if ("auth".equals(name)) {
                        String[] parts = new String(Base64.getDecoder().decode(text(parser).trim()), StandardCharsets.UTF_8).split("\0", -1);
                        String user = parts.length > 1 ? parts[1] : "";
                        String token = parts.length > 2 ? parts[2] : "";
                        if (user.isEmpty() || token.isEmpty()) {
                            write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                            continue;
                        }
                        uid = user.toLowerCase(Locale.US);
                        write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                        parser = newParser();
                        openStream(parser, true);
                    } else if ("iq".equals(name)) {
                        String id = parser.getAttributeValue(null, "id");
                        String type = parser.getAttributeValue(null, "type");
                        String body = text(parser);
                        if ("set".equals(type) || "get".equals(type)) {
                            String result = "<iq type='result' id='" + esc(id) + "'>";
                            if ("set".equals(type) && uid != null) {
                                result += "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + esc(uid + "@" + domain) + "</jid></bind>";
                            }
                            write(result + "</iq>");
                        }
                    } else if ("presence".equals(name)) {
                        String type = parser.getAttributeValue(null, "type");
                        text(parser);
                        if (uid != null) {
                            List<Session> sessions = online.get(uid);
                            if (sessions == null) {
                                sessions = new CopyOnWriteArrayList<>();
                                online.put(uid, sessions);
                            }
                            if ("unavailable".equals(type)) {
                                sessions.remove(this);
                            } else if (!sessions.contains(this)) {
                                sessions.add(this);
                            }
                        }
                    } else if ("message".equals(name)) {
                        handleMessage(parser);
                    } else {
                        text(parser);
                    }
                }
            } catch (Exception ignored) {
                // connection gone
            } finally {
                close();
            }
        }

        private void handleMessage(XmlPullParser parser) throws Exception {
            String id = parser.getAttributeValue(null, "id");
            String type = parser.getAttributeValue(null, "type");
            String to = parser.getAttributeValue(null, "to");
            String body = null;
            int depth = parser.getDepth();
            int event = parser.next();
            while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
                if (event == XmlPullParser.START_TAG && "body".equals(parser.getName())) {
                    body = parser.nextText();
                }
                event = parser.next();
            }
            if (uid == null || to == null) {
                return;
            }
            boolean group = to.contains("@muc.");
            String target = localPart(to);
            if ("send".equals(type)) {
                JSONObject json = new JSONObject(body == null ? "{}" : body);
                StoredMessage message = new StoredMessage();
                message.messageId = String.valueOf(ids.incrementAndGet());
                message.localId = json.optString("localid", id);
                message.fromUid = uid;
                message.group = group || "groupchat".equals(json.optString("chattype"));
                message.conversationId = message.group ? target : pairKey(uid, target);
                message.msgType = json.optString("msgtype", "0");
                message.bizType = json.optString("biztype", "");
                message.body = json.optString("msg", "");
                message.threadId = json.optString("threadid", null);
                message.createTime = System.currentTimeMillis();
                store(message);
                JSONObject result = new JSONObject();
                result.put("chattype", message.group ? "groupchat" : "chat");
                result.put("error", 0);
                result.put("tid", message.messageId);
                result.put("create_time", String.valueOf(message.createTime));
                write("<message id='" + esc(id) + "' from='" + esc(domain) + "' to='" + esc(uid + "@" + domain)
                        + "' type='send_result'><body>" + esc(result.toString()) + "</body></message>");
                deliver(message, target);
            } else if ("input_state".equals(type)) {
                sendTo(target, "<message id='" + esc(id) + "' from='" + esc(uid + "@" + domain + "/client") + "' to='"
                        + esc(target + "@" + domain) + "' type='input_state'><body>" + esc(body) + "</body></message>");
            }
        }
    }
}
