/*
 * Opens a guest group chat the way the app does, through EbkChatHelper.startChatDetail, and checks
 * it against the local chat server. Before each test, setUp creates a new group with the host and
 * guestli and posts one guest message into it. openChat builds the started ChatActivity and
 * returns its GroupChatFragment. shown() searches that fragment's adapter by text, and the tests
 * poll it to check loading, sending, send status and the order of rows.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.chat.server.LocalChatServer;

import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/**
 * M9, M11: a guest chat opened as the app opens it shows the conversation's messages from the chat server;
 * a message typed and sent reaches the server and shows as sent (its server id taken from the send result), one the
 * server refuses shows as failed; a message the guest sends shows in the open chat, below the earlier ones.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatFragmentTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }
    /**
     * Static, so each test in a run gets its own group: the first is "...guestli1", the next
     * "...guestli2".
     */
    private static int chats;
    String GROUP;
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        GROUP = "g_ebk_880001_guestli" + (++chats);
        chat.addGroup(GROUP, ChatTestServer.HOST_UID, "guestli");
        chat.post("guestli", GROUP, true, "0", "We arrive at nine", "1857");
    }

    private GroupChatFragment openChat() {
        Application app = RuntimeEnvironment.getApplication();
        // Emptying the queue first guarantees that the intent popped below is the one this call
        // started.
        shadowOf(app).clearNextStartedActivities();
        EbkChatHelper.startChatDetail(app, GROUP, "Other", ConversationType.GROUP_CHAT, null, "1857", true, null, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Returns the first GroupChatFragment and fails with an AssertionError if the screen holds
        // none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupChatFragment) return (GroupChatFragment) fragment;
        }
        throw new AssertionError("no group chat");
    }

    /**
     * Scans the adapter's current list on every call, so a polled wait sees rows that were added
     * later. Non-text messages are skipped, the first exact text match is returned, and the result
     * is null when nothing matches.
     */
    private static ImkitChatMessage shown(GroupChatFragment page, String text) {
        for (ImkitChatMessage message : page.chatRecyclerAdapter.getMessages()) {
            if (message.getContent() instanceof IMTextMessage && text.equals(((IMTextMessage) message.getContent()).getText())) {
                return message;
            }
        }
        return null;
    }

    @Test
    public void theChatShowsTheConversationsMessagesFromTheServer() {
        GroupChatFragment page = openChat();

        Wait.until(() -> shown(page, "We arrive at nine") != null);
    }

    @Test
    public void aMessageSentArrivesAtTheServerAndShowsAsSent() {
        GroupChatFragment page = openChat();

        ((EditText) page.getView().findViewById(R.id.chat_input)).setText("Breakfast is at eight");
        page.getView().findViewById(R.id.chat_chat_send_button).performClick();

        // The setUp message is the first stored, so two stored messages means the typed one
        // arrived and sits at index 1.
        Wait.until(() -> chat.messages(GROUP).size() == 2);
        LocalChatServer.StoredMessage stored = chat.messages(GROUP).get(1);
        assertEquals("Breakfast is at eight", stored.body);
        assertEquals(ChatTestServer.HOST_UID, stored.fromUid);
        // A row can show before its status turns SENT, so the wait covers both conditions.
        Wait.until(() -> shown(page, "Breakfast is at eight") != null
                && shown(page, "Breakfast is at eight").getSendStatus() == MessageSendStatus.SENT);
        // Equal ids show that the row took its message id from the server's send result.
        assertEquals(stored.messageId, shown(page, "Breakfast is at eight").getMessageId());
    }

    @Test
    public void aMessageFromTheGuestShowsInTheOpenChatBelowTheEarlierOnes() {
        GroupChatFragment page = openChat();
        // Waiting for the history first makes the guest post below arrive as a live message in an
        // already loaded chat.
        Wait.until(() -> shown(page, "We arrive at nine") != null);

        chat.post("guestli", GROUP, true, "0", "Where can we park?", "1857");

        Wait.until(() -> shown(page, "Where can we park?") != null);
        List<ImkitChatMessage> messages = page.chatRecyclerAdapter.getMessages();
        // The recycler view is measured and laid out by hand at 480 by 1600, so both rows get view
        // holders and real positions. Without this, findViewHolderForAdapterPosition can return
        // null.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 1600);
        View newer = page.recyclerView.findViewHolderForAdapterPosition(messages.indexOf(shown(page, "Where can we park?"))).itemView;
        View older = page.recyclerView.findViewHolderForAdapterPosition(messages.indexOf(shown(page, "We arrive at nine"))).itemView;
        // A larger top means the newer row sits lower on screen than the older one.
        assertTrue(newer.getTop() > older.getTop());
    }

    @Test
    public void aMessageTheServerRefusesShowsAsFailed() {
        GroupChatFragment page = openChat();
        // Registers the group again with only guestli listed, leaving the host out, so the server
        // refuses the host's next message.
        chat.addGroup(GROUP, "guestli");

        ((EditText) page.getView().findViewById(R.id.chat_input)).setText("Are you still there?");
        page.getView().findViewById(R.id.chat_chat_send_button).performClick();

        Wait.until(() -> shown(page, "Are you still there?") != null
                && shown(page, "Are you still there?").getSendStatus() == MessageSendStatus.ERROR);
        // Only the setUp message is stored, so the refused text never reached the server.
        assertEquals(1, chat.messages(GROUP).size());
    }
}
