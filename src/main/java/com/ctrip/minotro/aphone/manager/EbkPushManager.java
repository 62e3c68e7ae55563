/*
 * toggleNotificationListenerService disables and then re-enables the named notification listener
 * service component inside this app's package. DONT_KILL_APP keeps the process running through
 * both state changes. A null context returns before PackageManager is touched.
 */
package com.ctrip.minotro.aphone.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class EbkPushManager {
    private static final String CLZ_ALIPAY_LISTENER_SERVICE = "com.fanwei.alipaynotification.ui.AlipayNotificationListenerService";

    public static void startBaiDuPush(){
    }

    public static void stopBaiDuPush() {
    }

    public static void resumeWork() {
    }

    public static boolean isPushEnabled(){
        return false;
    }

    public static void requestRebindNotificationMonitor(Context context){
    }

    public static void toggleNotificationListenerService(Context context) {
        if (context==null) return;

        PackageManager pm = context.getPackageManager();

        // The disable must come before the enable, so the component ends up enabled after passing
        // through a disabled state.
        pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), CLZ_ALIPAY_LISTENER_SERVICE), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), CLZ_ALIPAY_LISTENER_SERVICE), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
