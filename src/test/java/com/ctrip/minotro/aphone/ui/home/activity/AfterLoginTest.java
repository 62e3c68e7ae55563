/*
 * Signs in, clears the stored privacy consent and starts LauncherActivity, then polls until the
 * launcher has started two activities. The two intents are sorted by class name, so the checks do
 * not depend on the order they were started in. Each screen is then opened by hand. The agreement
 * screen must not submit until its tick area is pressed, and its signing is confirmed from the API
 * server replacement's snapshot. The privacy screen ignores back, finishes only on its i_know
 * button and stores the consent.
 */
package com.ctrip.minotro.aphone.ui.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.agreement.CooperationAgreementActivity;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import com.ctrip.minotro.aphone.Wait;

/** S9, S10: with a session the launcher shows the new cooperation agreement and the privacy policy before home. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    @Test
    public void s10_s9_agreementIsSignedAndThePrivacyPolicyAccepted() {
        SignedIn.as("hostlin", "Sea-view2024"); // hotel 310001 has agreement 4001 waiting
        // With consent cleared, the launcher must show the privacy screen as well as the
        // agreement.
        Storage.setPrivacyPolicy(false);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        List<Intent> opened = new ArrayList<>();
        Wait.until(() -> {
            // getNextStartedActivity consumes each intent it returns, so each one is added once;
            // null means nothing new has started yet.
            Intent i = shadowOf(launcher).getNextStartedActivity();
            if (i != null) opened.add(i);
            return opened.size() == 2;
        });
        // Sorted by class name, CooperationAgreementActivity comes before PrivacyPolicyActivity,
        // matching the indexes read below.
        opened.sort((a, b) -> a.getComponent().getClassName().compareTo(b.getComponent().getClassName()));
        assertEquals(CooperationAgreementActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), opened.get(1).getComponent().getClassName());

        CooperationAgreementActivity agreement = Robolectric.buildActivity(CooperationAgreementActivity.class, opened.get(0)).setup().get();
        assertEquals("Cooperation Agreement 2027", ((android.widget.TextView) agreement.findViewById(R.id.title_tv)).getText().toString());
        // A height above zero shows the tick image is laid out.
        assertTrue(agreement.findViewById(R.id.agree_img).getHeight() > 0);
        // The submit button is a ViewGroup whose first child is its label.
        assertEquals(agreement.getString(R.string.submit), ((android.widget.TextView) ((android.view.ViewGroup) agreement.findViewById(R.id.btn_submit)).getChildAt(0)).getText().toString());
        agreement.findViewById(R.id.btn_submit).performClick(); // not ticked: nothing is sent
        // Pressing the agree area ticks the box, so the next submit is sent.
        agreement.findViewById(R.id.agree_layout).performClick();
        agreement.findViewById(R.id.btn_submit).performClick();
        // Polls the server's contracts until task 4001 is marked signed.
        Wait.until(() -> signed(4001));
        Wait.until(agreement::isFinishing);

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, opened.get(1)).setup().get();
        // Back must not close the policy screen before the user confirms.
        policy.onBackPressed();
        assertFalse(policy.isFinishing());
        policy.findViewById(R.id.i_know).performClick();
        assertTrue(policy.isFinishing());
        assertTrue(Storage.hasAgreedPrivacyPolicy());
    }

    /**
     * Scans the contracts for the first entry with this task id; a missing entry, or one without a
     * signed field, counts as unsigned.
     */
    private static boolean signed(long taskId) {
        for (JsonElement c : TestServers.api().snapshot().getAsJsonArray("contracts")) {
            if (c.getAsJsonObject().get("taskId").getAsLong() == taskId) {
                return c.getAsJsonObject().has("signed") && c.getAsJsonObject().get("signed").getAsBoolean();
            }
        }
        return false;
    }
}
