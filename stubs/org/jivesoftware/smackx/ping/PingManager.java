/*
 * Stands in for Smack (changed fork used by the chat library; no release compiles its calls): a small
 * XMPP-over-TCP client written from the callers, with only the members they use. Members carry Smack's
 * names where Smack has the member.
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
 * listeners are told. getInstanceFor gets the manager of a connection, setReplyTimeout sets the reply timeout,
 * setPingInterval the interval, (un)registerPingFailedListener add and remove listeners, pingMyServer pings now.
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

    public static synchronized PingManager getInstanceFor(XMPPConnection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    /** Reply timeout in milliseconds. */
    public void setReplyTimeout(int replyTimeoutMs) {
        this.replyTimeoutMs = replyTimeoutMs;
    }

    /** Pings every this many seconds (0 stops). */
    public synchronized void setPingInterval(int intervalSeconds) {
        if (task != null) {
            task.cancel(false);
            task = null;
        }
        if (intervalSeconds > 0) {
            task = SCHEDULER.scheduleWithFixedDelay(() -> {
                if (connection.isAuthenticated()) {
                    try {
                        pingMyServer(true);
                    } catch (Exception ignored) {
                        // not connected: the connection listeners hear about it
                    }
                }
            }, intervalSeconds, intervalSeconds, TimeUnit.SECONDS);
        }
    }

    public void registerPingFailedListener(PingFailedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
    }

    /** Pings the server; false (and, when notify, the listeners told) when it does not answer in time. */
    public boolean pingMyServer(boolean notifyListeners) throws SmackException.NotConnectedException, InterruptedException {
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
