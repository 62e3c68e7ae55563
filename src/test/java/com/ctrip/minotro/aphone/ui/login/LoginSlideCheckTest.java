/*
 * Turns the app config's slide check on before each test and back off after, then logs in with a
 * correct password. After the login tap the test requires a showing slider dialog and no stored
 * token. Once the dialog's SeekBar is moved to 100, the login must complete, the screen finish and
 * the dialog close.
 */
package com.ctrip.minotro.aphone.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.AppStart;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** X7: the login screen's slide check (slideviewlib) when the app config turns it on. */
@RunWith(RobolectricTestRunner.class)
public class LoginSlideCheckTest {

    @Before
    public void setUp() {
        TestServers.api();
        AppSession.signedOut();
        // Writes config JSON whose configContent turns isSlideCheck on; the login screen reads it
        // when login is tapped.
        Storage.writeStringToApp(Storage.configKey, "{\"configContent\":{\"isSlideCheck\":true}}");
    }

    @After
    public void tearDown() {
        // Resets the config to an empty object so slide check does not stay on for tests that run
        // later.
        Storage.writeStringToApp(Storage.configKey, "{}");
    }

    @Test
    public void passwordLoginWaitsForTheSliderAndGoesOnOnceItIsSlid() throws Exception {
        Activity login = AppStart.follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ((TextView) login.findViewById(R.id.user_edit)).setText("hostlin");
        ((TextView) login.findViewById(R.id.password_edit)).setText("Sea-view2024");
        login.findViewById(R.id.login_button).performClick();
        // Running queued main-looper work lets the slider dialog actually show before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(slider.isShowing());
        // The login must hold back until the slider is done, so no token may be stored yet.
        assertFalse(Storage.hasSenderToken(login));

        ((SeekBar) shadowOf(slider).getView()).setProgress(100);
        // Setting the slider's SeekBar to 100 completes the check; only then may the token be
        // saved and the screen finish.
        Wait.until(() -> Storage.hasSenderToken(login) && login.isFinishing());
        assertFalse(slider.isShowing());
    }
}
