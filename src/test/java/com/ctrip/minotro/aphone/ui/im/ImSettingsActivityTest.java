/*
 * Seeds the chat server with the host's nick and turns push on, then reaches chat settings from
 * the home screen's message settings button. It waits for the server nick to fill the field, edits
 * it, toggles push and taps done. The nick must then be stored at the chat server and push saved
 * as off. A second test only checks that done is shown.
 */
package com.ctrip.minotro.aphone.ui.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.chat.server.LocalChatServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** M7: chat settings (from the Message tab) show the host's chat nick from the server; done saves a new nick there and the push choice. */
@RunWith(RobolectricTestRunner.class)
public class ImSettingsActivityTest {

    @After
    public void closeScreens() {
        // Runs after each test in this class, through the chat test helper.
        ChatTestServer.closeScreens();
    }

    @Test
    public void theNickIsShownAndSavedAtTheChatServer() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        chat.setUser(ChatTestServer.HOST_UID, "Lin at Sea View", null);
        // Push starts on, so one tap on the notice image below must turn it off.
        EbkChatStorage.setImMessagePush(true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.messageSettings_tv).performClick();
        // The settings screen is built from the intent home actually started, so it gets whatever
        // extras home passes.
        ImSettingsActivity settings = Robolectric.buildActivity(ImSettingsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText nick = settings.findViewById(R.id.imSettingsUserName_ed);
        // The field fills asynchronously from the chat server, so the edit waits for the seeded
        // nick to appear first.
        Wait.until(() -> "Lin at Sea View".equals(nick.getText().toString()));

        nick.setText("Host Lin");
        settings.findViewById(R.id.imSettingsNotice_img).performClick();
        // The title bar's menu text is the done action that saves both changes and closes the
        // screen.
        settings.getTitleBar().getMenuTextView().performClick();

        Wait.until(settings::isFinishing);
        assertEquals("Host Lin", chat.nickOf(ChatTestServer.HOST_UID));
        assertFalse(EbkChatStorage.isImMessagePush());
    }

    @Test
    public void doneIsShownInTheTitleBar() {
        ChatTestServer.signedInWithChat();

        // Built with no intent from home, to show the done action is shown by the screen itself.
        ImSettingsActivity settings = Robolectric.buildActivity(ImSettingsActivity.class).setup().get();

        assertTrue(settings.getTitleBar().getMenuTextView().isShown());
    }
}
