/*
 * Starts the chat SDK for the signed-in host against the local chat server. The tests then cut the
 * connection, log out, or log out on the home screen and sign in a second host, and watch who the
 * server shows online. One test also registers a connection listener with IMConnectionService and
 * removes it again in a finally block.
 */
package ctrip.android.imlib.sdk;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.plugin.EbkCRNEventPlugin;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.listener.IMConnectionStatusListener;
import ctrip.android.imlib.sdk.socket.IMConnectionService;
import ctrip.chat.server.LocalChatServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** M18: the chat SDK, started for the signed-in host, stays connected to the chat server: it reconnects after a drop, leaves on logout, and runs on the next host's own login. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    @Test
    public void aDroppedConnectionIsMadeAgain() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();

        chat.dropConnections(ChatTestServer.HOST_UID);

        // Passes once the server shows the host online again after the drop it forced.
        Wait.until(() -> chat.isOnline(ChatTestServer.HOST_UID));
    }

    @Test
    public void connectionListenersHearThatTheReconnectionSucceeded() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        // A copy-on-write list, because the listener may be called on another thread while Wait
        // reads the list.
        List<Integer> heard = new CopyOnWriteArrayList<>();
        // The listener is reported integer codes, and the wait below compares them with the enum's
        // ordinal.
        IMConnectionStatusListener listener = heard::add;
        IMSDK.getService(IMConnectionService.class).addConnectionListener(listener);
        try {
            chat.dropConnections(ChatTestServer.HOST_UID);

            Wait.until(() -> heard.contains(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS.ordinal()));
        } finally {
            // Removed in finally so the listener does not outlive this test, even when the wait
            // times out.
            IMSDK.getService(IMConnectionService.class).removeConnectionListener(listener);
        }
    }

    @Test
    public void logoutLeavesTheChatServer() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();

        EbkChatHelper.logout(null);

        Wait.until(() -> !chat.isOnline(ChatTestServer.HOST_UID));
    }

    /** M18/M17: after one host logs out on the Mine page, the next host's chat runs on that host's login. */
    @Test
    public void theNextHostChatsWithItsOwnLogin() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        new EbkCRNEventPlugin().logout(home, "1", null, null);
        // An empty stored token marks that the first host's logout has finished before the second
        // sign-in starts.
        Wait.until(() -> TextUtils.isEmpty(Storage.getSToken()));

        SignedIn.as("hostchen", "Garden#77");
        ActivityController<HomeActivity> next = Robolectric.buildActivity(HomeActivity.class).setup();
        // The stored uid switching to the second host's id shows that the new login was taken up.
        Wait.until(() -> "ebk_880002".equals(Storage.getUid()));
        // Delivers a new intent that switches the home screen to its message tab.
        next.newIntent(new Intent(next.get(), HomeActivity.class).putExtra("currentTab", "message"));

        Wait.until(() -> chat.isOnline("ebk_880002"));
        chat.addGroup("g_ebk_880002_guestzhao", "ebk_880002", "guestzhao");
        chat.post("guestzhao", "g_ebk_880002_guestzhao", true, "0", "Is there parking?", "1853");
        // One unread message shows that the SDK now receives messages for the second host's
        // conversation.
        Wait.until(() -> IMSDK.getService(IMConversationService.class).unReadMessageCountInConversation("g_ebk_880002_guestzhao") == 1);
        // The first host must stay offline, so the SDK is not running on both logins at once.
        assertFalse(chat.isOnline(ChatTestServer.HOST_UID));
    }
}
