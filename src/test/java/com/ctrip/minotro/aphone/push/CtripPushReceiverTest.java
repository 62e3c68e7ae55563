/*
 * Tests push handling after login: binding the device token to the account, turning delivered
 * messages into notifications on the right channels, opening the right screen when a notification
 * is tapped, and creating the channels. setUp logs in, clears notifications so counts start at
 * zero, and registers the order sounds with the shadow media player. data builds message payloads
 * from key and value pairs. mapping reads the binding from the API server's account snapshot. tap
 * reproduces what the system does when a notification is touched.
 */
package com.ctrip.minotro.aphone.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ebkMSK.app.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ctrip.android.pushsdk.PushSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;
import com.ctrip.minotro.aphone.Wait;

/** U1 push registration and token binding, U2 push notifications, U5 notification channels; the push service is the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CtripPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppSession.login("hostlin", "Sea-view2024");
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications left by earlier tests would otherwise change the counts the tests wait
        // for.
        notifications.cancelAll();
        // the media host knows the order sounds the app plays
        for (int sound : new int[]{R.raw.order_push, R.raw.qunar_order_push, R.raw.tc_order_push, R.raw.order_push_ato}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    static Map<String, Object> data(String... keyValues) {
        Map<String, Object> m = new HashMap<>();
        // Arguments are read in pairs, so ("pushtype", "Notify") gives {pushtype=Notify}; an odd
        // count makes the last key read past the array's end.
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    @Test
    public void theAppStartsPushAndBindsTheDeviceTokenToTheAccount() throws Exception {
        Wait.until(() -> PushSDK.getInstance().isStarted());
        // The client id the push SDK was started with must equal the id EbkAppGlobal generates for
        // this login.
        assertEquals(EbkAppGlobal.generatePushId(), PushSDK.getInstance().getConfig().clientId);

        // The binding is sent to the server asynchronously, so the account snapshot is polled
        // below until it shows it.
        PushSDK.getInstance().deliverToken("device-token-1", "Brand");

        Wait.until(() -> mapping() != null);
        assertEquals("device-token-1", mapping().get("clientId").getAsString());
        assertEquals(EbkAppGlobal.generatePushId(), mapping().get("appAccount").getAsString());
    }

    private static JsonObject mapping() {
        // Returns null until hostlin's account has a clientMapping, which is what Wait.until takes
        // as the signal that binding finished.
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if ("hostlin".equals(a.get("loginName").getAsString()) && a.has("clientMapping")) return a.getAsJsonObject("clientMapping");
        }
        return null;
    }

    @Test
    public void ordersGoToTheOrderChannelOtherPushesToTheDefaultOneAndChatPushesAreLeftToChat() throws Exception {
        // type "1" and sound "raw/order_push" mark the payload as an order.
        PushSDK.getInstance().deliverMessage("New order", "Zhang San booked 2 nights", data("pushtype", "NewOrder", "type", "1", "sound", "raw/order_push"));
        Wait.until(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification order = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("ebkms_order_channel_id_new", order.getChannelId());
        Intent tap = shadowOf(order.contentIntent).getSavedIntent();
        assertEquals(EbkNotifyEntryActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("push_db_action_notification_click", tap.getAction());
        assertTrue(tap.getStringExtra("rush_extra_content_json").contains("NewOrder"));

        PushSDK.getInstance().deliverMessage("Chat", "Hello", data("pushtype", "ImPush"));
        PushSDK.getInstance().deliverMessage("Notice", "Prices for New Year", data("pushtype", "Notify", "notifyid", "601"));
        // The wait ends when the notice is shown, and the exact count of 2 then shows the chat
        // push added no notification.
        Wait.until(() -> shadowOf(notifications).getAllNotifications().size() >= 2);
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // Every notification other than the order uses the im channel.
            if (n != order) assertEquals("ebkms_im_channel_id", n.getChannelId());
        }
    }

    @Test
    public void eachTappedNotificationOpensItsOwnPush() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Starting on the first tab means the later move to tab 2 can only come from tapping the
        // order.
        tabs.getTabAt(0).select();
        PushSDK.getInstance().deliverMessage("Order", "Zhang San booked 2 nights", data("pushtype", "Order", "type", "1", "sound", "raw/order_push"));
        Wait.until(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification order = shadowOf(notifications).getAllNotifications().get(0);
        String url = "https://notices.example.com/601";
        PushSDK.getInstance().deliverMessage("Notice", "Prices for New Year", data("pushtype", "Notify", "notifyid", "601", "url", url));
        Wait.until(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        // The list order is not assumed; whichever notification is not the order is taken as the
        // notice.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        if (notice == order) notice = shadowOf(notifications).getAllNotifications().get(1);

        tap(order);
        // home's tabs: calendar, rooms, orders, ...
        Wait.until(() -> tabs.getSelectedTabPosition() == 2);
        tap(notice);
        // The notice's tap starts a screen from the application carrying the push's url extra.
        assertEquals(url, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        Wait.until(() -> EbkNotifyEntryActivityTest.pushStatus(601) == 1);
    }

    /** The system starts the notification's screen (EbkNotifyEntryActivity) with its intent. */
    private void tap(Notification n) throws Exception {
        // Emptied so the next started intent read is the one the pending intent sends.
        shadowOf(app).clearNextStartedActivities();
        n.contentIntent.send();
        // Setting up the entry screen with that intent runs its lifecycle, which routes the push
        // as it would on a real tap.
        Robolectric.buildActivity(EbkNotifyEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void theAppCreatesTheOrderAndOtherChannelsWithTheOrderSound() {
        NotificationChannel order = notifications.getNotificationChannel("ebkms_order_channel_id_new");
        assertNotNull(order);
        // The order channel must carry a sound, not only exist.
        assertNotNull(order.getSound());
        assertNotNull(notifications.getNotificationChannel("ebkms_im_channel_id"));
    }
}
