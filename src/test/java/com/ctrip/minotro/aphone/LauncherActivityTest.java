/*
 * Checks that the app runs as EbkApplicationImpl, that the package's launch intent targets
 * LauncherActivity, and that following that intent from screen to screen ends on the login screen
 * when no session is stored.
 */
package com.ctrip.minotro.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S1, S2: the app starts from the manifest's application and launcher and, without a session, reaches login. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void withoutASessionTheAppStartsAndReachesLogin() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EbkApplicationImpl);
        // The intent comes from the package manager, as a home screen would get it, so the
        // manifest's launcher entry is what gets tested rather than a class named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());

        Activity screen = AppStart.follow(launch);

        // The exact class is compared, so a subclass of LoginActivity would fail.
        assertEquals(LoginActivity.class, screen.getClass());
    }
}
