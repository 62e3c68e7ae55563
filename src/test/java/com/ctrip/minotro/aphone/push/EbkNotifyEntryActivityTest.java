package com.ctrip.minotro.aphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ebkMSK.app.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.minotro.aphone.Wait;

/**
 * U3 opening the app from a push (which screen it opens with and without a session) and U4 routing a push to its
 * page (a notice is marked read, an order opens home's order tab).
 */
@RunWith(RobolectricTestRunner.class)
public class EbkNotifyEntryActivityTest {

    /**
     * Drains the activity's started intents in start order and records each target class name, or
     * the whole intent URI when the intent names no component; it returns an empty list when
     * nothing was started.
     */
    private static List<String> opened(Activity from) {
        List<String> list = new ArrayList<>();
        // The loop ends when getNextStartedActivity returns null, and each call consumes an
        // intent, so a later call on the same activity sees only newer starts.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) list.add(i.getComponent() == null ? i.toUri(0) : i.getComponent().getClassName());
        return list;
    }

    private static Activity open(String payload) {
        // Uri.encode escapes the braces and quotes so the whole JSON payload arrives as the single
        // push_payload_key query value.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ebkms://push?push_payload_key=" + Uri.encode(payload)));
        // setClass makes the view intent explicit, so it reaches the entry activity without
        // manifest matching.
        intent.setClass(RuntimeEnvironment.getApplication(), EbkNotifyEntryActivity.class);
        return Robolectric.buildActivity(EbkNotifyEntryActivity.class, intent).setup().get();
    }

    /**
     * Pops home until none is left, because the stack may hold several instances and any one of
     * them would count as running.
     */
    private static void homeNotRunning() {
        while (ActivityStack.Instance().exist4Class(HomeActivity.class)) ActivityStack.Instance().pop(HomeActivity.class);
    }

    @Test
    public void aPushLinkOpensLoginWithoutASessionAndTheLauncherWhenHomeIsNotRunning() throws Exception {
        TestServers.api();
        AppSession.signedOut();
        homeNotRunning();
        // Signed out with home not running, login is the only screen started.
        assertEquals(List.of(LoginActivity.class.getName()), opened(open("{\"pushtype\":\"Order\",\"type\":\"1\"}")));

        // Once signed in, with home still not running, the same payload starts only the launcher
        // and the entry finishes itself.
        AppSession.login("hostlin", "Sea-view2024");
        Activity entry = open("{\"pushtype\":\"Order\",\"type\":\"1\"}");
        assertEquals(List.of(LauncherActivity.class.getName()), opened(entry));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aTappedOrderPushOpensHomesOrderTabAndANoticeIsMarkedRead() throws Exception {
        AppSession.login("hostlin", "Sea-view2024");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Starting on tab 0 means reaching index 2 can only come from the push.
        tabs.getTabAt(0).select();

        open("{\"pushtype\":\"Order\",\"type\":\"1\"}");
        // home's tabs: calendar, rooms, orders, ...
        Wait.until(() -> tabs.getSelectedTabPosition() == 2);
        // Back to tab 0 so the NewOrder push's switch is seen on its own.
        tabs.getTabAt(0).select();
        open("{\"pushtype\":\"NewOrder\",\"type\":\"1\"}");
        Wait.until(() -> tabs.getSelectedTabPosition() == 2);

        // A Notify push with id 602 and an empty url; success is the server recording that notice
        // as read, with pushstatus 1.
        open("{\"pushtype\":\"Notify\",\"notifyid\":\"602\",\"url\":\"\"}");
        Wait.until(() -> pushStatus(602) == 1);
    }

    /**
     * Scans the snapshot's notices array for the id and returns its pushstatus, or -1 when it is
     * absent, so a missing notice keeps the wait unsatisfied.
     */
    static int pushStatus(int id) {
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("notices")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("pushstatus").getAsInt();
        }
        return -1;
    }
}
