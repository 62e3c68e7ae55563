package ctrip.android.ebooking.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.LoginModeEnum;
import com.Hotel.MinoTro.sender.model.request.CheckLoginRequestType;
import com.Hotel.MinoTro.sender.model.response.CheckLoginResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.chat.server.LocalChatServer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the chat server replacement (stubs/ctrip/chat/server) on the chat library's XMPP port 8080, once per
 * Robolectric sandbox (stopping one an earlier sandbox left), points the app's chat at it (system property
 * ebk.chat.host, read by EbkChatHelper.initIM) and signs a host in with chat on.
 */
public final class ChatTestServer {
    public static final String HOST_UID = "ebk_880001";
    private static final String RUNNING = "ebk.chat.server.running";
    private static LocalChatServer chat;
    private static CheckLoginResponseType login;

    private ChatTestServer() {
    }

    public static synchronized LocalChatServer chat() {
        if (chat != null) return chat;
        try {
            Object earlier = System.getProperties().get(RUNNING);
            if (earlier != null) {
                Method stop = earlier.getClass().getMethod("stop");
                stop.invoke(earlier);
            }
            chat = new LocalChatServer(IMXmppConfig.getXmppPort(), IMXmppConfig.getXmppDomain());
            chat.start();
            System.getProperties().put(RUNNING, chat);
            System.setProperty("ebk.chat.host", "http://127.0.0.1:" + IMXmppConfig.getXmppPort() + "/");
            return chat;
        } catch (Exception e) {
            throw new IllegalStateException("chat server replacement did not start", e);
        }
    }

    /** hostlin signed in as the login screen does, chat on (the app's mobile config), chat SDK started for it. */
    public static LocalChatServer signedInWithChat() {
        TestServers.api();
        LocalChatServer server = chat();
        Context app = RuntimeEnvironment.getApplication();
        if (login == null || !TestServers.api().hasSession(login.sToken)) {
            // one session while the server keeps it (a new token makes the chat connection log in anew); a test that
            // ended the sessions (expiry, logout) makes the next sign in again
            login = null;
            CheckLoginRequestType request = new CheckLoginRequestType();
            request.loginMode = LoginModeEnum.Pwd;
            request.username = "hostlin";
            request.password = MyMd5.MD5("Sea-view2024");
            EbkSender.INSTANCE.checkLogin(app, request, new EbkSenderCallback<CheckLoginResponseType>() {
                @Override
                public boolean onSuccess(Context context, @NonNull CheckLoginResponseType response) {
                    login = response;
                    return true;
                }
            });
            waitFor(() -> login != null);
        }
        Storage.saveLoginResult(app, login.changeRspToOldEntity(), 0);
        Storage.setUid(HOST_UID);
        EbkChatStorage.putString(app, "EbkConfig", "{\"isShowCompanyIM\":true}");
        EbkAppGlobal.initIM();
        EbkChatHelper.loginIfNeeded();
        waitFor(() -> server.isOnline(HOST_UID));
        return server;
    }

    /** Closes the screens the test opened (the app's activity stack outlives a test here). */
    public static void closeScreens() {
        for (Activity screen : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(screen);
        }
    }

    /** Idles the main looper until the condition holds (up to 30 s, as the machine may be busy). */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) throw new AssertionError("condition not reached in 30 s");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
