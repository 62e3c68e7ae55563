/*
 * Android service that starts the XMPP manager singleton with the application context on bind and
 * on each start command, and resets it when destroyed. Its binder returns the service itself, so a
 * bound client can reach the manager through getImxmppManager.
 */
package ctrip.android.imlib.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * IMSDK service
 */
public class IMService extends Service {

    private IMLogger logger = IMLogger.getLogger(IMService.class);
    private IMServiceBinder binder = new IMServiceBinder();
    private IMXMPPManager imxmppManager;

    public IMService() {
        // The manager is a singleton, so every instance of this service shares it.
        imxmppManager = IMXMPPManager.instance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        logger.i("IMService onBind");
        Context context = getApplicationContext();
        // onBind and onStartCommand make the same two start calls, so a service that is both
        // started and bound makes them twice.
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();
        return binder;
    }

    @Override
    public void onCreate() {
        logger.i("IMService onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        logger.i("IMService onDestroy");
        EventBus.getDefault().unregister(this);

        imxmppManager.reset();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.i("IMService onStartCommand");

        Context context = getApplicationContext();
        imxmppManager.onStartIMManager(context);
        imxmppManager.doOnStart();

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logger.d("imservice#onTaskRemoved");
        // Removing the app's task stops the service, which leads to onDestroy and the manager
        // reset.
        stopSelf();
    }

    public IMXMPPManager getImxmppManager() {
        return this.imxmppManager;
    }

    public class IMServiceBinder extends Binder {
        public IMService getService() {
            return IMService.this;
        }
    }

}
