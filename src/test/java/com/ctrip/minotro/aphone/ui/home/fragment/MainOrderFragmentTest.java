/*
 * Signs a host in, starts the full home screen, posts the switch-to-orders event and runs the main
 * looper so the switch takes effect. The current tab fragment is then checked, and so is the page
 * description it hands to the React Native container: module, initial page and URL.
 */
package com.ctrip.minotro.aphone.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.common.app.rx.bus.EbkEventBus;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.model.event.EbkSwitchOrderTabEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.reactnative.CRNURL;

/** O1: home's order tab shows the RN order list for the signed-in hotel; an order push switches to it. */
@RunWith(RobolectricTestRunner.class)
public class MainOrderFragmentTest {

    @Test
    public void orderTabShowsTheOrderListPage() throws Exception {
        SignedIn.as("hostchen", "Garden#77");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        EbkEventBus.post(new EbkSwitchOrderTabEvent());
        // The event bus delivers on the main looper, so the tab switch only happens once queued
        // work is run here.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getCurrTabFragment() instanceof MainOrderFragment);
        CRNURL page = ((MainOrderFragment) home.getCurrTabFragment()).getCrnUrl();
        assertEquals("ebk_MSOrder", page.getModuleName());
        assertEquals("OrderListPage", page.getInitialPage());
        assertTrue(page.getUrl().startsWith("/rn_order/main.js?"));
        // Finding "Garden" ties the page URL to the account signed in at the top of the test.
        assertTrue(page.getUrl().contains("Garden"));
    }
}
