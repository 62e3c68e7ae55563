/*
 * Runs logout end to end. A host is signed in, the status token is kept, and the home screen is
 * built. Then the plugin's logout is called, and the test checks the results in turn: the sender
 * token leaves storage, home leaves the activity stack, home starts a login screen, and the server
 * answers the old token with result code 100. resultCodeWith asks the API test server about the
 * token, and the last check polls it.
 */
package com.ctrip.minotro.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.storage.Storage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.ctrip.minotro.aphone.Wait;

/** S14: logging out from the Mine page ends the session on the server and locally, closes home and opens login. */
@RunWith(RobolectricTestRunner.class)
public class EbkCRNEventPluginLogoutTest {

    @Test
    public void logoutEndsTheSessionClosesHomeAndOpensLogin() throws Exception {
        AppSession.login("hostlin", "Sea-view2024");
        // Read before logout, so the server check at the end asks about the token this session
        // actually had.
        String sToken = Storage.getSToken();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // the Mine tab's page calls the plugin through the CRN host
        new EbkCRNEventPlugin().logout(home, "1", null, null);

        // Logout may finish its local work after the call returns, so the later assertions wait
        // until the sender token is gone.
        Wait.until(() -> !Storage.hasSenderToken(home));
        assertFalse(ActivityStack.Instance().exist4Class(HomeActivity.class));
        boolean loginOpened = false;
        // Drains every intent home started. Any one naming LoginActivity sets the flag, so other
        // screens started before or after it don't fail the check.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) {
            loginOpened |= i.getComponent() != null && LoginActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(loginOpened);
        // Polled rather than asserted once, because the server may end the session after the local
        // state has already changed.
        Wait.until(() -> resultCodeWith(sToken) == 100);
    }

    /** The result code the server gives a call made with the status token. */
    private static int resultCodeWith(String sToken) {
        try {
            // Built from the API test server's base URL, so the request goes to the same server
            // the login used.
            HttpURLConnection c = (HttpURLConnection) new URL(TestServers.api().getBaseUrl() + "getEbkUserInfo").openConnection();
            // setDoOutput makes HttpURLConnection send the token as a POST body.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"token\":\"" + sToken + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Reads resultStatus.resultCode from the JSON reply. A reply missing either field
            // throws and ends up in the catch below.
            return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("resultStatus").get("resultCode").getAsInt();
        } catch (Exception e) {
            // Any failure becomes an unchecked AssertionError, so callers such as the Wait.until
            // lambda need no throws clause.
            throw new AssertionError(e);
        }
    }
}
