/*
 * Logs in through the login screen, opens the general settings, checks that a CRNRouterActivity
 * intent is started, and opens it to confirm the router starts a page naming SettingTotalMainPage
 * and then finishes.
 */
package com.ctrip.minotro.aphone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.router.CRNRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D3: the general settings open as the RN page SettingTotalMainPage through the CRN router. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsPageTest {

    @Test
    public void openSettingReachesTheRnSettingsPage() throws Exception {
        SettingsFlow.login("hostlin", "Sea-view2024");
        // Drops intents started during login so the next intent read is the one openSetting
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EbkActivityFactory.openSetting();
        Intent router = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CRNRouterActivity.class.getName(), router.getComponent().getClassName());
        Activity routed = SettingsFlow.open(router);

        Intent page = SettingsFlow.nextStarted(routed);
        assertNotNull(page);
        // The page name may sit in the extras or in the data URI, so both are joined into one
        // string, which also serves as the failure message.
        assertTrue(String.valueOf(page.getExtras()) + page.getData(),
                (String.valueOf(page.getExtras()) + page.getData()).contains("SettingTotalMainPage"));
        assertTrue(routed.isFinishing());
    }
}
