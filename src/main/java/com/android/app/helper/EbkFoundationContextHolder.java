/*
 * Holds one process-wide Context in a public static field and routes local broadcasts through it
 * with LocalBroadcastManager. setContext must run first: every other method does nothing while the
 * context or its arguments are null, and any exception from the manager is only logged. Broadcasts
 * reach only receivers registered with this process's LocalBroadcastManager, such as through
 * registerReceiver here.
 */
package com.android.app.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;

public class EbkFoundationContextHolder {

    public static Context context;

    public static void setContext(Context mContext) {
        context = mContext;
    }

    public static Context getContext() {
        return context;
    }

    public static void sendBroadcast(Intent intent) {
        if (intent != null && context != null) {
            try {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    public static void sendBroadcastSync(Intent intent) {
        if (intent != null && context != null) {
            try {
                // Unlike sendBroadcast, which queues delivery for the main thread, this delivers
                // to matching receivers before returning.
                LocalBroadcastManager.getInstance(context).sendBroadcastSync(intent);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (context != null && receiver != null && filter != null) {
            try {
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver,filter);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.d(e);
            }
        }
    }
}
