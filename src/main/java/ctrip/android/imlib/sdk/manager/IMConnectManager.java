package ctrip.android.imlib.sdk.manager;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.android.imlib.sdk.utils.ThreadUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection to the chat server (XMPP): connects with the signed-in account, tells listeners about
 * connection changes, and hands out the XMPP manager.
 */
public class IMConnectManager extends IMManager implements IMConnectionService {
    private static final IMConnectManager instance = new IMConnectManager();

    private final List<IMConnectionStatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean xmppStarted;

    public static IMConnectManager instance() {
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        listeners.clear();
    }

    /** The XMPP manager; with create, started first when it is not yet. */
    public synchronized IMXMPPManager getXmppManager(boolean create) {
        IMXMPPManager manager = IMXMPPManager.instance();
        if (create && !xmppStarted && ctx != null) {
            manager.onStartIMManager(ctx);
            manager.doOnStart();
            xmppStarted = true;
        }
        return manager;
    }

    /** Whether an XMPP connection has been set up (it may be reconnecting). */
    public boolean isConnectionInited() {
        return xmppStarted && IMXMPPManager.instance().isInited();
    }

    @Override
    public boolean isConnected() {
        return xmppStarted && IMXMPPManager.instance().isConnected();
    }

    @Override
    public void connect(final boolean force, final IMResultCallBack callBack) {
        ThreadUtil.threadWork(new Runnable() {
            @Override
            public void run() {
                IMLoginInfo info = IMLoginManager.instance().currentLoginInfo();
                if (info == null || !info.valid()) {
                    report(callBack, IMResultCallBack.ErrorCode.FAILED, new IllegalStateException("not logged in"));
                    return;
                }
                IMXMPPManager manager = getXmppManager(true);
                if (!force && manager.isConnected()) {
                    report(callBack, IMResultCallBack.ErrorCode.SUCCESS, null);
                    return;
                }
                boolean ok;
                try {
                    ok = manager.xmppLogin(info.getAccount(), info.getToken()) && manager.isConnected();
                } catch (Exception e) {
                    LogUtils.e("IMConnectManager", "connect failed: " + e.getMessage());
                    ok = false;
                }
                report(callBack, ok ? IMResultCallBack.ErrorCode.SUCCESS : IMResultCallBack.ErrorCode.FAILED, null);
            }
        });
    }

    private static void report(IMResultCallBack callBack, IMResultCallBack.ErrorCode code, Exception e) {
        if (callBack != null) {
            callBack.onResult(code, null, e);
        }
    }

    /** Closes the connection and drops it: it holds the account and token it was made with, so a next connect makes a new one. */
    public synchronized void disconnect() {
        if (xmppStarted) {
            IMXMPPManager.instance().disconnect();
            IMXMPPManager.instance().reset();
            xmppStarted = false;
        }
    }

    @Override
    public void addConnectionListener(IMConnectionStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(IMConnectionStatusListener listener) {
        listeners.remove(listener);
    }

    /** Tells listeners (and the event bus) about a connection change. */
    public void triggerConnectionEvent(IMConnectionEvent.Event event) {
        for (IMConnectionStatusListener listener : listeners) {
            listener.onChanged(event.ordinal());
        }
        EventBus.getDefault().post(new IMConnectionEvent(event));
    }
}
