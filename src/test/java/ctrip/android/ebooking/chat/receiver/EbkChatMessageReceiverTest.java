/*
 * Checks that a guest's chat message turns into a notice. The host is signed in with chat, a group
 * between host and guest is added to the local chat server, message push is turned on, and home is
 * built. The server then posts a message as the guest. The test polls the notification manager for
 * a notice showing that text, and checks that tapping it targets ChatActivity with the group's
 * chat id.
 */
package ctrip.android.ebooking.chat.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imkit.ChatActivity;
import ctrip.chat.server.LocalChatServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/** M17: with home up and chat notices on, a guest's message from the chat server becomes a notice that opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class EbkChatMessageReceiverTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    /**
     * Returns the first notice whose EXTRA_TEXT equals the text exactly, or null. The null lets
     * Wait.until keep polling until the notice appears.
     */
    private static Notification notice(NotificationManager manager, String text) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Notices without a text extra are skipped instead of failing on toString.
            CharSequence shown = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (shown != null && text.equals(shown.toString())) return notification;
        }
        return null;
    }

    @Test
    public void aGuestsMessageBecomesANoticeThatOpensItsChat() throws Exception {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        // The group id is also the chatId the notice's intent is expected to carry.
        chat.addGroup("g_ebk_880001_guestwu", ChatTestServer.HOST_UID, "guestwu");
        EbkChatStorage.setImMessagePush(true);
        Robolectric.buildActivity(HomeActivity.class).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        chat.post("guestwu", "g_ebk_880001_guestwu", true, "0", "Can we bring a dog?", "1853");

        Wait.until(() -> notice(manager, "Can we bring a dog?") != null);
        // The saved intent is what the notice's PendingIntent would start when tapped.
        android.content.Intent tap = shadowOf(notice(manager, "Can we bring a dog?").contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("g_ebk_880001_guestwu", tap.getStringExtra("chatId"));
    }
}
