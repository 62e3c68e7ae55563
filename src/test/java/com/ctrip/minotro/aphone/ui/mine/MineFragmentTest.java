/*
 * Tests of the Mine page fragment as it sits inside HomeActivity after a login through
 * SettingsFlow. Before each test the fragment is added to home, the activities started so far are
 * cleared, and the test waits until the first server account's name is shown. Each test then taps
 * one row and checks the intent it started, the stored state, or the server's data. The clicked
 * helper clears, taps, runs the main looper and returns the next started intent, so each check
 * sees only what that tap started.
 */
package com.ctrip.minotro.aphone.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.settings.DebugSetting.MySettingsActivity;
import com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.ebkMSK.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Arrays;
import com.ctrip.minotro.aphone.Wait;

/** P1, P7–P11: the native Mine page as a tab of home, after a login from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The host activity and the fragment under test; both are made anew for each test.
     */
    private HomeActivity home;
    private MineFragment mine;

    @Before
    public void loginAndShowMine() throws Exception {
        SettingsFlow.login("hostlin", "Sea-view2024");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        mine = MineFragment.newInstance();
        // commitNow runs the transaction synchronously, so mine.getView() is available on the
        // following lines.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // Drops any activities started while home and the fragment came up, so later checks only
        // see the ones a tap starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The expected name is read from the API server's snapshot, with the first account taken
        // as the one logged in, so the wait follows the seed data.
        String name = TestServers.api().snapshot().getAsJsonArray("accounts").get(0).getAsJsonObject().get("userName").getAsString();
        // A match means the profile load has finished and its name reached the page.
        Wait.until(() -> name.contentEquals(((TextView) mine.getView().findViewById(R.id.name_tv)).getText()));
    }

    /**
     * Clears the queue so the intent returned belongs to this tap; idling the main looper runs the
     * work the click posted before the intent is read.
     */
    private Intent clicked(int id) {
        shadowOf(home).clearNextStartedActivities();
        mine.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return SettingsFlow.nextStarted(home);
    }

    @Test
    public void rowsOpenTheirScreens() {
        assertEquals(PersonalCenterActivity.class.getName(), clicked(R.id.avator_layout).getComponent().getClassName());
        assertEquals(SettingsLanguageActivity.class.getName(), clicked(R.id.language_view).getComponent().getClassName());
        assertEquals(MySettingsActivity.class.getName(), clicked(R.id.mySettings_view).getComponent().getClassName());
    }

    @Test
    public void helpCenterOpensTheSignedRedirectPage() {
        // Not done through clicked, because this intent appears later; peekNextStartedActivity
        // waits without taking it, then getNextStartedActivity takes it.
        mine.getView().findViewById(R.id.help_center_view).performClick();
        Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://pages.ebkmsk.example/ebkdevelopment/helpcenter/indexnew?vis=0&param=app", web.getStringExtra("url"));
    }

    @Test
    public void questionnaireOpensWithTheSessionAndIsMarkedRead() throws Exception {
        // the row shows only once the survey has loaded (a tap before would open "null&sToken=...")
        assertEquals(View.GONE, mine.getView().findViewById(R.id.questionnaire_view).getVisibility());
        // Calls the fragment's hidden-change callback directly; after it the survey row and its
        // unread dot are expected to appear.
        mine.onHiddenChanged(true);
        // the survey not yet read shows its row and its red dot
        Wait.until(() -> mine.getView().findViewById(R.id.questionnaire_red_point_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.questionnaire_view).getVisibility());

        Intent web = clicked(R.id.questionnaire_view);
        // The expected URL is built from the live sToken, URL-encoded as UTF-8, so it holds for
        // whatever token the login produced.
        assertEquals("https://survey.example/ebkmsk/calendar&sToken=" + URLEncoder.encode(EbkSenderHandler.getSToken(), "UTF-8"),
                web.getStringExtra("Extra_WebActivity_URL"));
        // Opening the survey stores version "1" under the current user's key in the
        // questionnaire_version map, which is how the survey counts as read.
        assertEquals("1", Storage.getStringMap("questionnaire_version").get(Storage.getCurrentUserKey()));
    }

    @Test
    public void contactUsOpensTheHotlinePage() {
        Intent page = clicked(R.id.contact_ctrip);
        assertNotNull(page);
        // The extras' string doubles as the failure message, so a miss shows what the intent
        // carried.
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("SettingContactBMPage"));
    }

    @Test
    public void loadingBindsTheProfilesMobileSilently() {
        // The current user's key landing in the personal_center_redpoint set marks the page's load
        // as done before the server's bound phone is checked.
        Wait.until(() -> Storage.getStringSet(home, "personal_center_redpoint").contains(Storage.getCurrentUserKey()));
        assertEquals("13800000001", TestServers.api().snapshot().getAsJsonArray("accounts").get(0)
                .getAsJsonObject().get("boundPhone").getAsString());
    }

    @Test
    public void locationRowAsksForTheLocationPermission() {
        mine.getView().findViewById(R.id.location_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the last permission request made through the activity; fine location
        // must be among the permissions it asked for.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
