package ctrip.android.imlib.sdk.socket;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;

/**
 * The chat server connection (served by IMConnectManager).
 */
public interface IMConnectionService {
    /** Connects (or reconnects when forced) and reports whether it is connected. */
    void connect(boolean force, IMResultCallBack callBack);

    boolean isConnected();

    void addConnectionListener(IMConnectionStatusListener listener);

    void removeConnectionListener(IMConnectionStatusListener listener);
}
