/*
 * Calls the app's openSetting factory, which starts the CRN router activity, then follows that
 * router to the CRN page it opens and checks the module, the initial page and the query values.
 * setUp signs in and clears the pending starts, so pageOpened sees only the router intent this
 * test triggers.
 */
package com.ctrip.minotro.aphone.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ctrip.minotro.aphone.AppStart;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;

/** C3: ARouter's /crn/router opens the CRN page its module name asks for, with the values passed, then closes (the promotion page: SchemeFilterTest). */
@RunWith(RobolectricTestRunner.class)
public class CRNRouterActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.as("hostchen", "Garden#77");
        // Clearing drops starts left by sign-in, so the next started activity is the router.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Takes the first started intent, asserts it targets the router, lets AppStart.follow run it
     * to the resulting screen, and returns that CRN page's URL.
     */
    private CRNURL pageOpened() throws Exception {
        Intent router = shadowOf(app).getNextStartedActivity();
        assertEquals(CRNRouterActivity.class.getName(), router.getComponent().getClassName());
        Activity screen = AppStart.follow(router);
        assertEquals(CRNBaseActivity.class, screen.getClass());
        return ((CRNBaseActivity) screen).getCRNURL();
    }

    @Test
    public void settingsPageGetsTheIMSettings() throws Exception {
        // The stored IM flag "1" must come back as the acceptReverse query value on the page URL.
        EbkChatStorage.setIMReverse(app, "1");
        EbkActivityFactory.openSetting();

        CRNURL page = pageOpened();

        assertEquals("ebk_Setting", page.getModuleName());
        assertEquals("SettingTotalMainPage", page.getInitialPage());
        assertEquals("1", Uri.parse(page.getUrl()).getQueryParameter("acceptReverse"));
        assertTrue(page.getUrl().startsWith("/rn_setting/main.js?"));
    }
}
