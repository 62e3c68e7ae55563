/*
 * Robolectric tests of the reviews screen, opened through the ARouter route "/homepage/comment"
 * after signing in as a host. open builds the screen from the intent the route started and waits
 * until the review list has a MAIN row. comments, list and rows then reach the CommentFragment,
 * its RecyclerView and the adapter's flat list of row models. row makes and binds a holder for the
 * first row matching a type and a DTO test, so taps run the adapter's own listeners. Results are
 * checked against the API server's snapshot, the chat server, toasts and started intents.
 */
package com.ctrip.minotro.aphone.ui.reviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel;
import com.Hotel.MinoTro.sender.model.entity.comment.ReplayModel;
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.aphone.ui.gallery.PreviewImagesActivity;
import com.ebkMSK.app.R;
import com.ebkMSK.server.EbkApiServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.fragment.AIGroupChatFragment;
import ctrip.android.imkit.fragment.AIGroupChatFragmentTest;
import ctrip.chat.server.LocalChatServer;

import java.util.List;
import java.util.function.Predicate;

/** R1–R6: the reviews screen lists the server's reviews; replies are written, edited and deleted there; photos open full screen. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsActivityTest {
    /**
     * Used to read the intents the route starts and to load strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private EbkApiServer server;
    private ReviewsActivity screen;

    @Before
    public void logIn() throws Exception {
        server = TestServers.api();
        SignedIn.as("hostlin", "Sea-view2024");
    }

    private ReviewsActivity open() {
        // ARouter is given no context here, so the started intent is read from the application's
        // shadow.
        ARouter.getInstance().build("/homepage/comment").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        screen = Robolectric.buildActivity(ReviewsActivity.class, started).setup().get();
        // A MAIN row means the first page of reviews has been loaded into the adapter.
        Wait.until(() -> rows().stream().anyMatch(m -> m.getType() == UiViewModel.Type.MAIN));
        return screen;
    }

    private CommentFragment comments() {
        // Returns the first CommentFragment in the activity's fragment manager and fails the test
        // if there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (f instanceof CommentFragment) return (CommentFragment) f;
        throw new AssertionError("no review list");
    }

    private RecyclerView list() {
        return comments().requireView().findViewById(R.id.reviewCommentList_rv);
    }

    private List<UiViewModel> rows() {
        // The adapter's models are one flat list mixing row types such as MAIN, FLOOR, REPLY and
        // PIC.
        return ((CommentAdapter) list().getAdapter()).getUiViewModels();
    }

    /** The row's view, made and bound by the list's adapter. */
    private View row(UiViewModel.Type type, Predicate<Object> dto) {
        CommentAdapter adapter = (CommentAdapter) list().getAdapter();
        for (int i = 0; i < rows().size(); i++) {
            if (rows().get(i).getType() == type && dto.test(rows().get(i).getDto())) {
                // Each call makes and binds a new holder for position i, so rows need not be laid
                // out on screen; the view returned is not attached to the list.
                RecyclerView.ViewHolder h = adapter.onCreateViewHolder(list(), adapter.getItemViewType(i));
                adapter.onBindViewHolder(h, i);
                return h.itemView;
            }
        }
        throw new AssertionError("no " + type + " row");
    }

    private static Predicate<Object> comment(long id) {
        // The predicate casts the DTO, so it suits rows whose DTO is a CommentDetailModel.
        return o -> ((CommentDetailModel) o).commentid == id;
    }

    private void showTab(GetThreePartCommentListRequestType.SlideType type) {
        TabLayout tabs = comments().requireView().findViewById(R.id.reviewCommentBottomSlide_tl);
        // Tabs are tagged with their SlideType; the matching tab is selected and the list reloads
        // for it.
        for (int i = 0; i < tabs.getTabCount(); i++) if (tabs.getTabAt(i).getTag() == type) tabs.getTabAt(i).select();
        Wait.until(() -> rows().stream().anyMatch(m -> m.getType() == UiViewModel.Type.MAIN));
    }

    private JsonObject serverComment(long id) {
        // Reads the comment's current state from the server's snapshot, failing the test when the
        // id is missing.
        for (JsonElement e : server.snapshot().getAsJsonArray("comments"))
            if (e.getAsJsonObject().get("commentid").getAsLong() == id) return e.getAsJsonObject();
        throw new AssertionError("no comment " + id);
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; returns null when none
     * does.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private ReplyDialog sendReply(String text) {
        // The reply dialog is taken to be the latest dialog shown, the one the previous tap
        // opened.
        ReplyDialog dialog = (ReplyDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText(text);
        dialog.findViewById(R.id.dialog_send_btn).performClick();
        return dialog;
    }

    @Test
    public void theRouteOpensTheReviewsAndTheToggleShowsTheQuestions() {
        open();
        // The toolbar's ask toggle swaps fragments; idling the main looper lets that swap run.
        screen.findViewById(R.id.reviewsToolbarCheckAsking_rb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean asking = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) asking |= f instanceof AskFragment && f.isVisible();
        assertTrue(asking);
        // The review list stays in the manager but is hidden while the questions show.
        assertTrue(comments().isHidden());
    }

    @Test
    public void aRecreatedScreenKeepsOneReviewList() {
        ARouter.getInstance().build("/homepage/comment").navigation();
        ActivityController<ReviewsActivity> controller = Robolectric.buildActivity(ReviewsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Recreating rebuilds the activity as a configuration change would, restoring its
        // fragments.
        screen = controller.recreate().get();
        Wait.until(() -> rows().stream().anyMatch(m -> m.getType() == UiViewModel.Type.MAIN));
        // Exactly one review list after recreation, not a restored one plus a new one.
        assertEquals(1, screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CommentFragment).count());
    }

    @Test
    public void theListShowsTheUnrepliedReviewsOfTheServerFirst() {
        open();
        for (UiViewModel m : rows()) {
            if (m.getType() != UiViewModel.Type.MAIN) continue;
            CommentDetailModel c = (CommentDetailModel) m.getDto();
            assertEquals(serverComment(c.commentid).get("content").getAsString(), c.content);
            // The default tab lists only reviews the server has no reply for, each with its server
            // content.
            assertFalse(serverComment(c.commentid).has("reply"));
        }
    }

    @Test
    public void aReplyIsSavedOnTheServerAndShowsInTheList() {
        open();
        row(UiViewModel.Type.FLOOR, comment(5000002)).findViewById(R.id.floor_item_reply).performClick();
        // The text is sent with spaces at both ends; the server must store it trimmed.
        sendReply("  Sorry about the noise, we have new windows now.  ");
        Wait.until(() -> serverComment(5000002).has("reply"));
        assertEquals("Sorry about the noise, we have new windows now.",
                serverComment(5000002).getAsJsonObject("reply").get("replaycontent").getAsString());

        // Replies appear under the ALL tab, where the new one must show as a ReplayModel row.
        showTab(GetThreePartCommentListRequestType.SlideType.ALL);
        Wait.until(() -> rows().stream().anyMatch(m -> m.getDto() instanceof ReplayModel
                && "Sorry about the noise, we have new windows now.".equals(((ReplayModel) m.getDto()).replaycontent)));
    }

    @Test
    public void aBlankReplyIsNotSent() {
        open();
        // Any FLOOR row will do, as the blank text should never reach the server.
        row(UiViewModel.Type.FLOOR, o -> true).findViewById(R.id.floor_item_reply).performClick();
        String before = server.snapshot().getAsJsonArray("comments").toString();
        sendReply("   ");
        assertEquals(app.getString(R.string.comment_dialog_reply_empty), ShadowToast.getTextOfLatestToast());
        // Advances the main looper one second so any delayed send would have run before the
        // server's comments are compared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(before, server.snapshot().getAsJsonArray("comments").toString());
    }

    @Test
    public void aReplyIsEditedThenDeleted() {
        open();
        showTab(GetThreePartCommentListRequestType.SlideType.ALL);
        // This reply belongs to comment 5000001 on the server, which the later waits read.
        Predicate<Object> seaReply = o -> o instanceof ReplayModel && ((ReplayModel) o).replayid == 9000001L;

        // The action button opens a menu dialog with edit and delete.
        row(UiViewModel.Type.REPLY, seaReply).findViewById(R.id.reply_item_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ReplyDialog edit = (ReplyDialog) ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the reply's current text.
        assertEquals("Thank you Anna, welcome back any time!", ((EditText) edit.findViewById(R.id.dialog_edit_text)).getText().toString());
        sendReply("Thank you Anna!");
        Wait.until(() -> "Thank you Anna!".equals(serverComment(5000001).getAsJsonObject("reply").get("replaycontent").getAsString()));

        // Waits for the list to pick up the edited text, then finds the row by that text.
        Wait.until(() -> rows().stream().anyMatch(m -> m.getDto() instanceof ReplayModel && "Thank you Anna!".equals(((ReplayModel) m.getDto()).replaycontent)));
        row(UiViewModel.Type.REPLY, o -> o instanceof ReplayModel && "Thank you Anna!".equals(((ReplayModel) o).replaycontent))
                .findViewById(R.id.reply_item_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The delete confirmation is a DialogFragment tagged "delete", and its confirm button is
        // found by its text.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delete");
        withText(confirm.requireDialog().getWindow().getDecorView(), app.getString(R.string.confirm_result)).performClick();
        Wait.until(() -> !serverComment(5000001).has("reply"));
    }

    /** R5: each guest's chat opened from a review takes what the host types there to that guest's conversation. */
    @Test
    public void contactingTheGuestOpensTheirChatWhereTheHostWrites() {
        // Sets up the chat server with the host signed in; it is used below to check group members
        // and messages.
        LocalChatServer chat = ChatTestServer.signedInWithChat();
        open();
        // The first two FLOOR rows, so two different guests are contacted in turn.
        rows().stream().filter(m -> m.getType() == UiViewModel.Type.FLOOR).limit(2).forEach(m -> {
            CommentDetailModel review = (CommentDetailModel) m.getDto();
            shadowOf(app).clearNextStartedActivities();
            row(UiViewModel.Type.FLOOR, comment(review.commentid)).findViewById(R.id.floor_item_contact_client).performClick();
            Wait.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent started = shadowOf(app).getNextStartedActivity();
            String group = started.getStringExtra("chatId");
            // The started chat's group must include the review's guest, whose userid is lowercased
            // for the comparison.
            assertTrue(chat.members(group).contains(review.userid.toLowerCase()));

            ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
            AIGroupChatFragment page = (AIGroupChatFragment) screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AIGroupChatFragment).findFirst().get();
            String text = "Thank you for your review, " + review.username;
            // Types into the chat page through the helper of its own tests.
            AIGroupChatFragmentTest.type(page, text);

            // The message must reach the chat server from the host's uid and also be shown on the
            // page.
            Wait.until(() -> chat.messages(group).stream().anyMatch(s -> text.equals(s.body) && ChatTestServer.HOST_UID.equals(s.fromUid)));
            Wait.until(() -> AIGroupChatFragmentTest.shown(page).contains(text));
        });
        ChatTestServer.closeScreens();
    }

    @Test
    public void aTappedPhotoOpensFullScreen() {
        open();
        showTab(GetThreePartCommentListRequestType.SlideType.ALL);
        // Taps the first image of the first PIC row, which the ALL tab shows.
        row(UiViewModel.Type.PIC, o -> true).findViewById(R.id.pic_item_img_0).performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewImagesActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the review's image URLs, starting with the one tapped.
        assertEquals("https://img.example/c/5000001-1.jpg", preview.getStringArrayListExtra(PreviewImagesActivity.EXTRA_IMAGES).get(0));
    }
}
