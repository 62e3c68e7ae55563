/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. One-letter member names
 * are the names the callers use.
 */
package org.jivesoftware.smackx.ping;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Pings the server (XEP-0199) every few seconds while logged in; when it does not answer, the ping-failed
 * listeners are told. a(connection) gets the manager of a connection, a(ms) sets the reply timeout,
 * b(seconds) the interval, a/b(listener) add and remove listeners, a(notify) pings now.
 */
public class PingManager {
    private static final Map<XMPPConnection, PingManager> INSTANCES = new WeakHashMap<>();
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "Smack Ping");
        thread.setDaemon(true);
        return thread;
    });

    private final XMPPConnection connection;
    private final Set<PingFailedListener> listeners = new CopyOnWriteArraySet<>();
    private long replyTimeoutMs = 10000;
    private ScheduledFuture<?> task;

    private PingManager(XMPPConnection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager a(XMPPConnection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** Reply timeout in milliseconds. */
    public void a(int replyTimeoutMs) {
        this.replyTimeoutMs = replyTimeoutMs;
    }

    /** Pings every this many seconds (0 stops). */
    public synchronized void b(int intervalSeconds) {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        if (intervalSeconds > 0) {
            task = SCHEDULER.scheduleWithFixedDelay(() -> {
                if (connection.isAuthenticated()) {
                    try {
                        a(true);
                    } catch (Exception ignored) {
                        // not connected: the connection listeners hear about it
                    }
                }
            }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
        }
    }

    public void a(PingFailedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void b(PingFailedListener listener) {
        listeners.remove(listener);
    }

    /** Pings the server; false (and, when notify, the listeners told) when it does not answer in time. */
    public boolean a(boolean notifyListeners) throws SmackException.NotConnectedException, InterruptedException {
        if (!(connection instanceof AbstractXMPPConnection) || !connection.isConnected()) {
            throw new SmackException.NotConnectedException();
        }
        String id = "ping_" + UUID.randomUUID().toString().substring(0, 8);
        String to = connection.getXMPPServiceDomain() == null ? "" : " to='" + connection.getXMPPServiceDomain() + "'";
        boolean answered = ((AbstractXMPPConnection) connection).sendIqAndWait(id,
                "<iq type='get' id='" + id + "'" + to + "><ping xmlns='urn:xmpp:ping'/></iq>", replyTimeoutMs);
        if (!answered && notifyListeners) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
        }
        return answered;
    }
}
