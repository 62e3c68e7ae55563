/*
 * Checks two things the base activity does for each screen built on it. It fills the title bar
 * from the screen's annotations, and it sends a screen created without a session to login once
 * home is running.
 */
package com.android.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity;
import com.ebkMSK.app.R;
import com.minotro.common.widget.EBKTitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** X14: the base activity's title bar from its annotations, and its login check. */
@RunWith(RobolectricTestRunner.class)
public class EbkBaseActivityTest {

    @Test
    public void titleBarShowsTheAnnotatedTitle() {
        SettingsLanguageActivity screen = Robolectric.buildActivity(SettingsLanguageActivity.class).setup().get();
        EBKTitleBarView titleBar = screen.findViewById(R.id.ebkTitleBar);
        assertNotNull(titleBar);
        // The title text must equal the language_settings_title resource string.
        assertEquals(screen.getString(R.string.language_settings_title), titleBar.getTitleTextView().getText().toString());
    }

    @Test
    public void withHomeRunningAScreenWithoutASessionOpensLogin() {
        // home is in the activity stack, so screens require a session from now on
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).create();
        // Starts recorded while home was created are cleared, so the next recorded start can only
        // come from the settings screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // The screen is only created, not resumed, so the login check takes place during creation.
        SettingsLanguageActivity screen = Robolectric.buildActivity(SettingsLanguageActivity.class).create().get();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The login start may be recorded on the activity's shadow or on the application's, so
        // both are checked in that order.
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
