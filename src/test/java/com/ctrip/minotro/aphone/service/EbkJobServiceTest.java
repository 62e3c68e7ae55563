/*
 * Seeds the local chat server with one group and a message, connects the job service to a home
 * screen by hand, asks the helper for the session list and waits for the event bus to deliver a
 * response containing that group. Listener keeps the latest event, and the chat screens are closed
 * after each test.
 */
package com.ctrip.minotro.aphone.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.common.app.rx.bus.EbkEventBus;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.model.event.EbkSessionListEvent;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.chat.server.LocalChatServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/** M21: bound from home, the job service polls the host's chat sessions and hands each answer to the app's event bus. */
@RunWith(RobolectricTestRunner.class)
public class EbkJobServiceTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    /**
     * Subscriber registered on EbkEventBus; the field is volatile so a value written on a
     * delivering thread is seen by the waiting test thread.
     */
    public static class Listener {
        volatile EbkSessionListEvent last;

        @Subscribe
        public void onSessionList(EbkSessionListEvent event) {
            last = event;
        }
    }

    @Test
    public void theSessionPollDeliversTheServersSessions() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        chat.addGroup("g_ebk_880001_guestfan", ChatTestServer.HOST_UID, "guestfan");
        // The message is posted under "1854", the key the assertions later read the session list
        // by.
        chat.post("guestfan", "g_ebk_880001_guestfan", true, "0", "Is there a crib?", "1854");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        EbkJobService service = Robolectric.buildService(EbkJobService.class).create().get();
        Intent bind = new Intent(home, EbkJobService.class);
        // Registering the binder from onBind makes bindService for this intent connect to this
        // service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(home, EbkJobService.class), service.onBind(bind));
        Listener listener = new Listener();
        EbkEventBus.register(listener);

        EbkJobServiceHelper.getInstance().bind(home);
        // Idling delivers the connection callback before the session request is made.
        shadowOf(Looper.getMainLooper()).idle();
        EbkJobServiceHelper.getInstance().requestSessionList();

        // Waits for an event whose list for 1854 is not empty, since an earlier event may carry no
        // sessions.
        Wait.until(() -> listener.last != null && !listener.last.sessionListRsp.getSessionList("1854").isEmpty());
        assertEquals("g_ebk_880001_guestfan", listener.last.sessionListRsp.getSessionList("1854").get(0).groupId);
        EbkEventBus.unregister(listener);
    }
}
