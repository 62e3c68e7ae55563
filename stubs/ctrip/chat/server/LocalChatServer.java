/*
 * Stands in for the chat server: a small XMPP server on 127.0.0.1 speaking the chat library's dialect
 * (message attributes msgtype, biztype, createtime, localid; send / send_result / notify_ack / input_state
 * types). It logs users in (any uid with a token), keeps conversations and messages in memory, answers each
 * sent message with its server id and time, passes messages on to the other side (a user, or a group's
 * members) and answers pings. On the same port it answers the chat library's HTTP service calls (JSON posts,
 * "ResponseStatus" Ack Success): conversations, messages, users, contacts, groups, members, read reports,
 * removal, muting, quitting, nick, contacts' memo names, partners' online status, read reports and the HTTP send of a message, and the app's chat calls
 * (host chat account, open guest sessions, finished sessions, a conversation's messages, contacting a guest, the
 * host's nick), the customer-service robot chats (start, questions answered from the robot's list, transfer to an
 * agent, closing the work sheet), and keeps uploaded pictures, voice and files (served back at /files/<name>); the
 * caller is known by the token it logged in with (or the uid in the request head). It is started with start() (e.g. by tests);
 * its state methods set up and inspect groups, users, messages, finished sessions, memo names and read state, and drop a
 * user's connections (as a network loss would).
 */
package ctrip.chat.server;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

/**
 * Unlike a standard XMPP server it keeps no roster and no offline queue. A roster query gets an
 * empty result, and a message for a user with no connection is never pushed later. Contacts,
 * conversations and missed messages come back only through the HTTP calls.
 */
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
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> muted = new ConcurrentHashMap<>();
    private final Set<String> finished = ConcurrentHashMap.newKeySet();
    private final Map<String, String> memoNames = new ConcurrentHashMap<>();
    private final Map<String, Long> readUpTo = new ConcurrentHashMap<>();
    private final Map<String, String> guestChats = new ConcurrentHashMap<>();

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

    /** Sets a user's nick and avatar (what the HTTP user calls answer). */
    public void setUser(String uid, String nick, String avatar) {
        JSONObject user = new JSONObject();
        try {
            user.put("uid", uid);
            user.put("nick", nick);
            user.put("avatar", avatar == null ? "" : avatar);
        } catch (Exception ignored) {
            // plain strings always fit
        }
        users.put(uid.toLowerCase(Locale.US), user);
    }

    /** A user's nick (the uid when none was set). */
    public String nickOf(String uid) {
        JSONObject user = users.get(uid.toLowerCase(Locale.US));
        return user == null ? uid : user.optString("nick", uid);
    }

    /** The members' uids of a group (empty when there is none). */
    public Set<String> members(String groupId) {
        Set<String> members = groups.get(groupId.toLowerCase(Locale.US));
        return members == null ? new LinkedHashSet<String>() : new LinkedHashSet<>(members);
    }

    /** The memo name a user gave a contact ("" when none). */
    public String memoNameOf(String ownerUid, String contactUid) {
        String memo = memoNames.get(ownerUid.toLowerCase(Locale.US) + "|" + contactUid.toLowerCase(Locale.US));
        return memo == null ? "" : memo;
    }

    /** Up to which message time a user has read a conversation (0 when never). */
    public long readUpTo(String uid, String conversationId) {
        Long time = readUpTo.get(uid.toLowerCase(Locale.US) + "|" + conversationId.toLowerCase(Locale.US));
        return time == null ? 0 : time;
    }

    /** Ends a guest session: its group leaves the open sessions and joins the finished ones. */
    public void finishSession(String groupId) {
        finished.add(groupId.toLowerCase(Locale.US));
    }

    /** Drops a user's connections from the server side (as a network loss would). */
    public void dropConnections(String uid) {
        List<Session> sessions = online.remove(uid.toLowerCase(Locale.US));
        if (sessions != null) {
            for (Session session : sessions) {
                session.close();
            }
        }
    }

    /** Whether a user is connected and logged in. */
    public boolean isOnline(String uid) {
        List<Session> sessions = online.get(uid.toLowerCase(Locale.US));
        return sessions != null && !sessions.isEmpty();
    }

    /** A message from someone (e.g. a guest) into a group or to a user, stored and passed on; returns it. */
    public StoredMessage post(String fromUid, String toId, boolean group, String msgType, String body, String bizType) {
        return post(fromUid, toId, group, msgType, body, bizType, null, null);
    }

    /** As post, in a thread and with the sender's local id (each may be null). */
    private StoredMessage post(String fromUid, String toId, boolean group, String msgType, String body, String bizType,
                               String threadId, String localId) {
        StoredMessage message = new StoredMessage();
        message.messageId = String.valueOf(ids.incrementAndGet());
        message.localId = localId;
        message.fromUid = fromUid;
        message.conversationId = group ? toId : pairKey(fromUid, toId);
        message.group = group;
        message.msgType = msgType;
        message.body = body;
        message.bizType = bizType;
        message.threadId = threadId;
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
                // A standard multi-user chat room also reflects each groupchat message back to its
                // sender; here the sender is skipped. The sender learns the message's server id
                // only from the send_result stanza or the HTTP answer.
                if (!member.equalsIgnoreCase(message.fromUid)) {
                    sendTo(member, messageXml(message, from, member + "@" + domain, "groupchat"));
                }
            }
        } else {
            // A single-chat message is stamped as coming from the sender's uid with the fixed
            // resource "server". A standard server stamps the resource of the connection the
            // sender used.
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

    private JSONObject messageJson(StoredMessage message) throws Exception {
        return new JSONObject().put("msgId", message.messageId).put("localId", message.localId == null ? "" : message.localId)
                .put("from", message.fromUid).put("partnerJid", message.group ? message.conversationId : null)
                .put("chatType", message.group ? "groupchat" : "chat").put("msgType", message.msgType)
                .put("body", message.body).put("createTime", message.createTime)
                .put("threadId", message.threadId == null ? "" : message.threadId).put("bizType", message.bizType == null ? "" : message.bizType);
    }

    private JSONObject messageJsonFor(StoredMessage message, String caller) throws Exception {
        JSONObject json = messageJson(message);
        json.put("isRead", caller != null && message.createTime <= readUpTo(caller, message.conversationId));
        if (!message.group) {
            String[] pair = message.conversationId.split("\\|");
            json.put("partnerJid", pair[0].equalsIgnoreCase(caller) ? pair[1] : pair[0]);
        }
        return json;
    }

    /** The conversation keys a user takes part in, and the partner id each shows as. */
    private synchronized Map<String, String> conversationsOf(String caller) {
        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            if (group.getValue().contains(caller)) {
                result.put(group.getKey(), group.getKey());
            }
        }
        for (String key : messages.keySet()) {
            if (key.contains("|")) {
                String[] pair = key.split("\\|");
                if (pair[0].equals(caller)) {
                    result.put(key, pair[1]);
                } else if (pair[1].equals(caller)) {
                    result.put(key, pair[0]);
                }
            }
        }
        return result;
    }

    private String conversationKey(String caller, String partnerId) {
        String partner = partnerId == null ? "" : partnerId.toLowerCase(Locale.US);
        return groups.containsKey(partner) || caller == null ? partner : pairKey(caller, partner);
    }

    private long lastTime(String conversationKey) {
        List<StoredMessage> stored = messages(conversationKey);
        return stored.isEmpty() ? 0 : stored.get(stored.size() - 1).createTime;
    }

    private JSONObject userJson(String uid) throws Exception {
        JSONObject user = users.get(uid.toLowerCase(Locale.US));
        return user != null ? new JSONObject(user.toString()) : new JSONObject().put("uid", uid).put("nick", uid).put("avatar", "");
    }

    JSONObject answer(String operation, JSONObject request, String caller) throws Exception {
        JSONObject answer = new JSONObject();
        String partnerId = request.optString("partnerId", request.optString("partnerJid", ""));
        JSONObject aiAnswer = answerAIChat(operation, request, caller);
        if (aiAnswer != null) {
            return aiAnswer;
        }
        switch (operation) {
            case "getLatestConversation": {
                JSONArray list = new JSONArray();
                if (caller != null) {
                    for (Map.Entry<String, String> entry : conversationsOf(caller).entrySet()) {
                        if (!partnerId.isEmpty() && !entry.getValue().equalsIgnoreCase(partnerId)) {
                            continue;
                        }
                        boolean group = groups.containsKey(entry.getKey());
                        List<StoredMessage> stored = messages(entry.getKey());
                        JSONArray latest = new JSONArray();
                        if (!stored.isEmpty()) {
                            latest.put(messageJsonFor(stored.get(stored.size() - 1), caller));
                        }
                        Set<String> mutedBy = muted.get(caller);
                        list.put(new JSONObject().put("partnerId", entry.getValue()).put("type", group ? "groupchat" : "chat")
                                .put("title", group ? entry.getValue() : userJson(entry.getValue()).optString("nick"))
                                .put("isBlock", mutedBy != null && mutedBy.contains(entry.getValue().toLowerCase(Locale.US)))
                                .put("lastActivityTime", stored.isEmpty() ? 0 : stored.get(stored.size() - 1).createTime)
                                .put("messages", latest));
                    }
                }
                answer.put("conversations", list);
                break;
            }
            case "getLatestMessageInBulk":
            case "getGroupMessagesByGidSentUid": {
                int count = request.optInt("count", 20);
                long before = request.optLong("before", 0);
                List<StoredMessage> stored = messages(conversationKey(caller, partnerId));
                JSONArray list = new JSONArray();
                List<StoredMessage> page = new ArrayList<>();
                for (StoredMessage message : stored) {
                    if (before <= 0 || message.createTime < before) {
                        page.add(message);
                    }
                }
                for (StoredMessage message : page.subList(Math.max(0, page.size() - count), page.size())) {
                    list.put(messageJsonFor(message, caller));
                }
                answer.put("messages", list);
                break;
            }
            case "getPartnerInfo":
                answer.put("user", userJson(request.optString("uid")));
                break;
            case "viewContacts": {
                JSONObject user = userJson(request.optString("uid"));
                answer.put("user", user);
                if (caller != null) {
                    answer.put("contact", new JSONObject(user.toString()).put("memoName", memoNameOf(caller, request.optString("uid"))));
                }
                break;
            }
            case "getPartnerDetail": {
                String groupId = request.optString("groupId");
                Set<String> members = groups.get(groupId.toLowerCase(Locale.US));
                if (members == null) {
                    answer.put("error", "no such group");
                } else {
                    answer.put("group", new JSONObject().put("groupId", groupId).put("name", groupId).put("memberCount", members.size()));
                }
                break;
            }
            case "getGroupMembersEn": {
                Set<String> members = groups.get(request.optString("groupId").toLowerCase(Locale.US));
                JSONArray list = new JSONArray();
                if (members != null) {
                    for (String member : members) {
                        JSONObject user = userJson(member);
                        list.put(new JSONObject().put("uid", member).put("nick", user.optString("nick")).put("userName", user.optString("nick"))
                                .put("avatar", user.optString("avatar")).put("role", 0).put("kickState", 1));
                    }
                }
                answer.put("members", list);
                break;
            }
            case "updateMsgBlockConfig":
                if (caller != null) {
                    Set<String> mutedBy = muted.get(caller);
                    if (mutedBy == null) {
                        mutedBy = new LinkedHashSet<>();
                        muted.put(caller, mutedBy);
                    }
                    if (request.optBoolean("isBlock")) {
                        mutedBy.add(partnerId.toLowerCase(Locale.US));
                    } else {
                        mutedBy.remove(partnerId.toLowerCase(Locale.US));
                    }
                }
                break;
            case "quitGroup": {
                Set<String> members = groups.get(request.optString("groupId").toLowerCase(Locale.US));
                if (members != null && caller != null) {
                    members.remove(caller);
                }
                break;
            }
            case "sendMessage": {
                if (caller == null) {
                    answer.put("status", new JSONObject().put("code", 1).put("msg", "not logged in"));
                    break;
                }
                StoredMessage message = post(caller, request.optString("partnerJid"), "groupchat".equals(request.optString("type")),
                        String.valueOf(request.optInt("msgType", 0)), request.optString("messageBody"),
                        String.valueOf(request.optInt("biztype", 0)), request.optString("threadId", null), request.optString("localId"));
                answer.put("status", new JSONObject().put("code", 0)).put("msgId", message.messageId)
                        .put("msgCreateTime", String.valueOf(message.createTime));
                break;
            }
            case "getChatPartnerStatus": {
                // each conversation of the caller: online when someone else in it is connected
                JSONArray statuses = new JSONArray();
                if (caller != null) {
                    for (Map.Entry<String, String> entry : conversationsOf(caller).entrySet()) {
                        boolean group = groups.containsKey(entry.getKey());
                        boolean online = false;
                        for (String member : group ? groups.get(entry.getKey()) : java.util.Collections.singleton(entry.getValue())) {
                            online |= !member.equals(caller) && isOnline(member);
                        }
                        statuses.put(new JSONObject().put("partnerId", entry.getValue()).put("status",
                                new JSONObject().put("status", online ? "online" : "offline").put("identity", group ? "group" : "user")));
                    }
                }
                answer.put("statusList", statuses);
                break;
            }
            case "getHotelStaffStatusInfo":
                if (caller != null) {
                    answer.put("hotelStaffStatusInfo", new JSONObject().put("uid", caller)
                            .put("nickName", userJson(caller).optString("nick")).put("status", isOnline(caller) ? "online" : "offline"));
                }
                break;
            case "getImSessionList": {
                JSONArray sessions = new JSONArray();
                if (caller != null) {
                    // newest last message first (the Message tab's row of a kind shows the first session of that kind)
                    List<Map.Entry<String, Set<String>>> open = new ArrayList<>(groups.entrySet());
                    open.sort((a, b) -> Long.compare(lastTime(b.getKey()), lastTime(a.getKey())));
                    for (Map.Entry<String, Set<String>> group : open) {
                        if (!group.getValue().contains(caller) || finished.contains(group.getKey())) {
                            continue;
                        }
                        String customer = null;
                        for (String member : group.getValue()) {
                            if (!member.equals(caller)) {
                                customer = member;
                                break;
                            }
                        }
                        List<StoredMessage> stored = messages(group.getKey());
                        String biz = stored.isEmpty() || stored.get(stored.size() - 1).bizType == null ? "1357" : stored.get(stored.size() - 1).bizType;
                        sessions.put(new JSONObject().put("groupId", group.getKey()).put("customerUid", customer)
                                .put("bizType", biz).put("sessionId", group.getKey()));
                    }
                }
                answer.put("sessionInfos", sessions);
                break;
            }
            case "getImSessionHistoryList": {
                // the caller's finished sessions (numeric group ids), newest last message first, a page at a time
                List<String> mine = new ArrayList<>();
                for (String groupId : finished) {
                    Set<String> members = groups.get(groupId);
                    if (caller != null && members != null && members.contains(caller) && groupId.matches("\\d+")) {
                        mine.add(groupId);
                    }
                }
                mine.sort((a, b) -> Long.compare(lastTime(b), lastTime(a)));
                int size = Math.max(1, request.optInt("pageSize", 20));
                int from = Math.max(0, request.optInt("pageIndex", 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (String groupId : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                    String customer = "";
                    for (String member : groups.get(groupId)) {
                        if (!member.equals(caller)) {
                            customer = member;
                        }
                    }
                    List<StoredMessage> stored = messages(groupId);
                    String biz = stored.isEmpty() || stored.get(stored.size() - 1).bizType == null ? "1357" : stored.get(stored.size() - 1).bizType;
                    page.put(new JSONObject().put("groupId", Long.parseLong(groupId)).put("bizType", Integer.parseInt(biz))
                            .put("sessionId", groupId).put("worksheetId", "").put("customerUid", customer));
                }
                answer.put("vendorHistoryConversationInfoList", page);
                break;
            }
            case "getImPlusMessages": {
                JSONArray list = new JSONArray();
                for (StoredMessage message : messages(request.optString("groupId"))) {
                    list.put(new JSONObject().put("msgId", message.messageId).put("localId", message.localId == null ? "" : message.localId)
                            .put("fromUid", message.fromUid).put("partnerJid", message.conversationId)
                            .put("chatType", message.group ? "groupchat" : "chat").put("msgType", Integer.parseInt(message.msgType))
                            .put("body", message.body).put("createTime", message.createTime)
                            .put("threadId", message.threadId == null ? "" : message.threadId).put("bizType", message.bizType == null ? "" : message.bizType));
                }
                answer.put("rangeMessage", new JSONObject().put("messages", list));
                break;
            }
            case "postImContactGuestV2": {
                String guest = request.optString("customerUid").toLowerCase(Locale.US);
                if (caller == null || guest.isEmpty()) {
                    answer.put("code", "2001").put("msg", "no host or guest");
                    break;
                }
                // the host's chat with the guest: a numeric group id (the chat page reads it as a number), one per guest
                String groupId = guestChats.computeIfAbsent(caller + "|" + guest, key -> String.valueOf(ids.incrementAndGet()));
                addGroup(groupId, caller, guest);
                answer.put("code", "1001").put("groupId", groupId).put("msg", "");
                break;
            }
            case "APPChangeMemberInfoToUserCenter":
                if (caller != null) {
                    JSONObject user = userJson(caller);
                    setUser(caller, request.optString("nickname", user.optString("nick")), user.optString("avatar"));
                }
                break;
            case "putAdviceOfReadByMsgId":
                if (caller != null) {
                    String key = caller + "|" + conversationKey(caller, partnerId);
                    readUpTo.put(key, Math.max(readUpTo.containsKey(key) ? readUpTo.get(key) : 0, request.optLong("time", 0)));
                }
                break;
            case "removeMessage":
            case "RemoveConversation":
            case "updateContacts":
                if (caller != null) {
                    memoNames.put(caller + "|" + request.optString("uid").toLowerCase(Locale.US), request.optString("memoName"));
                }
                break;
            case "updateGroupConfig":
                break;
            default:
                answer.put("error", "unknown operation " + operation);
        }
        return answer;
    }

    // uploads: the chat library's file uploader posts pictures, voice and files (multipart fields channel, public,
    // file) to /image/v1/api/ or /voice/v1/api/; each file is kept here and served back on GET /files/<name>

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    private static final java.util.regex.Pattern PART_NAME = java.util.regex.Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final java.util.regex.Pattern PART_FILE_NAME = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"");
    private static final java.util.regex.Pattern PART_TYPE = java.util.regex.Pattern.compile("(?i)content-type: *([^\r\n]+)");

    /** The bytes of an uploaded file, by the name its url ends with (null when none was uploaded by that name). */
    public byte[] file(String name) {
        return files.get(name);
    }

    private static boolean isFilePath(String path) {
        return path.startsWith("/image/v1/api/") || path.startsWith("/voice/v1/api/") || path.startsWith("/files/");
    }

    /** Keeps the "file" part of a multipart post and answers its url, or answers the GET of a kept file. */
    private void answerFile(String path, byte[] body, int length, OutputStream out) throws Exception {
        String status = "200 OK";
        String type = "application/json; charset=utf-8";
        byte[] bytes = new byte[0];
        if (path.startsWith("/files/")) {
            // a thumbnail's name carries the size asked for ("_R_<width>_<height>" before the extension): the
            // picture itself is served for it
            String name = path.substring("/files/".length()).replaceFirst("_R_\\d+_\\d+(\\.[^./]*)?$", "$1");
            if (files.containsKey(name)) {
                bytes = files.get(name);
                type = fileTypes.get(name);
            } else {
                status = "404 Not Found";
            }
        } else {
            // Decoding as ISO-8859-1 maps each byte to one char and back unchanged, so binary file
            // parts survive the round trip. Unlike a standard multipart reader, the boundary is
            // taken from the body's first line rather than from the request's Content-Type header,
            // and a part's transfer encoding is ignored.
            String text = new String(body, 0, length, StandardCharsets.ISO_8859_1);
            int lineEnd = text.indexOf("\r\n");
            String boundary = lineEnd > 0 ? "\r\n" + text.substring(0, lineEnd) : null;
            String name = null;
            for (int at = 0; boundary != null; ) {
                int head = text.indexOf("\r\n", at) + 2;
                int split = text.indexOf("\r\n\r\n", head);
                int next = text.indexOf(boundary, head);
                if (split < 0 || next < 0 || split > next) {
                    break;
                }
                String headers = text.substring(head, split);
                var field = PART_NAME.matcher(headers);
                var fileName = PART_FILE_NAME.matcher(headers);
                var partType = PART_TYPE.matcher(headers);
                if (field.find() && "file".equals(field.group(1)) && fileName.find()) {
                    name = ids.incrementAndGet() + "_" + fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(name, text.substring(split + 4, next).getBytes(StandardCharsets.ISO_8859_1));
                    fileTypes.put(name, partType.find() ? partType.group(1).trim() : "application/octet-stream");
                }
                at = next + 2;
            }
            if (name == null) {
                status = "400 Bad Request";
            } else {
                bytes = new JSONObject().put("url", "http://127.0.0.1:" + getPort() + "/files/" + name).toString()
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        reply(out, status, type, bytes);
    }

    private static void reply(OutputStream out, String status, String type, byte[] bytes) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    // customer-service robot chats (the chat kit's AI chat: gateway service 13500)

    /** The robot's uid in every robot chat. */
    public static final String ROBOT_UID = "implus_robot";
    /** What the chat kit sends when the customer follows the robot's "transfer to an agent" link. */
    public static final String TRANSFER_TEXT = "\u8f6c\u4eba\u5de5";

    /** A robot chat: its customer, business, thread, and the agent serving it (null while the robot answers). */
    public static class AIChat {
        public String groupId;
        public String customer;
        public int bizType;
        public String buType;
        public String threadId;
        public String agent;
        public final Set<String> pastAgents = new LinkedHashSet<>();
    }

    private final Map<String, AIChat> aiChats = new ConcurrentHashMap<>();
    private final Map<String, String> robotFaq = new LinkedHashMap<>();
    private final List<String> agents = new CopyOnWriteArrayList<>();
    private volatile String robotName = "Service robot";
    private volatile String robotWelcome = "";

    /** The robot's name (the robot chats' title) and the welcome it sends when a chat starts. */
    public void setRobot(String name, String welcome) {
        robotName = name;
        robotWelcome = welcome;
        setUser(ROBOT_UID, name, null);
    }

    /** Adds a question the robot answers (and offers in its list of common questions). */
    public synchronized void addRobotAnswer(String question, String answer) {
        robotFaq.put(question, answer);
    }

    /** Adds an agent who may take over robot chats. */
    public void addAgent(String uid, String nick) {
        agents.add(uid.toLowerCase(Locale.US));
        setUser(uid, nick, null);
    }

    /** The robot chat of a group (null when the group is none). */
    public AIChat aiChat(String groupId) {
        return aiChats.get(groupId.toLowerCase(Locale.US));
    }

    /** The service calls of robot chats; null for any other call. */
    private JSONObject answerAIChat(String operation, JSONObject request, String caller) throws Exception {
        switch (operation) {
            case "startAIChat":
                return startAIChat(request, caller);
            case "sendAIChatMessage":
                return sendAIChatMessage(request, caller);
            case "closeWorkSheetByCustomer":
                return closeWorkSheet(request, caller);
            case "startCounsel":
                return startCounsel(request, caller);
            case "getPartnerDetail": {
                AIChat chat = aiChat(request.optString("groupId"));
                return chat == null ? null : new JSONObject().put("group", new JSONObject().put("groupId", chat.groupId)
                        .put("name", robotName).put("groupType", chat.bizType).put("memberCount", members(chat.groupId).size())
                        .put("extend", new JSONObject().put("butype", chat.buType).toString()));
            }
            case "getGroupMembersEn": {
                AIChat chat = aiChat(request.optString("groupId"));
                if (chat == null) {
                    return null;
                }
                JSONArray list = new JSONArray();
                Set<String> all = members(chat.groupId);
                all.addAll(chat.pastAgents);
                for (String member : all) {
                    String nick = nickOf(member);
                    list.put(new JSONObject().put("uid", member).put("nick", nick).put("userName", nick)
                            .put("role", member.equals(chat.agent) || chat.pastAgents.contains(member) ? 3 : 0)
                            .put("kickState", members(chat.groupId).contains(member) ? 1 : 0));
                }
                return new JSONObject().put("members", list);
            }
            default:
                return null;
        }
    }

    private static JSONObject aiStatus(int code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** Opens the caller's robot chat (a new group with the robot, welcomed with the common questions), or an existing one. */
    private JSONObject startAIChat(JSONObject request, String caller) throws Exception {
        if (caller == null) {
            return new JSONObject().put("status", aiStatus(1, "not logged in"));
        }
        long groupId = request.optLong("groupId", 0);
        AIChat chat = groupId == 0 ? null : aiChat(String.valueOf(groupId));
        if (groupId != 0 && (chat == null || !chat.customer.equals(caller))) {
            return new JSONObject().put("status", aiStatus(2, "no such robot chat"));
        }
        if (chat == null) {
            JSONObject acd = request.optJSONObject("acdInfo");
            chat = newAIChat(caller, request.optInt("bizType"), request.optString("buType", acd == null ? "" : acd.optString("buType")), null);
            robotSays(chat, robotWelcome, null, true);
        }
        JSONArray members = new JSONArray();
        for (String member : members(chat.groupId)) {
            members.put(new JSONObject().put("uid", member).put("nick", nickOf(member)).put("isBot", ROBOT_UID.equals(member)));
        }
        return new JSONObject().put("status", aiStatus(0, "")).put("threadId", chat.threadId).put("needAIChat", true)
                .put("hasAgent", chat.agent != null).put("members", members)
                .put("groupInfo", new JSONObject().put("groupId", Long.parseLong(chat.groupId)).put("groupName", robotName).put("gType", chat.bizType));
    }

    /** A new group of the caller with the agent serving it, or with the robot while there is none (agent null). */
    private AIChat newAIChat(String caller, int bizType, String buType, String agent) {
        AIChat chat = new AIChat();
        chat.groupId = String.valueOf(ids.incrementAndGet());
        chat.customer = caller;
        chat.bizType = bizType;
        chat.buType = buType;
        chat.threadId = "thread_" + ids.incrementAndGet();
        chat.agent = agent;
        addGroup(chat.groupId, caller, agent != null ? agent : ROBOT_UID);
        aiChats.put(chat.groupId, chat);
        return chat;
    }

    /** A chat with an agent straight away (no robot): a new group of the caller and the first agent of the pool. */
    private JSONObject startCounsel(JSONObject request, String caller) throws Exception {
        if (caller == null || agents.isEmpty()) {
            return new JSONObject().put("status", new JSONObject().put("code", caller == null ? "401" : "404")
                    .put("msg", caller == null ? "not logged in" : "no agent available"));
        }
        AIChat chat = newAIChat(caller, request.optInt("bizType"), request.optString("buType"), agents.get(0));
        return new JSONObject().put("status", new JSONObject().put("code", "200").put("msg", ""))
                .put("conversation", new JSONObject().put("partnerJid", chat.groupId).put("chatType", "groupchat")
                        .put("gType", chat.bizType).put("threadId", chat.threadId));
    }

    /** Keeps the customer's question in the chat; the robot answers it, hands the chat to an agent, or leaves it to the agent serving it. */
    private JSONObject sendAIChatMessage(JSONObject request, String caller) throws Exception {
        AIChat chat = aiChat(request.optString("groupId"));
        String groupId = chat != null ? chat.groupId : request.optString("groupId");
        if (caller == null || !members(groupId).contains(caller)) {
            return new JSONObject().put("status", aiStatus(1, "not in this robot chat"));
        }
        boolean card = request.optInt("askType") == 7;
        // in a chat without the robot (e.g. the host's with a guest) the message only goes to the group's members
        StoredMessage message = post(caller, groupId, true, card ? "7" : "0", request.optString("content"),
                String.valueOf(chat != null ? chat.bizType : request.optInt("bizType")),
                request.optString("threadId", chat != null ? chat.threadId : null), request.optString("localId"));
        JSONObject reply = new JSONObject().put("status", aiStatus(0, "")).put("msgId", message.messageId).put("msgCreateTime", message.createTime);
        if (chat == null) {
            return reply;
        }
        String question = message.body;
        String key = "";
        if (card) {
            JSONObject custom = new JSONObject(message.body);
            question = custom.optString("title");
            key = custom.optJSONObject("ext") == null ? "" : custom.optJSONObject("ext").optString("key");
        }
        if (chat.agent == null) {
            if (TRANSFER_TEXT.equals(question.trim()) || "AGENT".equals(key)) {
                transferToAgent(chat);
            } else {
                String faq = matchFaq(question);
                robotSays(chat, faq != null ? robotFaqAnswer(faq) : "I have no answer to \"" + question + "\".", faq, faq == null);
            }
        }
        return reply.put("hasAgent", chat.agent != null);
    }

    private synchronized String robotFaqAnswer(String question) {
        return robotFaq.get(question);
    }

    /** The common question the text asks: the same question, else the one sharing most words with it (null: none). */
    private synchronized String matchFaq(String text) {
        Set<String> asked = words(text);
        String best = null;
        int bestShared = 0;
        for (String question : robotFaq.keySet()) {
            if (question.trim().equalsIgnoreCase(text.trim())) {
                return question;
            }
            Set<String> shared = words(question);
            shared.retainAll(asked);
            if (shared.size() > bestShared) {
                best = question;
                bestShared = shared.size();
            }
        }
        return best;
    }

    /** Lower-case words of three letters or more, and each CJK character. */
    private static Set<String> words(String text) {
        Set<String> words = new LinkedHashSet<>();
        for (String word : text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
            if (word.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                word.codePoints().forEach(c -> words.add(new String(Character.toChars(c))));
            } else if (word.length() >= 3) {
                words.add(word);
            }
        }
        return words;
    }

    /**
     * A robot message (custom message CBZ04): the answer, and the common questions other than the one answered
     * (with the link that hands the chat to an agent when the robot had no answer).
     */
    private synchronized void robotSays(AIChat chat, String answer, String answered, boolean offerAgent) throws Exception {
        JSONArray questions = new JSONArray();
        for (String question : robotFaq.keySet()) {
            if (!question.equals(answered)) {
                questions.put(question);
            }
        }
        JSONObject ext = new JSONObject().put("answer", answer)
                .put("question", new JSONObject().put("title", questions.length() > 0 ? "Common questions" : "").put("questions", questions));
        if (offerAgent && !agents.isEmpty()) {
            ext.put("decorates", new JSONArray().put(new JSONObject().put("idx", 0).put("type", 0).put("text", answer + " "))
                    .put(new JSONObject().put("idx", 1).put("type", 1).put("tag", "a")
                            .put("attrs", new JSONObject().put("appjump", "SwitchAgent"))
                            .put("children", new JSONArray().put(new JSONObject().put("type", 0).put("text", TRANSFER_TEXT)))));
        }
        String body = new JSONObject().put("title", answer).put("action", "CBZ04").put("ext", ext).toString();
        aiPost(chat, ROBOT_UID, "7", body);
    }

    /** A message of the chat's thread from the robot or an agent, kept and passed on. */
    private void aiPost(AIChat chat, String fromUid, String msgType, String body) {
        post(fromUid, chat.groupId, true, msgType, body, String.valueOf(chat.bizType), chat.threadId, null);
    }

    /** An agent (the first of the pool) joins the chat and greets the customer; with no agent the robot says so. */
    private void transferToAgent(AIChat chat) throws Exception {
        if (agents.isEmpty()) {
            robotSays(chat, "No agent is available now.", null, false);
            return;
        }
        chat.agent = agents.get(0);
        chat.pastAgents.remove(chat.agent);
        groups.get(chat.groupId).add(chat.agent);
        String body = new JSONObject().put("title", nickOf(chat.agent) + " is serving you").put("action", "CBZ19")
                .put("ext", new JSONObject().put("agentUid", chat.agent)).toString();
        aiPost(chat, chat.agent, "7", body);
    }

    /** The customer ends the agent's work sheet: the agent leaves, the robot serves again and asks for a score. */
    private JSONObject closeWorkSheet(JSONObject request, String caller) throws Exception {
        AIChat chat = aiChat(request.optString("groupId"));
        String agent = request.optString("agentId").toLowerCase(Locale.US);
        String customer = request.optString("customerId").toLowerCase(Locale.US);
        if (chat == null || chat.agent == null || !chat.agent.equals(agent) || !chat.customer.equals(customer)
                || (caller != null && !caller.equals(customer))) {
            return new JSONObject().put("status", aiStatus(1, "no open work sheet of this agent"));
        }
        groups.get(chat.groupId).remove(agent);
        chat.pastAgents.add(agent);
        chat.agent = null;
        String finished = new JSONObject().put("title", nickOf(agent) + " has ended the service").put("action", "NBZ12").put("isPresent", true)
                .put("ext", new JSONObject().put("agentUid", agent)).toString();
        aiPost(chat, ROBOT_UID, "1007", finished);
        String score = new JSONObject().put("title", "Please rate " + nickOf(agent) + "'s service").put("action", "NBZ22").put("isPresent", true)
                .put("ext", new JSONObject().put("groupId", chat.groupId).put("agentUid", agent)).toString();
        aiPost(chat, ROBOT_UID, "1007", score);
        return new JSONObject().put("status", aiStatus(0, ""));
    }

    /** One client connection. */
    private class Session {
        private final Socket socket;
        private Writer writer;
        private InputStream input;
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
            parser.setInput(input, "UTF-8");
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
            // Unlike a standard XMPP server, no STARTTLS is offered, so the whole stream, login
            // included, stays in plain text.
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
                BufferedInputStream in = new BufferedInputStream(socket.getInputStream());
                in.mark(1);
                int first = in.read();
                in.reset();
                // Any connection whose first byte is P or G is handled as HTTP, which covers POST,
                // GET, PUT and PATCH; any other connection is handled as XMPP. Each HTTP
                // connection carries one request and is then closed, unlike the keep-alive that an
                // HTTP/1.1 server offers by default.
                if (first == 'P' || first == 'G') {
                    handleHttp(in, socket.getOutputStream());
                    return;
                }
                input = in;
                writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                XmlPullParser parser = newParser();
                openStream(parser, false);
                while (true) {
                    int event = parser.next();
                    // When the client closes its stream, the socket is closed without the server's
                    // own closing stream tag, which a standard server sends back first.
                    if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() == 1)) {
                        break;
                    }
                    if (event != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                        continue;
                    }
                    String name = parser.getName();
                    // A standard server refuses stanzas from a stream that has not logged in. Here
                    // an iq is answered before login, and presence and message stanzas are read
                    // and then ignored until a uid is set.
                    if ("auth".equals(name)) {
                        // SASL PLAIN carries authzid, authcid and password separated by NUL
                        // characters. Unlike a standard server, any non-empty authcid with any
                        // non-empty password is accepted. The password is then kept as a token
                        // that later HTTP calls' head.auth is looked up by. For example, an empty
                        // authzid with authcid "Alice" and password "t1" logs in "alice" and maps
                        // t1 to her.
                        String[] parts = new String(Base64.getDecoder().decode(text(parser).trim()), StandardCharsets.UTF_8).split("\0", -1);
                        String user = parts.length > 1 ? parts[1] : "";
                        String token = parts.length > 2 ? parts[2] : "";
                        if (user.isEmpty() || token.isEmpty()) {
                            write("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
                            continue;
                        }
                        uid = user.toLowerCase(Locale.US);
                        tokens.put(token, uid);
                        write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                        parser = newParser();
                        openStream(parser, true);
                    } else if ("iq".equals(name)) {
                        String id = parser.getAttributeValue(null, "id");
                        String type = parser.getAttributeValue(null, "type");
                        String body = text(parser);
                        // A standard server answers a get or set whose payload it does not
                        // understand with a service-unavailable error. Here every get or set gets
                        // an empty result, so a ping and any other query both succeed. Iq stanzas
                        // of type result or error are read and dropped. The bound JID has no
                        // resource part, unlike the full JID a standard bind returns.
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
                        // Presence only adds this session to, or removes it from, the uid's
                        // delivery list. Unlike a standard server, it is not broadcast to contacts
                        // or rooms, and any status or priority it carries is ignored.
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

        private void handleHttp(InputStream in, OutputStream out) throws Exception {
            String requestLine = readLine(in);
            int length = 0;
            String line;
            // Only a Content-Length body is read. A chunked body, which HTTP/1.1 allows, is
            // treated as empty, and its bytes are left unread on the closed connection.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            int read = 0;
            while (read < length) {
                int n = in.read(body, read, length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            String path = requestLine == null ? "" : requestLine.split(" ").length > 1 ? requestLine.split(" ")[1] : "";
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            if (isFilePath(path)) {
                answerFile(path, body, read, out);
                return;
            }
            String operation = path.substring(path.lastIndexOf('/') + 1);
            JSONObject request = read > 0 ? new JSONObject(new String(body, 0, read, StandardCharsets.UTF_8)) : new JSONObject();
            JSONObject head = request.optJSONObject("head");
            if (head == null) {
                head = request.optJSONObject("headInfo");
            }
            String caller = head == null ? null : tokens.get(head.optString("auth", ""));
            if (caller == null && head != null && !head.optString("uid", "").isEmpty()) {
                caller = head.optString("uid").toLowerCase(Locale.US);
            }
            JSONObject answer = answer(operation, request, caller);
            answer.put("ResponseStatus", new JSONObject().put("Ack", answer.has("error") ? "Failure" : "Success"));
            reply(out, "200 OK", "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }

        private String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            return c == -1 && line.size() == 0 ? null : new String(line.toByteArray(), StandardCharsets.UTF_8);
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
            // A standard client names a room by its MUC service address. Here a message counts as
            // a group message only when its address contains "@muc." or its body's chattype says
            // groupchat.
            boolean group = to.contains("@muc.");
            String target = localPart(to);
            // Only the chat library's send and input_state types are acted on. A plain chat or
            // groupchat message, as a standard client sends it, is read and dropped with no error
            // returned.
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
                JSONObject result = new JSONObject();
                result.put("chattype", message.group ? "groupchat" : "chat");
                Set<String> members = message.group ? groups.get(target.toLowerCase(Locale.US)) : null;
                if (message.group && (members == null || !members.contains(uid))) {
                    // only a group's members may send to it: refused, neither kept nor passed on
                    result.put("error", 1);
                    write("<message id='" + esc(id) + "' from='" + esc(domain) + "' to='" + esc(uid + "@" + domain)
                            + "' type='send_result'><body>" + esc(result.toString()) + "</body></message>");
                    return;
                }
                store(message);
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
