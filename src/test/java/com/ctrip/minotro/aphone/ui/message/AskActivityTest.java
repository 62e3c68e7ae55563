package com.ctrip.minotro.aphone.ui.message;

import static ctrip.android.ebooking.chat.ChatTestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.Hotel.MinoTro.sender.model.entity.HotelFAQEntity;
import com.ctrip.minotro.aphone.TestServers;
import com.ebkMSK.app.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ctrip.android.ebooking.chat.ChatTestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M4: guest questions listed from the server; M5: a question answered, then the answer deleted, at the server. */
@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    @Before
    public void setUp() {
        ChatTestServer.signedInWithChat();
    }

    private static JsonObject faq(String askId) {
        for (JsonElement e : TestServers.api().snapshot().getAsJsonArray("faqs")) {
            if (askId.equals(e.getAsJsonObject().get("askId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens the questions list and taps the given question's row (its reply button or its answer). */
    private static AskDetailsActivity openQuestion(String askId, int rowPart) {
        AskActivity list = Robolectric.buildActivity(AskActivity.class).setup().get();
        AskAdapter questions = (AskAdapter) list.mListView.getAdapter();
        waitFor(() -> questions.getCount() >= 3);
        for (int i = 0; i < questions.getCount(); i++) {
            if (askId.equals(((HotelFAQEntity) questions.getItem(i)).getAskId())) {
                questions.getView(i, null, list.mListView).findViewById(rowPart).performClick();
            }
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(AskDetailsActivity.class, next).setup().get();
    }

    @Test
    public void guestQuestionsListFromTheServerAndOpen() {
        AskDetailsActivity details = openQuestion("Q1002", R.id.detail_layout);

        assertEquals("Can we check in after midnight?", details.<android.widget.TextView>findViewById(R.id.askContent_tv).getText().toString());
    }

    @Test
    public void anAnswerIsSentAndThenDeleted() {
        AskDetailsActivity details = openQuestion("Q1003", R.id.reply_tv);
        ((EditText) details.findViewById(R.id.reply_edit)).setText("Yes, every room on the second floor faces the sea.");
        details.getTitleBar().getMenuTextView().performClick();
        waitFor(details::isFinishing);
        assertEquals("Yes, every room on the second floor faces the sea.",
                faq("Q1003").getAsJsonObject("reply").get("content").getAsString());

        details = openQuestion("Q1003", R.id.detail_layout);
        View delete = details.findViewById(R.id.del_tv);
        waitFor(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        details.onPositiveBtnClick("dialog_tag_del_answer");
        waitFor(details::isFinishing);
        assertTrue(faq("Q1003").get("deleted").getAsBoolean());
    }
}
