/*
 * Starts the core service and checks it went foreground under its notification id, then runs the
 * kernel service it started and checks that the kernel left the foreground and stopped itself.
 */
package com.ctrip.minotro.aphone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U6: the keep-alive service goes foreground and its kernel service takes the same slot and stops. */
@RunWith(RobolectricTestRunner.class)
public class EbkCoreServiceTest {

    @Test
    public void theServiceStaysForegroundWhileItsKernelServiceStops() {
        // startCommand takes flags 0 and startId 1, as one ordinary start would.
        EbkCoreService core = Robolectric.buildService(EbkCoreService.class).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(core).getLastForegroundNotification());
        assertEquals(EbkCoreService.notificationId, shadowOf(core).getLastForegroundNotificationId());

        // The kernel intent is read from the application's started-service queue, where the core
        // service's start lands.
        Intent kernel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EbkCoreService.KernelService.class.getName(), kernel.getComponent().getClassName());
        EbkCoreService.KernelService k = Robolectric.buildService(EbkCoreService.KernelService.class, kernel).create().startCommand(0, 1).get();
        // Both flags must be set: the kernel dropped its foreground state and called stopSelf.
        assertTrue(shadowOf(k).isForegroundStopped());
        assertTrue(shadowOf(k).isStoppedBySelf());
    }
}
