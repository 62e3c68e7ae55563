/*
 * Seeds the chat server with one group, one guest message and a finished session, then opens the
 * completed conversations screen. It waits until the list holds exactly that session with its last
 * message, then checks the row's group id and type.
 */
package com.ctrip.minotro.aphone.ui.message;

import static org.junit.Assert.assertEquals;

import com.ctrip.minotro.common.model.view.bean.MessageBean;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.chat.server.LocalChatServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** M3: the completed conversations screen lists the host's finished sessions with their last message. */
@RunWith(RobolectricTestRunner.class)
public class CompletedMessageActivityTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }
    /**
     * Set in setUp from the chat sign-in helper, so each test gets the server signedInWithChat
     * returns.
     */
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        chat.addGroup("7001", ChatTestServer.HOST_UID, "guestzhao");
        // The final argument, 1854, comes back as the row's type below.
        chat.post("guestzhao", "7001", true, "0", "Thanks, we checked out", "1854");
        // Finishing the session is what puts it on the completed screen.
        chat.finishSession("7001");
    }

    @Test
    public void listsFinishedSessionsWithTheirLastMessage() {
        CompletedMessageActivity screen = Robolectric.buildActivity(CompletedMessageActivity.class).setup().get();
        CompletedMessageRecyclerAdapter rows = (CompletedMessageRecyclerAdapter) screen.mRecycleView.getAdapter();

        // Waits for both one row and its last message, since the row can appear before its message
        // is filled in.
        Wait.until(() -> rows.getItemCount() == 1 && "Thanks, we checked out".equals(rows.getItem(0).getSessionLastMessage()));
        MessageBean row = rows.getItem(0);
        assertEquals("7001", row.getSessionInfo().groupId);
        assertEquals("1854", row.type);
    }
}
