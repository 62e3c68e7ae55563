/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
 */
package org.jivesoftware.smack;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.StreamError;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The client side of an XMPP stream over TCP: connect() connects and opens the stream, login() (or login(user,
 * password, resource)) logs in with SASL PLAIN, binds the resource and sends presence, then a reader thread hands
 * incoming messages to the stanza listeners and answers server pings; disconnect() closes the stream.
 */
public abstract class AbstractXMPPConnection implements XMPPConnection {
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final long REPLY_TIMEOUT_MS = 10000;

    protected final ConnectionConfiguration config;

    private final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    private final Map<StanzaListener, StanzaFilter> stanzaListeners = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> pendingIqs = new ConcurrentHashMap<>();

    private Socket socket;
    private Writer writer;
    private InputStream input;
    private XmlPullParser parser;
    private Thread readerThread;
    private volatile boolean connected;
    private volatile boolean authenticated;
    private volatile boolean closing;

    protected AbstractXMPPConnection(ConnectionConfiguration config) {
        this.config = config;
        XMPPConnectionRegistry.connectionCreated(this);
    }

    // state

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public String getHost() {
        return config.getHost();
    }

    @Override
    public int getPort() {
        return config.getPort();
    }

    @Override
    public DomainBareJid getXMPPServiceDomain() {
        return config.getXMPPServiceDomain();
    }

    // listeners

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public void addSyncStanzaListener(StanzaListener listener, StanzaFilter filter) {
        if (listener != null) {
            stanzaListeners.put(listener, filter != null ? filter : new StanzaFilter() {
                @Override
                public boolean accept(Stanza stanza) {
                    return true;
                }
            });
        }
    }

    @Override
    public boolean removeSyncStanzaListener(StanzaListener listener) {
        return listener != null && stanzaListeners.remove(listener) != null;
    }

    // connect and log in

    /** Connects to the server and opens the XMPP stream. */
    public synchronized AbstractXMPPConnection connect() throws SmackException, IOException, XMPPException, InterruptedException {
        if (connected) {
            throw new SmackException.AlreadyConnectedException();
        }
        closing = false;
        Socket s = new Socket();
        // This connects straight to the configured host and port. Smack's TCP connection looks up
        // DNS SRV records for the service domain when no host is set.
        s.connect(new InetSocketAddress(config.getHost(), config.getPort()), CONNECT_TIMEOUT_MS);
        socket = s;
        input = s.getInputStream();
        writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        try {
            openStream();
        } catch (IOException | XMPPException e) {
            closeSocket();
            throw e;
        }
        connected = true;
        for (ConnectionListener listener : connectionListeners) {
            listener.connected(this);
        }
        return this;
    }

    /** Logs in with the configured user, password and resource. */
    public synchronized void login() throws SmackException, IOException, XMPPException, InterruptedException {
        login(config.getUsername(), config.getPassword(), config.getResource());
    }

    /** Logs in: SASL PLAIN, a new stream, resource binding, presence; then starts reading. */
    public synchronized void login(CharSequence username, String password, Resourcepart resource)
            throws SmackException, IOException, XMPPException, InterruptedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        if (authenticated) {
            // A second login throws AlreadyConnectedException here, while Smack throws
            // AlreadyLoggedInException.
            throw new SmackException.AlreadyConnectedException();
        }
        String user = username == null ? "" : username.toString();
        String plain = "\0" + user + "\0" + (password == null ? "" : password);
        String encoded = java.util.Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
        // This always uses SASL PLAIN. Smack picks from the mechanisms the server lists in its
        // stream features and prefers SCRAM-SHA-1 to PLAIN.
        write("<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + encoded + "</auth>");
        try {
            String answer = nextTopLevelElement();
            if (!"success".equals(answer)) {
                skipElement();
                // A refused authentication surfaces as XMPPErrorException here, whereas Smack
                // raises SASLErrorException.
                throw new XMPPException.XMPPErrorException("SASL authentication failed: " + answer);
            }
            skipElement();
            openStream();
            String bindId = "bind_" + UUID.randomUUID().toString().substring(0, 8);
            String resourceName = resource != null ? resource.toString() : "Smack";
            write("<iq type='set' id='" + bindId + "'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><resource>"
                    + Stanza0.text(resourceName) + "</resource></bind></iq>");
            while (true) {
                String name = nextTopLevelElement();
                if ("iq".equals(name) && bindId.equals(parser.getAttributeValue(null, "id"))) {
                    String type = parser.getAttributeValue(null, "type");
                    skipElement();
                    if (!"result".equals(type)) {
                        throw new XMPPException.XMPPErrorException("resource binding failed");
                    }
                    break;
                }
                skipElement();
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        authenticated = true;
        write(new Presence(Presence.Type.available).toXML().toString());
        startReader();
        for (ConnectionListener listener : connectionListeners) {
            listener.authenticated(this, false);
        }
    }

    /** Closes the stream and the connection. */
    public void disconnect() {
        closing = true;
        boolean wasConnected = connected;
        try {
            if (connected) {
                write(new Presence(Presence.Type.unavailable).toXML().toString());
                write("</stream:stream>");
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        closeSocket();
        if (wasConnected) {
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosed();
            }
        }
    }

    /** Drops the socket at once, without closing the stream or telling listeners. */
    protected void instantShutdown() {
        closing = true;
        closeSocket();
    }

    private void closeSocket() {
        connected = false;
        authenticated = false;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        for (CountDownLatch latch : pendingIqs.values()) {
            latch.countDown();
        }
    }

    // sending

    @Override
    public void sendStanza(Stanza stanza) throws SmackException.NotConnectedException, InterruptedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        try {
            write(stanza.toXML().toString());
        } catch (IOException e) {
            failed(e);
            throw new SmackException.NotConnectedException();
        }
    }

    /** Sends an IQ and waits for its answer; false when none came in time. */
    public boolean sendIqAndWait(String id, String xml, long timeoutMs) throws SmackException.NotConnectedException, InterruptedException {
        if (!connected) {
            throw new SmackException.NotConnectedException();
        }
        CountDownLatch latch = new CountDownLatch(1);
        pendingIqs.put(id, latch);
        try {
            write(xml);
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS) && connected;
        } catch (IOException e) {
            failed(e);
            throw new SmackException.NotConnectedException();
        } finally {
            pendingIqs.remove(id);
        }
    }

    private void write(String xml) throws IOException {
        Writer w = writer;
        if (w == null) {
            throw new IOException("not connected");
        }
        synchronized (this) {
            w.write(xml);
            w.flush();
        }
    }

    // reading

    private void openStream() throws IOException, XMPPException {
        String domain = config.getServiceName();
        write("<?xml version='1.0' encoding='UTF-8'?><stream:stream to='" + Stanza0.text(domain)
                + "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>");
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            parser = factory.newPullParser();
            parser.setInput(input, "UTF-8");
            int event = parser.getEventType();
            while (!(event == XmlPullParser.START_TAG && "stream".equals(parser.getName()))) {
                if (event == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("server closed the stream");
                }
                event = parser.next();
            }
            String name = nextTopLevelElement();
            if ("error".equals(name)) {
                throw new XMPPException.StreamErrorException(readStreamError());
            }
            // The stream features element is skipped unread here. Smack reads it to decide on
            // STARTTLS under its security mode and to choose a SASL mechanism, so this stub never
            // encrypts the stream.
            skipElement();
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    /** Moves to the next child of the stream element and returns its name. */
    private String nextTopLevelElement() throws XmlPullParserException, IOException {
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                return parser.getName();
            }
            if (event == XmlPullParser.END_TAG && parser.getDepth() == 1) {
                throw new IOException("server closed the stream");
            }
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("end of stream");
            }
        }
    }

    /** Skips to the end of the element the parser is on. */
    private void skipElement() throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int event = parser.getEventType();
        if (event == XmlPullParser.END_TAG) {
            return;
        }
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new IOException("end of stream");
            }
        }
    }

    private StreamError readStreamError() throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        StreamError.Condition condition = StreamError.Condition.undefined_condition;
        String text = null;
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG) {
                if ("text".equals(parser.getName())) {
                    text = parser.nextText();
                } else {
                    condition = StreamError.Condition.fromString(parser.getName());
                }
            }
            event = parser.next();
        }
        return new StreamError(condition, text);
    }

    private Message readMessage() throws XmlPullParserException, IOException {
        Message message = new Message();
        message.setStanzaId(parser.getAttributeValue(null, "id"));
        String from = parser.getAttributeValue(null, "from");
        String to = parser.getAttributeValue(null, "to");
        try {
            if (from != null) {
                message.setFrom(JidCreate.from(from));
            }
            if (to != null) {
                message.setTo(JidCreate.from(to));
            }
        } catch (Exception e) {
            throw new IOException("bad jid in message: " + e.getMessage());
        }
        message.setType(Message.Type.fromString(parser.getAttributeValue(null, "type")));
        message.setMsgType(parser.getAttributeValue(null, "msgtype"));
        message.setBizType(parser.getAttributeValue(null, "biztype"));
        message.setCreateTime(parser.getAttributeValue(null, "createtime"));
        message.setLocalId(parser.getAttributeValue(null, "localid"));
        message.setTip(parser.getAttributeValue(null, "tip"));
        message.setTs(parser.getAttributeValue(null, "ts"));
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG) {
                if ("body".equals(parser.getName())) {
                    message.setBody(parser.nextText());
                } else if ("thread".equals(parser.getName())) {
                    message.setThreadId(parser.nextText());
                } else {
                    // Child elements other than body and thread are dropped here. Smack parses
                    // them into extension elements through its registered providers.
                    skipElement();
                }
            }
            event = parser.next();
        }
        return message;
    }

    private void handleIq() throws XmlPullParserException, IOException {
        String id = parser.getAttributeValue(null, "id");
        String type = parser.getAttributeValue(null, "type");
        String from = parser.getAttributeValue(null, "from");
        boolean ping = false;
        int depth = parser.getDepth();
        int event = parser.next();
        while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (event == XmlPullParser.START_TAG && "ping".equals(parser.getName())) {
                ping = true;
            }
            event = parser.next();
        }
        // Get or set IQs other than a ping get no reply here. Smack answers unhandled IQ requests
        // with an error IQ.
        if ("get".equals(type) && ping) {
            write("<iq type='result' id='" + Stanza0.text(id) + "'"
                    + (from != null ? " to='" + Stanza0.text(from) + "'" : "") + "/>");
        } else if (("result".equals(type) || "error".equals(type)) && id != null) {
            CountDownLatch latch = pendingIqs.get(id);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    private void startReader() {
        final XmlPullParser readerParser = parser;
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        String name = nextTopLevelElement();
                        // Only message stanzas reach the stanza listeners here; presences are
                        // skipped and IQs are handled internally. Smack hands every incoming
                        // stanza to each listener whose filter accepts it.
                        if ("message".equals(name)) {
                            Message message = readMessage();
                            for (Map.Entry<StanzaListener, StanzaFilter> entry : stanzaListeners.entrySet()) {
                                if (entry.getValue().accept(message)) {
                                    entry.getKey().processPacket(message);
                                }
                            }
                        } else if ("iq".equals(name)) {
                            handleIq();
                        } else if ("error".equals(name)) {
                            throw new XMPPException.StreamErrorException(readStreamError());
                        } else {
                            skipElement();
                        }
                        if (parser != readerParser) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    if (parser == readerParser) {
                        failed(e);
                    }
                }
            }
        }, "Smack Reader");
        readerThread.setDaemon(true);
        readerThread.start();
    }

    /** The connection broke (not closed by us): drop it and tell listeners. */
    private void failed(Exception e) {
        if (closing) {
            closeSocket();
            return;
        }
        boolean wasConnected = connected;
        closeSocket();
        if (wasConnected) {
            for (ConnectionListener listener : connectionListeners) {
                listener.connectionClosedOnError(e);
            }
        }
    }

    /** XML text escaping shared with the stanzas. */
    private static final class Stanza0 extends Stanza {
        static String text(String text) {
            return Stanza.escape(text);
        }

        @Override
        public CharSequence toXML() {
            return "";
        }
    }
}
