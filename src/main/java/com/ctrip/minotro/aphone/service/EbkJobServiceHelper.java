/*
 * Process-wide singleton that owns the binding to EbkJobService and forwards scheduling requests
 * to it. bind attaches through a HomeActivity. The shared connection then keeps the service
 * instance taken from its binder and broadcasts ACTION_BOUND, and a disconnect clears it and
 * broadcasts ACTION_UNBOUND. Other components listen by registering receivers here, and the
 * request and cancel methods do nothing until a service is connected.
 */
package com.ctrip.minotro.aphone.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.app.helper.EbkFoundationContextHolder;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 辅助类，处理与EbkJobService之间的交互
 **/
public class EbkJobServiceHelper {

    public static final String ACTION_BOUND = "MessageJobService_Action_Bound";

    public static final String ACTION_UNBOUND = "MessageJobService_Action_UnBound";

    /**
     * Holder idiom: JVM class initialisation creates the instance lazily and thread-safely on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final EbkJobServiceHelper instance = new EbkJobServiceHelper();
    }

    public static EbkJobServiceHelper getInstance() {
        return SingletonHolder.instance;
    }

    private EbkJobService jobService;

    /**
     * Weak, so the helper does not keep the activity alive; if the activity has been collected,
     * unbind returns without calling unbindService.
     */
    private WeakReference<Context> contextRef;

    /**
     * Tracks receivers registered through this helper, so duplicates are skipped and unregisterAll
     * can release them.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because EbkJobService.onBind returns its MessageJobBinder field.
            EbkJobService.MessageJobBinder binder = (EbkJobService.MessageJobBinder) service;
            EbkJobServiceHelper.this.jobService = binder.getService();
            EbkFoundationContextHolder.sendBroadcast(new Intent(ACTION_BOUND));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process goes away, not on a normal unbind; clearing
            // jobService turns the forwarding calls into no-ops.
            EbkJobServiceHelper.this.jobService = null;
            EbkFoundationContextHolder.sendBroadcast(new Intent(ACTION_UNBOUND));
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Logger.d("onBindingDied");
        }
    };

    private EbkJobServiceHelper() {

    }

    public synchronized void bind(HomeActivity activity) {
        if (activity == null || activity.isFinishingOrDestroyed()) {
            return;
        }
        // Skips binding only while a connected service reports itself bound; a bind whose
        // connection has not arrived yet leaves jobService null, so another call binds again.
        if (jobService != null && jobService.isBound()) {
            Logger.d("已绑定...");
            return;
        }
        // Replaces any earlier context, so unbind uses the activity from the latest bind.
        contextRef = new WeakReference<>(activity);
        //BIND_AUTO_CREATE即当该方法被调用时，如果服务还未创建将会触发服务的创建
        activity.bindService(new Intent(activity, EbkJobService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public synchronized void unbind() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        // unbindService throws IllegalArgumentException when the connection is not registered with
        // that context; the exception is logged and the state is cleared anyway.
        try {
            contextRef.get().unbindService(connection);
        } catch (Exception ex) {
            Logger.d(ex);
        }
        jobService = null;
        contextRef = null;
    }

    public void register(BroadcastReceiver receiver) {
        // The equality check on the list means the same receiver is registered with the context
        // only once.
        if (receivers.contains(receiver)) {
            return;
        }
        receivers.add(receiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BOUND);
        intentFilter.addAction(ACTION_UNBOUND);
        EbkFoundationContextHolder.registerReceiver(receiver, intentFilter);
    }

    /**
     * Unlike register, this makes no membership check before unregistering.
     */
    public void unregister(BroadcastReceiver broadcastReceiver) {
        EbkFoundationContextHolder.unregisterReceiver(broadcastReceiver);
        receivers.remove(broadcastReceiver);
    }

    public void unregisterAll() {
        if (receivers.isEmpty()) {
            return;
        }
        // Removing through the iterator avoids ConcurrentModificationException while the list is
        // emptied.
        Iterator<BroadcastReceiver> iterator = receivers.iterator();
        while (iterator.hasNext()) {
            EbkFoundationContextHolder.unregisterReceiver(iterator.next());
            iterator.remove();
        }
    }

    /**
     * Calls made before the connection arrives, or after unbind, are dropped without notice.
     */
    public void requestSessionList() {
        if (jobService != null) {
            jobService.scheduleSessionList();
        }
    }

    public void requestHeartbeat() {
        if (jobService != null) {
            jobService.scheduleHeartbeat();
        }
    }

    public void cancelSessionList() {
        if (jobService != null) {
            jobService.cancelSessionList();
        }
    }

}
