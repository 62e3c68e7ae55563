/*
 * Checks the conversation store that IMSDK returns for IMConversationService. The first test fills
 * it from server posts, reads the latest messages and their unread count, then opens the chat and
 * watches the read being recorded locally and on the server. The second test saves three local
 * messages with the same time and reads the history before the last one.
 */
package ctrip.android.imlib.sdk.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.ebooking.chat.EbkChatHelper;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.msg.MessageBuilder;
import ctrip.chat.server.LocalChatServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/**
 * M19: the conversation store keeps a conversation's messages from the server in time order with their unread
 * count; opening the chat marks them read here and reports the read to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IMConversationServiceTest {

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    @Test
    public void messagesAreKeptInOrderUnreadUntilTheChatOpens() {
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        String group = "g_ebk_880001_guestzhou";
        chat.addGroup(group, ChatTestServer.HOST_UID, "guestzhou");
        chat.post("guestzhou", group, true, "0", "First", "1853");
        chat.post("guestzhou", group, true, "0", "Second", "1853");
        IMConversationService store = IMSDK.getService(IMConversationService.class);
        store.fetchConversationList(0, true, null);
        // Both guest posts are unread until the chat opens, so the count must reach two.
        Wait.until(() -> store.unReadMessageCountInConversation(group) == 2);
        List<String> texts = new ArrayList<>();
        // The assertion below runs right after this call, so it relies on the callback having run
        // before the call returned. If it ran later, texts would be empty.
        store.latestMessagesInConversation(group, 10, (code, messages, e) -> {
            for (IMMessage message : messages) texts.add(((IMTextMessage) message.getContent()).getText());
        });
        assertEquals("[First, Second]", texts.toString());

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        EbkChatHelper.startChatDetail(app, group, "Order", ConversationType.GROUP_CHAT, null, "1853", true, null, null);
        // Building the started chat screen is what opens the conversation.
        Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup();

        Wait.until(() -> store.unReadMessageCountInConversation(group) == 0);
        // The server's read mark for the host must reach the second, and newest, message's
        // createTime.
        Wait.until(() -> chat.readUpTo(ChatTestServer.HOST_UID, group) == chat.messages(group).get(1).createTime);
    }

    @Test
    public void historyBeforeAMessageKeepsOlderOnesOfTheSameTime() throws Exception {
        ChatTestServer.signedInWithChat();
        String group = "g_ebk_880001_guestqian";
        IMConversationService store = IMSDK.getService(IMConversationService.class);
        List<IMMessage> saved = new ArrayList<>();
        for (String text : new String[] {"First", "Second", "Third"}) {
            IMMessage message = MessageBuilder.createTextMessage(ConversationType.GROUP_CHAT, group, text);
            // All three messages get the same fixed sent and received time, so only their save
            // order tells them apart.
            message.setSentTime(1700000000000L);
            message.setReceivedTime(1700000000000L);
            store.saveMessageToLocal(message, null, false);
            saved.add(message);
        }

        List<String> texts = new ArrayList<>();
        // Asking for up to ten messages before the third must return the first and second in save
        // order, so a tie in time drops neither of them.
        for (IMMessage message : store.messagesInConversation(group, saved.get(2), 10)) {
            texts.add(((IMTextMessage) message.getContent()).getText());
        }
        assertEquals("[First, Second]", texts.toString());
    }
}
