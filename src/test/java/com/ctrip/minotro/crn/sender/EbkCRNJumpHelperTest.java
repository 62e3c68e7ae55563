/*
 * Two tests. The first signs a host in and has the jump helper open the account page. It then
 * takes the CRN URL from the started CRNBaseActivity intent and checks the URL's path and query
 * parameters, including a JSON request built from the signed-in host. The second registers two
 * callbacks for one page name and shows that only the first is invoked. That first callback gets
 * the function name and the value passed, and cleanCRNParams drops it.
 */
package com.ctrip.minotro.crn.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.storage.Storage;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;

/** C2: the app opens a CRN page by building its URL; C4: a page's callback kept for later. */
@RunWith(RobolectricTestRunner.class)
public class EbkCRNJumpHelperTest {

    @Test
    public void accountPageOpensWithItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The signed-in session supplies the LoginName and hotelName that later appear in the
        // request parameter.
        SignedIn.as("hostchen", "Garden#77");

        EbkCRNJumpHelper.INSTANCE.jumpSwitchAccount(app);

        // Only the next started activity is read, so the account page must be the first one the
        // helper starts.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), page.getComponent().getClassName());
        // The whole page URL travels as a string in the INTENT_COMPONENT_NAME extra.
        Uri url = Uri.parse(page.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
        assertEquals("/rn_ebkDebug/main.js", url.getPath());
        assertEquals("ebk_Debug", url.getQueryParameter("CRNModuleName"));
        assertEquals("1", url.getQueryParameter("CRNType"));
        assertEquals("android", url.getQueryParameter("platform"));
        assertEquals("AccountPage", url.getQueryParameter("initial_page"));
        // Compared with the hotel code in storage rather than a fixed value, so it follows
        // whatever hotel the session chose.
        assertEquals(Storage.getChooseHotelCode(app), url.getQueryParameter("hotelId"));
        JSONObject request = new JSONObject(url.getQueryParameter("request"));
        assertEquals("hostchen", request.getString("LoginName"));
        assertEquals("Garden Inn", request.getString("hotelName"));
    }

    @Test
    public void aPagesFirstCallbackIsKeptUntilCleared() {
        // Each callback appends the argument array it receives, so the test can check both how
        // many calls arrived and what they held.
        List<Object[]> first = new ArrayList<>(), second = new ArrayList<>();
        EbkCRNCallbackHelper.INSTANCE.addCRNParams("QRCodeMainPage", first::add, "scanQRCode");
        // A second registration for the same page under another function name; the asserts below
        // show it is not the one invoked.
        EbkCRNCallbackHelper.INSTANCE.addCRNParams("QRCodeMainPage", second::add, "scanAgain");

        EbkCRNCallbackHelper.INSTANCE.invokeCallback("QRCodeMainPage", "8200003");

        // Argument 0 is a map whose "function" is the name given when the callback was added.
        // Argument 1 is the value given to invokeCallback.
        assertEquals("scanQRCode", ((ReadableMap) first.get(0)[0]).getString("function"));
        assertEquals("8200003", first.get(0)[1]);
        assertTrue(second.isEmpty());
        EbkCRNCallbackHelper.INSTANCE.cleanCRNParams();
        // After the clean, invoking the page again no longer reaches the first callback, so its
        // list stays at one entry.
        EbkCRNCallbackHelper.INSTANCE.invokeCallback("QRCodeMainPage");
        assertEquals(1, first.size());
    }
}
