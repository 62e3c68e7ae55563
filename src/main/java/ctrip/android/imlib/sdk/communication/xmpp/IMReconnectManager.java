/*
 * Runs automatic reconnection for XMPP connections, with one manager per connection kept in a weak
 * map, and each manager holds its connection only through a weak reference. A static hook passes
 * each newly created AbstractXMPPConnection to getInstanceFor, so a manager exists before any
 * caller asks for one. Callers enable reconnection and then report lifecycle events through
 * authenticated, connectionClosed and connectionClosedOnError. An error close starts at most one
 * background thread through reconnect. That thread waits a fixed random delay, connects and logs
 * in, and reports progress to the registered ConnectionListeners, looping until the connection is
 * up, reconnection is disabled or a normal close sets done.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

public class IMReconnectManager {
    /**
     * Holds only the most recent reconnection thread; reconnect checks isAlive on it, so a call
     * made while one is running does nothing.
     */
    private Thread reconnectionThread;
    private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);
    static  {
        XMPPConnectionRegistry.addConnectionCreationListener(new ConnectionCreationListener() {
            public void connectionCreated(XMPPConnection connection) {
                if (connection instanceof AbstractXMPPConnection) {
                    // Runs on every connection creation; calling getInstanceFor here is what
                    // creates and stores the manager, so the returned value is not needed.
                    getInstanceFor((AbstractXMPPConnection) connection);
                }
            }
        });
    }

    /**
     * Keys are held weakly, so an entry disappears once its connection is otherwise unreachable;
     * every access goes through the synchronized getInstanceFor.
     */
    private static final Map<AbstractXMPPConnection, IMReconnectManager> INSTANCES = new WeakHashMap();
    private final WeakReference<AbstractXMPPConnection> weakRefConnection;
    /**
     * A copy-on-write set ignores duplicates, and the notify loops can iterate over it while other
     * threads add or remove listeners.
     */
    protected final Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();
    /**
     * Starts off, so reconnect and connectionClosedOnError do nothing until
     * enableAutomaticReconnection is called.
     */
    private volatile boolean automaticReconnectEnabled = false;
    /**
     * Volatile because the reconnection thread reads it between one-second sleeps while other
     * threads change it; setting it true makes that thread stop at its next check.
     */
    volatile boolean done = false;
    /**
     * nextInt(11) yields 0 to 10, so adding 5 gives the delay range; it is picked once, when the
     * manager is built.
     */
    private int randomBase = new Random().nextInt(11) + 5;

    private IMReconnectManager(AbstractXMPPConnection connection) {
        this.weakRefConnection = new WeakReference<AbstractXMPPConnection>(connection);
    }

    /**
     * Synchronized, so two threads asking for the same new connection get the same manager.
     */
    public static synchronized IMReconnectManager getInstanceFor(AbstractXMPPConnection connection) {
        IMReconnectManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new IMReconnectManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public void addConnectionListener(ConnectionListener listener) {
        // Null listeners are dropped here, so the notify loops never meet one.
        if (listener == null) {
            return;
        }
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * done is set by connectionClosed and cleared by authenticated and connectionClosedOnError.
     * The failure and attempt notify methods use this check too, so listeners hear nothing once it fails.
     */
    private boolean isReconnectionAllowed(XMPPConnection connection) {
        // Once connect succeeds, isConnected turns true, and that ends both loops in the
        // reconnection thread.
        return !done && !connection.isConnected()
                && isAutomaticReconnectEnabled();
    }

    public synchronized void enableAutomaticReconnection() {
        // Repeated calls are no-ops; otherwise it throws if the connection has already been
        // collected, and the flag stays false.
        if (automaticReconnectEnabled) return;
        XMPPConnection connection = weakRefConnection.get();
        if (connection != null) {
            automaticReconnectEnabled = true;
            return;
        }
        throw new IllegalStateException("Connection instance no longer available");
    }

    public synchronized void disableAutomaticReconnection() {
        // Mirrors enable: it throws if the connection is gone and leaves the flag true; turning
        // the flag off stops a running thread at its next check.
        if (!automaticReconnectEnabled) return;
        XMPPConnection connection = weakRefConnection.get();
        if (connection != null) {
            automaticReconnectEnabled = false;
            return;
        }
        throw new IllegalStateException("Connection instance no longer available");
    }

    public boolean isAutomaticReconnectEnabled() {
        return automaticReconnectEnabled;
    }

    /**
     * Synchronizing this method together with the isAlive check keeps concurrent callers from both
     * starting a thread.
     */
    protected synchronized void reconnect() {
        final AbstractXMPPConnection connection = weakRefConnection.get();
        if (connection == null) {
            return;
        }
        if (this.isReconnectionAllowed(connection)) {
            if (reconnectionThread != null && reconnectionThread.isAlive()) {
                logger.e("reconnectionThread is alive, so just return.");
                return;
            }
            // The thread holds the connection strongly for its whole run, so the connection stays
            // reachable while reconnecting.
            reconnectionThread = new Thread() {

                // Every attempt waits the same random base delay (5..15 seconds)
                private int timeDelay() {
                    // The count only feeds the log line; it never changes the delay.
                    attempts++;

                    logger.e("compute timeDelay & randomBase : " + randomBase + "; attempts : " + attempts);

                    return randomBase;
                }

                @Override
                public void run() {
                    // The process will try reconnecting as long as reconnection is allowed
                    while ( isReconnectionAllowed(connection)) {
                        // Find how much time we should wait until the next reconnection
                        int remainingSeconds = timeDelay();

                        logger.e("run first while & remainSeconds = " + remainingSeconds);

                        // Sleep until we're ready for the next reconnection attempt. Listeners
                        // are notified once, after the first second, about the upcoming attempt.
                        while (isReconnectionAllowed(connection) && remainingSeconds > 0) {
                            try {
                                logger.e("run second while & remainSeconds = " + remainingSeconds);
                                Thread.sleep(1000);
                                remainingSeconds--;
                                // Example: with randomBase 8, the first sleep leaves 7, which
                                // equals 8 - 1, so listeners hear reconnectingIn(8) once per
                                // attempt, and the other 7 seconds pass without further notices.
                                if (remainingSeconds == randomBase -1)
                                notifyAttemptToReconnectIn(connection, randomBase);
                            }
                            catch (InterruptedException e1) {
                                // An interrupt skips the decrement, so that second is not counted
                                // and the wait goes on after the failure is reported.
                                e1.printStackTrace();
                                notifyReconnectionFailed(connection, e1);
                            }
                        }
                        try {
                            logger.e("run try to connect start");
                            // Checked again after the wait because reconnection may have been
                            // disabled or closed during it.
                            if (isReconnectionAllowed(connection)) {
                                connection.connect();
                            }
                            logger.e("run try to connect end");
                            logger.e("run try to auth start");
                            if (!(connection.isAuthenticated())) {
                                connection.login();
                            }
                            // Success is reported only once the connection reports it is
                            // authenticated; a completed connect alone does not count.
                            if (connection.isAuthenticated()) {
                            notifyReconnectionSuccessful(connection);
                            }
                            logger.e("run try to auth end");
                        }
                        catch (Exception e) {
                            // A failure from connect or login is reported, and the outer loop
                            // waits the full delay again for as long as reconnection is allowed.
                            notifyReconnectionFailed(connection, e);
                        }
                    }
                }
                private int attempts = 0;
            };
            reconnectionThread.setName("Smack Reconnection Manager");
            // A daemon thread does not keep the process alive while a reconnection is pending.
            reconnectionThread.setDaemon(true);
            reconnectionThread.start();
        }
    }

    protected void notifyReconnectionFailed(XMPPConnection connection, Exception reason) {
        if (isReconnectionAllowed(connection)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.reconnectionFailed(reason);
            }
        }
    }

    protected void notifyAttemptToReconnectIn(XMPPConnection connection, int seconds) {
        logger.e("notifyAttemptToReconnectIn");
        if (isReconnectionAllowed(connection)) {
            for (ConnectionListener listener : connectionListeners) {
                listener.reconnectingIn(seconds);
            }
        }
    }

    public void authenticated(XMPPConnection connection, boolean resumed) {
        done = false;
    }

    public void connectionClosed() {
        // A normal close, so a running reconnection thread exits at its next check instead of
        // reopening the connection.
        done = true;
    }

    public void connectionClosedOnError(XMPPConnection connection, Exception e) {
        logger.e("connectionClosedOnError & errMsg : " + e.getMessage());

        // Clears any earlier normal-close state so that this error can trigger a reconnect.
        done = false;
        if (!isAutomaticReconnectEnabled()) {
            return;
        }
        if (e instanceof XMPPException.StreamErrorException) {

            XMPPException.StreamErrorException xmppEx = (XMPPException.StreamErrorException) e;
            StreamError streamError = xmppEx.getStreamError();

            StreamError.Condition condition = streamError.getCondition();
            // A conflict stream error stops here without reconnecting, even when reconnection is
            // enabled, so two sessions for the same resource do not keep displacing each other.
            if (StreamError.Condition.conflict == condition) {
                return;
            }
        }
        // Nothing starts if the connection still reports that it is connected.
        if (isReconnectionAllowed(connection)) {
            reconnect();
        }
    }

    public void notifyReconnectionSuccessful(XMPPConnection connection) {
        logger.e("notifyReconnectionSuccessful");
        // Avoids isReconnectionAllowed, because at this point the connection is connected and that
        // check would fail.
        if (!done && isAutomaticReconnectEnabled()) {
            for (ConnectionListener listener : connectionListeners) {
                listener.reconnectionSuccessful();
            }
        }
    }


}
