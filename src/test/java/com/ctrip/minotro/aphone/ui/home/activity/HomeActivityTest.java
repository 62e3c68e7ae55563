/*
 * Every test starts from the state set in the @Before method: a fresh sign-in, the stored uid,
 * user info and order-whitelisting flag cleared, and HomeActivity set up through a controller.
 * Later tests reuse that controller to recreate home or deliver new intents to it. The set-up
 * waits until home's start-up calls have stored the account's uid and user name again. Tabs are
 * switched with switchTabLayout, and the main looper is idled so fragment transactions land before
 * the current fragment is read. React Native tabs are checked by module and page, web tabs by the
 * last URL loaded into their WebView.
 */
package com.ctrip.minotro.aphone.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.router.SchemeFilter;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.fragment.MainCRNFragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainCRNMineFragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainH5Fragment;
import com.ctrip.minotro.aphone.ui.home.fragment.MainOrderFragment;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.plugin.EbkCRNEventPlugin;
import com.ebkMSK.app.R;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.ebooking.chat.util.EbkChatStorage;
import com.ctrip.minotro.aphone.Wait;

/** H1–H6, S13: home after a sign-in, its tabs, start-up chores, badges, tab switching by link, double back, language restart. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private android.app.Application app;
    /**
     * Kept so a test can recreate home or deliver new intents to the same running instance.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void signInAndOpenHome() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.as("hostlin", "Sea-view2024");
        // Clearing these first means the wait below passes only once home has fetched and stored
        // them again, not on values stored earlier.
        Storage.setUid("");
        Storage.setUserInfo(app, null);
        // Cleared so the start-up test can see home set the flag to true.
        EbkChatStorage.setOrderWhitelistingStatus(false);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Polls, because home stores the uid and user info only after its start-up requests
        // answer.
        Wait.until(() -> "ebk_880001".equals(Storage.getUid()) && "Lin Mei".equals(Storage.getUserInfo(app).userName));
    }

    /**
     * Switches to the tab and idles the looper so the fragment transaction commits, then returns
     * "module/initialPage", e.g. "ebk_MSOrder/OrderListPage" for tab 2; a non-CRN tab fails the
     * cast.
     */
    private String crnPage(int tab) {
        home.switchTabLayout(tab);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MainCRNFragment f = (MainCRNFragment) home.getCurrTabFragment();
        return f.getCrnUrl().getModuleName() + "/" + f.getCrnUrl().getInitialPage();
    }

    @Test
    public void h1_h4_homeOpensOnTheMineTabAndEachTabShowsItsPage() {
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount()); // calendar, room, order, mine: no chat for this host
        // Mine is index 3, the last of the four tabs, so home opens on its last tab.
        assertEquals(3, home.getCurrTabIndex());
        assertTrue(home.getCurrTabFragment() instanceof MainCRNMineFragment);
        assertTrue(home.getCurrTabFragment().isVisible());
        assertEquals("ebk_Minshuku/MinePage", crnPage(3));
        assertEquals("ebk_MSOrder/OrderListPage", crnPage(2));
        // The order tab's fragment is a MainOrderFragment, and crnPage could read it as a
        // MainCRNFragment.
        assertTrue(home.getCurrTabFragment() instanceof MainOrderFragment);
    }

    @Test
    public void h1_theChosenTabFillsTheCommonFramesContentAboveTheTabBar() {
        // Idling lets layout run, so the heights read below are real.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View content = home.findViewById(R.id.content);
        assertTrue(content.getHeight() > 0);
        // The chosen tab's layout gets the content height minus the tab bar height, so it fills
        // exactly the space above the tab bar.
        assertEquals(content.getHeight() - home.findViewById(R.id.tab_layout).getHeight(), home.findViewById(R.id.mine_layout).getHeight());
        assertTrue(home.getCurrTabFragment().getView().isShown());
    }

    @Test
    public void h2_h3_webTabsLoadTheirPagesThroughTheTokenRedirect() {
        // Web tabs load a redirect URL that carries the session token, with their URL-encoded
        // target path appended after targeturl=.
        String redirect = "https://hotel-partner.example/ebkovsassembly/appredirect?token=" + Storage.getSToken() + "&targeturl=";
        home.switchTabLayout(0);
        assertEquals(redirect + "%2febkovsroom%2fbnb%2fcalendar%3fvis%3d0", loaded());
        home.switchTabLayout(1);
        assertEquals(redirect + "%2febkovsproduct%2fhomeStay%2frooms%3fvis%3d0", loaded());
    }

    /**
     * Idles the looper, requires the current tab to be a visible MainH5Fragment, and returns the
     * last URL Robolectric recorded for its WebView.
     */
    private String loaded() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MainH5Fragment tab = (MainH5Fragment) home.getCurrTabFragment();
        assertTrue(tab.isVisible());
        return shadowOf((WebView) tab.getView().findViewById(R.id.hWebView)).getLastLoadedUrl();
    }

    @Test
    public void h5_startUpChoresAskPermissionsAndStoreTheAccountsChatAndUserInfo() {
        // The first activity home starts is the system permission request.
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals("ebk_880001", Storage.getUid());
        assertTrue(EbkChatStorage.getOrderWhitelistingStatus());
        assertEquals("Lin Mei", Storage.getUserInfo(app).userName);

        // Cleared so the next started activity read is the restart caused by the broadcast.
        shadowOf(app).clearNextStartedActivities();
        // A local broadcast whose action is Action_Update_Language must restart the app through
        // the launcher; idling delivers it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("Action_Update_Language"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // Tests the CLEAR_TASK bit, so the old task is dropped on restart.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void h5_withItsPermissionsGrantedHomeChecksForANewVersionSilently() {
        // With every listed permission already granted, a newly built home starts CheckService
        // directly.
        shadowOf(app).grantPermissions(com.ctrip.minotro.aphone.manager.EbkAppGlobal.getAppPermissionList().toArray(new String[0]));
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent check = shadowOf(again).getNextStartedService();
        assertEquals(com.ctrip.minotro.aphone.update.CheckService.class.getName(), check.getComponent().getClassName());
    }

    @Test
    public void h5_grantingThePermissionsAskedAtStartChecksForANewVersion() {
        String[] asked = com.ctrip.minotro.aphone.manager.EbkAppGlobal.getAppPermissionList().toArray(new String[0]);
        shadowOf(app).grantPermissions(asked);
        // Cleared so the service read below can only have been started by this permission result.
        shadowOf(app).clearStartedServices();
        // The zero-filled result array reads as PERMISSION_GRANTED, which is 0, for every
        // permission asked.
        home.onRequestPermissionsResult(103, asked, new int[asked.length]);
        Intent check = shadowOf(home).getNextStartedService();
        assertEquals(com.ctrip.minotro.aphone.update.CheckService.class.getName(), check.getComponent().getClassName());
    }

    @Test
    public void h1_aRecreatedHomeKeepsTheChosenTab() {
        home.switchTabLayout(2);
        // recreate destroys and rebuilds home from its saved state; the new instance must still be
        // on tab 2.
        assertEquals(2, controller.recreate().get().getCurrTabIndex());
    }

    @Test
    public void h6_badgesShowUnprocessedOrdersAndTheMineRedPoint() throws Exception {
        // Each tab's custom view holds an unread_tv badge; tab 2 is the order tab.
        View orderTab = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(2).getCustomView();
        TextView orderBadge = orderTab.findViewById(R.id.unread_tv);
        // The badge appears only once the unprocessed-order count has arrived, so it is polled.
        Wait.until(() -> orderBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", orderBadge.getText().toString()); // hostlin's hotels have one order waiting

        TextView mineBadge = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(3).getCustomView().findViewById(R.id.unread_tv);
        assertEquals(View.GONE, mineBadge.getVisibility());
        WritableNativeMap params = new WritableNativeMap();
        params.putBoolean("isShow", true);
        // Calls the React Native plugin method directly, as a page would, with isShow true; idling
        // the looper then lets any work it posted to the main thread run.
        new EbkCRNEventPlugin().setShowMineRedPoint(home, "1", params, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mineBadge.getVisibility());
    }

    @Test
    public void s13_aTabSwitchLinkOpensHomeOnThatTab() {
        shadowOf(app).clearNextStartedActivities();
        // Handling the tab-switch link starts HomeActivity with the chosen tab in its intent.
        SchemeFilter.INSTANCE.handleScheme(home, "ctripebkms://wireless/tabswitch?currentTab=order");
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), link.getComponent().getClassName());
        controller.newIntent(link); // singleTask: the running home gets the link
        assertEquals(2, home.getCurrTabIndex());
        // With home already on tab 0, an unknown name such as trends still leaves it on tab 0.
        controller.newIntent(new Intent(app, HomeActivity.class).putExtra("currentTab", "calendar"));
        assertEquals(0, home.getCurrTabIndex());
        controller.newIntent(new Intent(app, HomeActivity.class).putExtra("currentTab", "trends"));
        assertEquals(0, home.getCurrTabIndex());
    }

    @Test
    public void withChatOnHomeAddsTheMessageTabAndALinkCanChooseIt() {
        // An EbkConfig with isShowCompanyIM true makes home add a message tab; the finally block
        // resets it even if an assertion fails.
        EbkChatStorage.putString(ctrip.android.imlib.sdk.utils.BaseContextUtil.getApplicationContext(), "EbkConfig", "{\"isShowCompanyIM\":true}");
        try {
            ActivityController<HomeActivity> chat = Robolectric.buildActivity(HomeActivity.class).setup();
            // Five tabs now, so mine moves to index 4 and is still chosen on opening.
            assertEquals(5, ((TabLayout) chat.get().findViewById(R.id.tab_layout)).getTabCount());
            assertEquals(4, chat.get().getCurrTabIndex());
            assertTrue(chat.get().getCurrTabFragment() instanceof MainCRNMineFragment);
            // The name "message" must choose the chat tab's MessageFragment.
            chat.newIntent(new Intent(app, HomeActivity.class).putExtra("currentTab", "message"));
            assertTrue(chat.get().getCurrTabFragment() instanceof com.ctrip.minotro.aphone.ui.message.MessageFragment);
        } finally {
            EbkChatStorage.putString(ctrip.android.imlib.sdk.utils.BaseContextUtil.getApplicationContext(), "EbkConfig", "");
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesToTheDeviceHome() throws Exception {
        // Cleared so the check after the first back press sees only what that press started.
        shadowOf(home).clearNextStartedActivities();
        // The first back press only shows the home_exit_msg toast and starts nothing.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // A second press in quick succession sends the user to the device's home screen
        // (ACTION_MAIN with CATEGORY_HOME) without finishing HomeActivity.
        home.onBackPressed();
        Intent left = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, left.getAction());
        assertTrue(left.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(home.isFinishing());
    }
}
