/*
 * Signs the host in with chat, gives the server a guest user, and opens a single chat with that
 * guest. A 64 by 48 JPEG is written to the cache directory. The test clicks the picture button and
 * answers the picker that was started for a result with the file's path under "photos". It then
 * waits until the server has stored a message and the chat list shows one as sent. Finally it
 * parses the stored body as JSON and checks that the bytes fetched from its url equal the bytes of
 * the file at its imagePath.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.chat.server.LocalChatServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import com.ctrip.minotro.aphone.Wait;

/** M20: a picture chosen in an open chat is uploaded to the chat server and sent as a picture message of its url. */
@RunWith(RobolectricTestRunner.class)
public class ChatAttachmentsTest {
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        chat.setUser("guestzhou", "Zhou Min", null);
        // Emptied so the next started activity read in the test is the chat screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    @Test
    public void aChosenPictureIsUploadedAndSentAsItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity.startChatDetail(null, "guestzhou", 0, ConversationType.CHAT);
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The first fragment that is a BaseChatFragment; get() fails the test if there is none.
        BaseChatFragment page = (BaseChatFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseChatFragment).findFirst().get();
        File picture = new File(app.getCacheDir(), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real JPEG on disk, so the upload sends actual image bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        page.getView().findViewById(R.id.chat_picture).performClick();
        // The picker is captured only so its result can be delivered back to the chat screen.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // "photos" carries an ArrayList holding one path, the file just written.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(picture.getPath()))));

        // Both conditions must hold: the server stored the message, and the chat list marks a
        // message as SENT.
        Wait.until(() -> !chat.messages("ebk_880001|guestzhou").isEmpty() && page.chatRecyclerAdapter.getMessages().stream()
                .anyMatch(m -> m.getSendStatus() == MessageSendStatus.SENT));
        // The single chat's id joins the host uid and the guest id with a "|".
        LocalChatServer.StoredMessage sent = chat.messages("ebk_880001|guestzhou").get(0);
        JSONObject body = new JSONObject(sent.body);
        try (InputStream in = new URL(body.getString("url")).openStream()) {
            // Compares the file at the body's imagePath with the bytes served at its url, so the
            // upload is checked byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(body.getString("imagePath")).toPath()), in.readAllBytes());
        }
    }
}
