/*
 * Checks how an external app link is routed at start. A CRN bundle link resolves to
 * CtripBootActivity, and following it ends in a CRNBaseActivity that keeps the full link and the
 * initial page it names. Other links resolve to SchemeFilterActivity.
 */
package ctrip.android.minotro.crn.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.AppStart;
import com.ctrip.minotro.aphone.router.SchemeFilterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.reactnative.CRNBaseActivity;

/** S11: an external link to a CRN bundle boots through CtripBootActivity and IntentUriHandlerActivity into the CRN container. */
@RunWith(RobolectricTestRunner.class)
public class CtripBootActivityTest {

    @Test
    public void externalCRNLinkOpensItsPage() throws Exception {
        String link = "ctripebkms://wireless/rn_ebkComment/main.js?CRNModuleName=ebk_Comment&CRNType=1&initial_page=CommentPage";
        Intent intent = AppStart.resolve(link);
        assertEquals(CtripBootActivity.class.getName(), intent.getComponent().getClassName());

        // Follows the intent through the boot chain and returns the screen that is finally shown.
        Activity screen = AppStart.follow(intent);

        assertEquals(CRNBaseActivity.class, screen.getClass());
        assertEquals("CommentPage", ((CRNBaseActivity) screen).getCRNURL().getInitialPage());
        // The container keeps the link unchanged, query parameters included.
        assertEquals(link, ((CRNBaseActivity) screen).getCRNURL().getUrl());
    }

    @Test
    public void otherAppLinksGoToTheSchemeRouter() {
        // A link without CRN parameters resolves to the scheme router and not to the boot screen.
        assertEquals(SchemeFilterActivity.class.getName(), AppStart.resolve("ctripebkms://wireless/order/detail?formID=1").getComponent().getClassName());
    }
}
