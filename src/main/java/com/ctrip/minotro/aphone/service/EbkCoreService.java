/*
 * Runs a started service that moves itself into the foreground with a blank Notification each time
 * a start command arrives. Callers start it through start or startWithCheck, or attach through
 * bind, whose connection callbacks do nothing. On API 18 and above it first starts the nested
 * KernelService, which enters the foreground under the same notification id, leaves it and stops
 * itself. onBind returns null, and the other lifecycle callbacks only log.
 */
package com.ctrip.minotro.aphone.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.common.utils.AppUtils;
import com.orhanobut.logger.Logger;

public class EbkCoreService extends Service {
    public static final int notificationId = -1213;

    public static void start(@NonNull Context context) {
        startWithCheck(context, true);
    }

    public static void startWithCheck(Context context, boolean checkRunning) {
        // A null context is ignored rather than throwing.
        if (context == null) {
            return;
        }
        // With checkRunning false the intent is always sent; with it true, AppUtils must list a
        // running service under this class name or the method returns without starting anything.
        if (checkRunning) {
            boolean isRunning = AppUtils.isServiceRunning(context, EbkCoreService.class.getName());
            if (!isRunning) {
                Logger.d("onCreate isRunning to return");
                return;
            }
        }
        Logger.d(" onCreate");
        context.startService(new Intent(context, EbkCoreService.class));
    }

    /**
     * No null check here, unlike startWithCheck. BIND_AUTO_CREATE creates the service if needed
     * and keeps it alive while this binding exists.
     */
    public static void bind(Context context) {
        context.bindService(new Intent(context, EbkCoreService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.e(" onBind");
        // A null binder means bind clients never receive onServiceConnected.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.e(" onCreate");
        ClassLoader classLoader = EbkCoreService.class.getClassLoader();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Logger.e(" onRebind");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.e(" onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //创建Notification对象
        Notification notification = new Notification();
        // Below API 18 the service goes to the foreground directly; from API 18 on, KernelService
        // is started first, and both use notificationId.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //将service设置为前台服务
            startForeground(notificationId, notification);
        } else {
            startService(new Intent(this, KernelService.class));
            //将service设置为前台服务
            startForeground(notificationId, notification);
        }
        Logger.d(" onStartCommand");
        // The base Service implementation decides the restart mode, which is sticky by default.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.e(" onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(" onDestroy");
    }

    /**
     * 以相同的通知id进入前台后，立即退出前台并停止自身
     */
    public static class KernelService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Uses the outer notificationId, so this foreground notification has the same id as
            // the one EbkCoreService posts.
            startForeground(notificationId, new Notification());
            // stopForeground(true) also removes the notification posted under that id, and
            // stopSelf then ends this helper service at once.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
