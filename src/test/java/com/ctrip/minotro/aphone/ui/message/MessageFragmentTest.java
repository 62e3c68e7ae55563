/*
 * Tests the Message tab of the home screen against a chat test server seeded before each test with
 * one guest conversation in GROUP. openMessageTab starts home, waits until the chat uid is in
 * storage, re-delivers an intent asking for the message tab and returns that fragment. row finds a
 * list row by type, and the tests wait for its session info before checking its last message and
 * unread count. They also check the chat intent a row click starts and the white-list tip's stored
 * flag.
 */
package com.ctrip.minotro.aphone.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.imkit.ChatActivity;
import ctrip.chat.server.LocalChatServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import com.ctrip.minotro.aphone.Wait;

/** M1, M2, M8: with chat on (and on the tab's first showing, once the chat login it starts connects), home's Message tab lists the host's conversations from the chat server; a row opens its chat; the white-list tip. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }
    /**
     * The id of the conversation seeded in setUp, reused when checking the opened chat's chatId.
     */
    static final String GROUP = "g_ebk_880001_guestwang";
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        // The group is created and posted to only while it has no messages, so a chat server that
        // already holds them keeps a single message and an unread count of 1.
        if (chat.messages(GROUP).isEmpty()) {
            chat.addGroup(GROUP, ChatTestServer.HOST_UID, "guestwang");
            // The last argument, 1856, becomes the row's type and the chat's business type later.
            chat.post("guestwang", GROUP, true, "0", "Is breakfast included?", "1856");
        }
    }

    private MessageFragment openMessageTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Waits until storage holds the chat account's uid before switching tabs.
        Wait.until(() -> ChatTestServer.HOST_UID.equals(Storage.getUid()));  // the chat account home asks for
        // The message tab is chosen by delivering a new intent with currentTab set to message, as
        // a running home screen would receive it.
        home.newIntent(new Intent(home.get(), HomeActivity.class).putExtra("currentTab", "message"));
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) return (MessageFragment) fragment;
        }
        // Reached only when home holds no MessageFragment after the tab switch.
        throw new AssertionError("no Message tab");
    }

    /**
     * Returns the first adapter row whose type matches, or null when none does.
     */
    private static MessageBean row(MessageFragment tab, String type) {
        MessageHeadRecyclerAdapter rows = (MessageHeadRecyclerAdapter) tab.messageRV.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (type.equals(rows.getItem(i).type)) return rows.getItem(i);
        }
        return null;
    }

    @Test
    public void messageTabListsTheConversationsOfTheChatServer() {
        MessageFragment tab = openMessageTab();

        Wait.until(() -> row(tab, "1856").getSessionInfo() != null);
        MessageBean order = row(tab, "1856");
        assertEquals(GROUP, order.getSessionInfo().groupId);
        assertEquals("Is breakfast included?", order.getSessionLastMessage());
        assertEquals("1", order.getSessionUnReadeCountStr());
    }

    /** The first showing after the app's login: the tab signs the host in to chat, and the rows fill once that login connects. */
    @Test
    public void onTheFirstShowingTheRowsFillOnceTheChatLoginConnects() {
        // Logging chat out and signing the app in again recreates the first showing after login.
        EbkChatHelper.logout(null);
        SignedIn.as("hostlin", "Sea-view2024");
        chat.addGroup("g_ebk_880001_guestzhou", ChatTestServer.HOST_UID, "guestzhou");
        chat.post("guestzhou", "g_ebk_880001_guestzhou", true, "0", "Where do I leave the key?", "1855");

        MessageFragment tab = openMessageTab();

        // This row's conversation is added after the chat logout, so it can only appear once the
        // login started by the tab connects.
        Wait.until(() -> row(tab, "1855").getSessionInfo() != null);
        assertEquals("Where do I leave the key?", row(tab, "1855").getSessionLastMessage());
        assertEquals("1", row(tab, "1855").getSessionUnReadeCountStr());
    }

    @Test
    public void aCategoryRowOpensItsConversation() {
        MessageFragment tab = openMessageTab();
        Wait.until(() -> row(tab, "1856").getSessionInfo() != null);
        // Cleared so the only intent read afterwards is the one the row click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        MessageHeadRecyclerAdapter rows = (MessageHeadRecyclerAdapter) tab.messageRV.getAdapter();
        // The row's adapter position is found by object identity in the adapter's data list.
        int position = rows.getData().indexOf(row(tab, "1856"));
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is
        // measured and laid out at 480 by 1600 first.
        tab.messageRV.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        tab.messageRV.layout(0, 0, 480, 1600);
        tab.messageRV.findViewHolderForAdapterPosition(position).itemView.performClick();

        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(GROUP, next.getStringExtra("chatId"));
        // The chat's business type is the row type, 1856, passed as an int extra.
        assertEquals(1856, next.getIntExtra("chatBizType", 0));
    }

    @Test
    public void theWhiteListTipIsMarkedSeenWhenLookedAt() {
        MessageFragment tab = openMessageTab();
        boolean[] looked = {false};

        ImClientWhiteListingTipsViewKt.showWhiteListingTips(tab, v -> looked[0] = true);
        // Running the main looper lets the tip's dialog fragment be added before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment tip = (DialogFragment) tab.getFragmentManager().findFragmentByTag("ClientWL");
        // A dialog fragment may keep its content in the dialog's window rather than in getView, so
        // the window's decor view is the fallback.
        View content = tip.getView() != null ? tip.getView() : tip.getDialog().getWindow().getDecorView();
        content.findViewById(R.id.lookAt_view).performClick();

        assertTrue(looked[0]);
        // The tap must both run the callback and store the seen flag under
        // EbkIM_ClientWhitelisting.
        assertTrue(Storage.readBoolean(tab.getActivity(), "EbkIM_ClientWhitelisting"));
    }
}
