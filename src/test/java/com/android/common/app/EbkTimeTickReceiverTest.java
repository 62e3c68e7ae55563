/*
 * Checks through PackageManager that the time-tick broadcast resolves to the manifest's
 * EbkTimeTickReceiver, and that EbkPushManager's listener toggle leaves the listener component
 * enabled.
 */
package com.android.common.app;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ctrip.minotro.aphone.manager.EbkPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** U7: the time tick reaches the manifest's receiver, and toggling the notification listener leaves it enabled. */
@RunWith(RobolectricTestRunner.class)
public class EbkTimeTickReceiverTest {

    @Test
    public void theTimeTickReachesItsReceiverAndTheListenerToggleLeavesItEnabled() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The query is limited to this app's package, so receivers of other packages do not change
        // the count.
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_TIME_TICK).setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        // Exactly one receiver matches, and it is EbkTimeTickReceiver.
        assertEquals(1, receivers.size());
        assertEquals(EbkTimeTickReceiver.class.getName(), receivers.get(0).activityInfo.name);

        EbkPushManager.toggleNotificationListenerService(RuntimeEnvironment.getApplication());
        ComponentName listener = new ComponentName(RuntimeEnvironment.getApplication().getPackageName(),
                "com.fanwei.alipaynotification.ui.AlipayNotificationListenerService");
        // After one toggle call, the component named by the string must be in the enabled state,
        // not disabled or default.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(listener));
    }
}
