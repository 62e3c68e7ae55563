/*
 * Drives the login screen the way a user reaches it, from the package's launch intent, with the
 * API test server running and the session cleared before each test. AppStart.follow walks from
 * that intent to the screen the app settles on, optionally typing a name and password on the way.
 * The tests then check what lands in Storage and which screens opened: the password error toast,
 * the saved token and last user, the analytics record, and the SMS code flow.
 */
package com.ctrip.minotro.aphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.AppStart;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.language.EbkLanguage;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.ctrip.minotro.aphone.Wait;

/** S3 login screen, S4 password login, S5 SMS-code login, through the login screen against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Called before clearing the session so the API server is in place for each test.
        TestServers.api();
        AppSession.signedOut();
    }

    /**
     * The launcher intent for this package, so each test enters the app the way tapping its icon
     * does.
     */
    private static Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void loginScreenShowsItsLanguageAndEnablesLoginOnlyWithNameAndPassword() throws Exception {
        Activity login = AppStart.follow(launch());
        assertEquals(LoginActivity.class, login.getClass());
        // The language label must show the display name of the language the app currently uses.
        assertEquals(EbkLanguage.getDisplayLanguage().displayName,
                ((TextView) login.findViewById(R.id.settingsLanguage_tv)).getText().toString());
        // every other screen is closed
        assertEquals(Collections.singletonList(login), ActivityStack.Instance().all());

        TextView user = login.findViewById(R.id.user_edit);
        user.setText("hostlin");
        // A name with an empty password keeps login disabled; a single-character password is then
        // enough to enable it.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        ((TextView) login.findViewById(R.id.password_edit)).setText("x");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithItsMessage() throws Exception {
        Activity screen = AppStart.follow(launch(), "hostlin", "wrong-password");
        assertEquals(LoginActivity.class, screen.getClass());
        // The error arrives as a toast after the server answers, so the check waits for one to
        // exist.
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.login_error_password), ShadowToast.getTextOfLatestToast());
        // No sender token means the failed attempt stored no session.
        assertFalse(Storage.hasSenderToken(screen));
    }

    @Test
    public void passwordLoginSavesTheSessionAndGoesHome() throws Exception {
        Activity screen = AppStart.follow(launch(), "hostlin", "Sea-view2024");
        assertEquals(HomeActivity.class, screen.getClass());
        assertTrue(Storage.hasSenderToken(screen));
        // The token must be non-empty, not merely present.
        assertNotEquals("", Storage.getSToken());
        assertEquals("hostlin", Storage.getLastLoginUser(screen));
        // the login's analytics event, read from its log_login_minotro resource
        assertTrue(StatService.getRecords().stream().anyMatch(r -> "login_minotro".equals(r.name)));
    }

    @Test
    public void smsCodeLoginSendsACodeAndLogsInWithIt() throws Exception {
        Activity login = AppStart.follow(launch());
        // Switching the login type must reveal the phone and code fields.
        login.findViewById(R.id.loginType_tv).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.mobilePhoneLogin_layout).getVisibility());
        ((TextView) login.findViewById(R.id.mobilePhoneNum_edit)).setText("13800000001");
        login.findViewById(R.id.passwordCodeSend_tv).performClick();
        // The test server records each code it sends, so the code is read back from there and
        // typed in below.
        Wait.until(() -> TestServers.api().smsCodeFor("13800000001") != null);
        // The send button stays disabled after a code is sent, and the test waits for that.
        Wait.until(() -> !login.findViewById(R.id.passwordCodeSend_tv).isEnabled());

        ((TextView) login.findViewById(R.id.passwordCode_edit)).setText(TestServers.api().smsCodeFor("13800000001"));
        login.findViewById(R.id.login_button).performClick();

        Wait.until(() -> Storage.hasSenderToken(login));
        // The display name comes from the server's account data, not from the phone number typed
        // in.
        assertEquals("Lin Mei", Storage.getUserName(login));
        Wait.until(() -> login.isFinishing());
        List<String> opened = new ArrayList<>();
        // Every started activity is drained and collected, because home need not be the first
        // screen this login opens.
        for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null; ) opened.add(i.getComponent().getClassName());
        assertTrue(opened.toString(), opened.contains(HomeActivity.class.getName()));
    }
}
