package ctrip.android.ebooking.chat;

import android.app.Activity;
import android.content.Context;

import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.chat.server.LocalChatServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the chat server replacement (stubs/ctrip/chat/server) on the chat library's XMPP port 8080, once per
 * Robolectric sandbox (stopping one an earlier sandbox left), points the app's chat at it (system property
 * ebk.chat.host, read by EbkChatHelper.initIM) and signs a host in with chat on.
 */
public final class ChatTestServer {
    public static final String HOST_UID = "ebk_880001";
    private static final String CHAT = "ebk.chat.server.running";
    private static LocalChatServer chat;
    private static CheckLoginResponseType login;

    private ChatTestServer() {
    }

    public static synchronized LocalChatServer chat() {
        if (!TestServers.running(CHAT, chat)) {
            chat = TestServers.replacing(CHAT, () -> {
                LocalChatServer server = new LocalChatServer(IMXmppConfig.getXmppPort(), IMXmppConfig.getXmppDomain());
                server.start();
                return server;
            });
            System.setProperty("ebk.chat.host", "http://127.0.0.1:" + IMXmppConfig.getXmppPort() + "/");
        }
        return chat;
    }

    /** hostlin signed in as the login screen does, chat on (the app's mobile config), chat SDK started for it. */
    public static LocalChatServer signedInWithChat() {
        TestServers.api();
        LocalChatServer server = chat();
        Context app = RuntimeEnvironment.getApplication();
        if (login == null || !TestServers.api().hasSession(login.sToken)) {
            // one session while the server keeps it (a new token makes the chat connection log in anew); a test that
            // ended the sessions (expiry, logout) makes the next sign in again
            login = SignedIn.as("hostlin", "Sea-view2024");
        }
        Storage.saveLoginResult(app, login.changeRspToOldEntity(), 0);
        Storage.setUid(HOST_UID);
        EbkChatStorage.putString(app, "EbkConfig", "{\"isShowCompanyIM\":true}");
        EbkAppGlobal.initIM();
        EbkChatHelper.loginIfNeeded();
        Wait.until(() -> server.isOnline(HOST_UID));
        return server;
    }

    /** Closes the screens the test opened (the app's activity stack outlives a test here). */
    public static void closeScreens() {
        for (Activity screen : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(screen);
        }
    }
}
