/*
 * Works against the chat test sign-in and the API server's stored guest questions. openQuestion
 * opens the list, waits for the rows, taps one part of the matching question's row and builds the
 * details screen from the intent that tap started. faq reads a question back from the server
 * snapshot, so each test checks a reply or a delete at the server itself, not just in the UI.
 */
package com.ctrip.minotro.aphone.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.ctrip.minotro.aphone.TestServers;
import com.ebkMSK.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ctrip.android.ebooking.chat.ChatTestServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/** M4: guest questions listed from the server; M5: a question answered, then the answer deleted, at the server. */
@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    @After
    public void closeScreens() {
        // Runs after each test, through the chat test helper.
        ChatTestServer.closeScreens();
    }

    @Before
    public void setUp() {
        ChatTestServer.signedInWithChat();
    }

    /**
     * Scans the server's current faqs array and returns the first entry whose askId matches, or
     * null when none does.
     */
    private static JsonObject faq(String askId) {
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("faqs")) {
            if (askId.equals(e.getAsJsonObject().get("askId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the questions list and taps the given question's row (its reply button or its answer). */
    private static AskDetailsActivity openQuestion(String askId, int rowPart) {
        // Cleared first so the intent read below is the one this row tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AskActivity list = Robolectric.buildActivity(AskActivity.class).setup().get();
        // The list has header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter's positions count only questions.
        AskAdapter questions = (AskAdapter) ((HeaderViewListAdapter) list.mListView.getAdapter()).getWrappedAdapter();
        // At least three questions must have come from the server before the row is searched for.
        Wait.until(() -> questions.getCount() >= 3);
        for (int i = 0; i < questions.getCount(); i++) {
            if (askId.equals(((HotelFAQEntity) questions.getItem(i)).getAskId())) {
                // A fresh row view is built for the matching item and the requested part clicked;
                // each matching item is clicked in turn.
                questions.getView(i, null, list.mListView).findViewById(rowPart).performClick();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(AskDetailsActivity.class, next).setup().get();
    }

    @Test
    public void guestQuestionsListFromTheServerAndOpen() {
        AskDetailsActivity details = openQuestion("Q1002", R.id.detail_layout);

        assertEquals("Can we check in after midnight?", details.<TextView>findViewById(R.id.askContent_tv).getText().toString());
        // A non-zero height shows the question text was laid out, not only set.
        assertTrue(details.findViewById(R.id.askContent_tv).getHeight() > 0);
    }

    @Test
    public void anAnswerIsSentAndThenDeleted() {
        // Tapping the reply button opens the details screen ready for an answer.
        AskDetailsActivity details = openQuestion("Q1003", R.id.reply_tv);
        ((EditText) details.findViewById(R.id.reply_edit)).setText("Yes, every room on the second floor faces the sea.");
        // The title bar's menu text sends the typed answer and closes the screen.
        details.getTitleBar().getMenuTextView().performClick();
        Wait.until(details::isFinishing);
        assertEquals("Yes, every room on the second floor faces the sea.",
                faq("Q1003").getAsJsonObject("reply").get("content").getAsString());

        details = openQuestion("Q1003", R.id.detail_layout);
        TextView answer = details.findViewById(R.id.repliedContent_tv);
        // The reopened screen loads the saved answer asynchronously, so deletion waits until it
        // shows.
        Wait.until(() -> answer.getText().toString().startsWith("Yes, every room"));
        details.findViewById(R.id.del_tv).performClick();
        // Calls the screen's positive-button handler with the delete dialog's tag, standing in for
        // confirming the dialog.
        details.onPositiveBtnClick("dialog_tag_del_answer");
        Wait.until(details::isFinishing);
        // The server keeps the question and marks it deleted rather than dropping it.
        assertTrue(faq("Q1003").get("deleted").getAsBoolean());
    }
}
