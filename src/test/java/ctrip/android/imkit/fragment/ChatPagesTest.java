/*
 * Drives four chat screens through the same start calls the app uses and checks each against the
 * local chat server returned by ChatTestServer.signedInWithChat. Before each test, setUp registers
 * a new group with the host and guestsun, names guestsun "Sun Li" and posts one message into the
 * group. Each test calls a ChatActivity start method, builds the started screen from the queued
 * intent, and finds its fragment. It then acts on the fragment's views or calls its methods, and
 * waits until the server shows the effect.
 */
package ctrip.android.imkit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.imkit.ChatActivity;
import ctrip.android.imkit.dependent.ChatShareModel;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.chat.server.LocalChatServer;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.Wait;

/**
 * The chat container's pages, opened as the app opens them: M10 single chat, M13 group settings, M14 share to a
 * conversation, M15 a member's profile and memo name; each against the chat server.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPagesTest {

    /**
     * Runs after every test so the screens a test opened do not carry over into the next one.
     */
    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }
    /**
     * Static, so the count keeps rising across all tests of the class within one run.
     */
    private static int groups;
    String GROUP;
    private LocalChatServer chat;

    @Before
    public void setUp() {
        chat = ChatTestServer.signedInWithChat();
        // Gives each test its own group id: the first setUp makes "g_ebk_880001_guestsun1", the
        // next "...guestsun2", and so on.
        GROUP = "g_ebk_880001_guestsun" + (++groups);
        chat.addGroup(GROUP, ChatTestServer.HOST_UID, "guestsun");
        chat.setUser("guestsun", "Sun Li", null);
        // Puts one message in the group, so later checks can count it as the first stored message.
        chat.post("guestsun", GROUP, true, "0", "Hello from Sun", "1855");
        // Empties the application's queue of started intents, so that page() pops the intent
        // started by the test and not one left over from sign-in.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The screen the last start call opened, and its page of the given type. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Class<T> type) {
        // Reads from the application's queue, so this only finds screens that were started through
        // the application context.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached before the search below.
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Returns the first fragment of the requested type and fails with an AssertionError naming
        // the type when the screen holds none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void singleChatShowsThePartnersNameAndSendsToThePartner() {
        ChatActivity.startChatDetail(null, "guestsun", 0, ConversationType.CHAT);
        BizSingleChatFragment single = page(BizSingleChatFragment.class);
        // The title is filled in asynchronously from the server's user record set in setUp, so the
        // test polls until it changes.
        Wait.until(() -> "Sun Li".equals(single.titleView.getText().toString()));

        ((EditText) single.getView().findViewById(R.id.chat_input)).setText("Welcome, Sun");
        single.getView().findViewById(R.id.chat_chat_send_button).performClick();

        // Looks up the server's messages for the single chat under the key "ebk_880001|guestsun"
        // and passes once any of them carries the typed body.
        Wait.until(() -> chat.messages("ebk_880001|guestsun").stream().anyMatch(m -> "Welcome, Sun".equals(m.body)));
    }

    @Test
    public void groupSettingsShowTheGroupAndQuitIt() {
        ChatActivity.startGroupSettingPage(null, GROUP);
        GroupChatSettingFragment settings = page(GroupChatSettingFragment.class);
        RecyclerView members = settings.getView().findViewById(R.id.rv_user_info);
        TextView name = settings.getView().findViewById(R.id.tv_group_name);
        // At least two members means that both the host and guestsun from setUp have loaded.
        Wait.until(() -> GROUP.equals(name.getText().toString()) && members.getAdapter().getItemCount() >= 2);
        // A non-zero height shows that the member list and the exit button took space in the
        // layout, not merely that they exist.
        assertTrue(members.getHeight() > 0 && settings.getView().findViewById(R.id.btn_exit_group).getHeight() > 0);

        settings.getView().findViewById(R.id.btn_exit_group).performClick();
        Wait.until(() -> !chat.members(GROUP).contains(ChatTestServer.HOST_UID));
    }

    @Test
    public void aSharedCardIsSentToTheChosenConversation() {
        // The local conversation store must hold GROUP before the share target can be looked up at
        // the lookup below, so the list is fetched and polled first.
        IMSDK.getService(IMConversationService.class).fetchConversationList(0, true, null);
        Wait.until(() -> IMSDK.getService(IMConversationService.class).converstaionInfo(GROUP, false) != null);
        // A plain activity serves as the starting context, so the share screen's intent is read
        // from that activity's queue and not from the application's.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startSharePage(from, new ChatShareModel("Sea View Homestay", "Two nights from 24 Dec",
                "https://hotel.example/310001", ""));
        Intent intent = shadowOf(from).getNextStartedActivity();
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Unlike page(), this loop keeps the last matching fragment, and share stays null if none
        // matches.
        ShareListFragment share = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareListFragment) share = (ShareListFragment) fragment;
        }
        IMConversation target = IMSDK.getService(IMConversationService.class).converstaionInfo(GROUP, false);

        // Calls the presenter's item handler directly with a null view, standing in for a tap on
        // the target conversation's row.
        share.mPresenter.onItemClick(null, target);

        // The group held the one message from setUp, so a count of two means the shared card was
        // stored as the second.
        Wait.until(() -> chat.messages(GROUP).size() == 2);
        assertTrue(chat.messages(GROUP).get(1).body.contains("Sea View Homestay"));
    }

    @Test
    public void aMembersProfileShowsAndTakesAMemoName() {
        ChatActivity.startGroupSettingPage(null, GROUP);
        GroupChatSettingFragment settings = page(GroupChatSettingFragment.class);
        settings.gotoPersonDetailPage("guestsun", GROUP, "groupchat");
        // Runs the pending main-thread work so the fragment transaction has been committed before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        PersonDetailFragment person = (PersonDetailFragment) settings.getActivity().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PersonDetailFragment).findFirst().get();
        TextView name = person.getView().findViewById(R.id.person_detail_name);
        Wait.until(() -> name.getText().toString().contains("Sun Li"));

        // Opens the memo editor for guestsun directly through the detail fragment, and the idle
        // call that follows commits it the same way.
        person.addFragment(PersonRemarksFragment.newInstance("guestsun", ""));
        shadowOf(Looper.getMainLooper()).idle();
        PersonRemarksFragment remarks = (PersonRemarksFragment) person.getActivity().getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof PersonRemarksFragment).findFirst().get();
        ((EditText) remarks.getView().findViewById(R.id.person_remarks_memo)).setText("Sun-room2");
        remarks.getView().findViewById(R.id.right_text).performClick();

        // The memo is stored on the server per viewer, so it is read back for the host's id and
        // guestsun.
        Wait.until(() -> "Sun-room2".equals(chat.memoNameOf(ChatTestServer.HOST_UID, "guestsun")));
    }
}
