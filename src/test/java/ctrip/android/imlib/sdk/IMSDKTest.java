package ctrip.android.imlib.sdk;


import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.chat.server.LocalChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** M18: the chat SDK, started for the signed-in host, stays connected to the chat server: it reconnects after a drop and leaves on logout. */
@RunWith(RobolectricTestRunner.class)
public class IMSDKTest {

    @Test
    public void aDroppedConnectionIsMadeAgain() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();

        chat.dropConnections(ChatTestServer.HOST_UID);

        Wait.until(() -> chat.isOnline(ChatTestServer.HOST_UID));
    }

    @Test
    public void logoutLeavesTheChatServer() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();

        EbkChatHelper.logout(null);

        Wait.until(() -> !chat.isOnline(ChatTestServer.HOST_UID));
    }
}
