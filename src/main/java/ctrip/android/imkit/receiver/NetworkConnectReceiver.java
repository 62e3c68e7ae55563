/*
 * Reacts to connectivity broadcasts by reconnecting the chat connection when a network is up.
 * getNetworkStatus turns the system's active network into three states. onReceive reconnects only
 * when a network is present, the SDK is set up, and the connection is down.
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.socket.IMConnectionService;

/**
 * Watches the network: when it comes back, the chat connection is made again.
 */
public class NetworkConnectReceiver extends BroadcastReceiver {

    public enum NetworkStatus {
        CONNECTED_WIFI, CONNECTED_MOBILE, NOT_CONNECTED
    }

    public static NetworkStatus getNetworkStatus(Context context) {
        if (context == null) {
            return NetworkStatus.NOT_CONNECTED;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NOT_CONNECTED;
        }
        // Any connected type that is not Wi-Fi, such as Ethernet, counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.CONNECTED_WIFI : NetworkStatus.CONNECTED_MOBILE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (getNetworkStatus(context) != NetworkStatus.NOT_CONNECTED && IMSDK.isInited()) {
            IMConnectionService connection = IMSDK.getService(IMConnectionService.class);
            // Skipping a connection that is already live avoids a second connect on repeated
            // broadcasts.
            if (!connection.isConnected()) {
                connection.connect(false, null);
            }
        }
    }
}
