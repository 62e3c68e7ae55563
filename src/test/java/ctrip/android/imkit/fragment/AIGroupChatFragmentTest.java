/*
 * Each test signs the host in with chat and gives the local server a robot with a welcome and two
 * question-and-answer pairs. startCustomerService asks CTIMCustomerServiceManager for customer
 * service and waits for a success code. It then builds the ChatActivity from the intent that was
 * started and picks out its AIGroupChatFragment. shown lays out the message list and joins the
 * text of every TextView in it, one per line; type fills the input and clicks send. One test
 * checks the welcome, the listed questions and an answer to a typed question. The other has an
 * agent take over and then give the chat back to the robot.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.manager.CTIMCustomerServiceManager;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.chat.server.LocalChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/**
 * M12: customer service started as a business page starts it opens the robot chat the server made, showing the
 * robot's welcome and common questions; a question typed gets the robot's answer; asking for an agent hands the chat
 * to one (the close button shows), and closing the work sheet gives it back to the robot, which asks for a score.
 */
@RunWith(RobolectricTestRunner.class)
public class AIGroupChatFragmentTest {
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        // The welcome text is what the first test waits to see in the list.
        chat.setRobot("Stay helper", "Hello, I am the stay helper.");
        // The two questions show up as consecutive lines, in the order added here, as the first
        // test checks.
        chat.addRobotAnswer("When is check-in?", "Check-in starts at 14:00.");
        chat.addRobotAnswer("Is breakfast included?", "Breakfast for two is included.");
    }

    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    private AIGroupChatFragment startCustomerService() {
        Application app = RuntimeEnvironment.getApplication();
        // Emptied so the next started activity read below is the chat that customer service
        // opened.
        shadowOf(app).clearNextStartedActivities();
        CTIMCustomerServiceManager.RequestModel model = new CTIMCustomerServiceManager.RequestModel();
        model.bizType = "1316";
        model.buType = "hotel";
        // A one-element array lets the callback lambda hand back the result code; null means no
        // answer yet.
        Object[] result = new Object[1];
        CTIMCustomerServiceManager.startCustomerService(app, model, (code, o, e) -> result[0] = code);
        Wait.until(() -> result[0] != null);
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, result[0]);
        // Built from the started intent so the activity gets the extras customer service put on
        // it.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AIGroupChatFragment) return (AIGroupChatFragment) fragment;
        }
        // Reached when the chat screen holds no robot chat fragment.
        throw new AssertionError("no robot chat");
    }

    /** The text of every message row shown. */
    public static String shown(AIGroupChatFragment page) {
        // A fixed 480 by 4000 measure and layout make the RecyclerView bind rows up to that
        // height. Rows laid out beyond it would be missing from the text.
        page.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.recyclerView.layout(0, 0, 480, 4000);
        StringBuilder text = new StringBuilder();
        collect(page.recyclerView, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // One line per TextView, so text from adjacent views reads as "a\nb", which is the form
        // the question check relies on.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            // Depth first, with children in index order, so the joined text follows the view
            // tree's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    public static void type(AIGroupChatFragment page, String text) {
        ((EditText) page.getView().findViewById(R.id.chat_input)).setText(text);
        // Sending goes through the real send button, so the fragment's own send path runs.
        page.getView().findViewById(R.id.chat_chat_send_button).performClick();
    }

    @Test
    public void theRobotWelcomesWithItsQuestionsAndAnswersAQuestion() {
        AIGroupChatFragment page = startCustomerService();

        Wait.until(() -> shown(page).contains("Hello, I am the stay helper."));
        assertTrue(shown(page).contains("When is check-in?\nIs breakfast included?"));

        type(page, "what time does check-in start");

        Wait.until(() -> shown(page).contains("Check-in starts at 14:00."));
        // The typed text must be the second message the server stored for this chat.
        assertEquals("what time does check-in start", chat.messages(page.chatId).get(1).body);
    }

    @Test
    public void anAgentTakesOverAndClosingTheWorkSheetGivesTheChatBackToTheRobot() {
        // Registered before customer service starts, so the transfer below has an agent to hand
        // the chat to.
        chat.addAgent("agent_wu", "Agent Wu");
        AIGroupChatFragment page = startCustomerService();

        // The server treats this exact text as a request for an agent.
        type(page, LocalChatServer.TRANSFER_TEXT);

        // The close button becoming visible is the fragment's sign that an agent holds the chat.
        Wait.until(() -> page.closeCustomer.getVisibility() == View.VISIBLE);
        assertEquals("agent_wu", chat.aiChat(page.chatId).agent);
        page.closeCustomer.performClick();
        Wait.until(() -> page.closeCustomer.getVisibility() == View.GONE);
        // The server clears the agent once the work sheet is closed, handing the chat back to the
        // robot.
        assertNull(chat.aiChat(page.chatId).agent);
        Wait.until(() -> shown(page).contains("Please rate Agent Wu's service"));
    }
}
