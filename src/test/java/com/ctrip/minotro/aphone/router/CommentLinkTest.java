/*
 * Puts an unset-up home on ActivityStack so the app counts as running, then hands a reviews scheme
 * link to SchemeFilter and checks that it starts the CRN base activity with the review bundle and
 * page in its intent.
 */
package com.ctrip.minotro.aphone.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** R7: with the app running, the reviews link opens the RN review page. */
@RunWith(RobolectricTestRunner.class)
public class CommentLinkTest {

    @Test
    public void theReviewsLinkOpensTheRnCommentPage() throws Exception {
        SignedIn.as("hostlin", "Sea-view2024");
        // the app is running: its home screen is in the activity stack
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        ActivityStack.Instance().push(home);
        Activity from = Robolectric.setupActivity(Activity.class);
        // Clears earlier starts so the first pending intent comes from handleScheme.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        SchemeFilter.INSTANCE.handleScheme(from, "ctripebkms://wireless/homepage/comment");

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The router may start from the application or from the given activity, so both queues are
        // checked.
        if (next == null) next = shadowOf(from).getNextStartedActivity();
        // Home is popped before the assertions, so the shared stack is restored even when an
        // assertion fails.
        ActivityStack.Instance().pop(home, false);
        String all = next.toUri(0);
        assertEquals("ctrip.android.reactnative.CRNBaseActivity", next.getComponent().getClassName());
        // The full intent URI is the failure message, showing what was started instead.
        assertTrue(all, all.contains("rn_ebkComment") && all.contains("CommentPage"));
    }
}
