/*
 * Checks that native entry points open the CRN pages for promotions, festival, settlement and
 * recharge. setUp signs in, builds a plain Activity to launch from, and empties the application's
 * record of started intents. Links opened through EbkActivityFactory start CRNRouterActivity from
 * the application; the router then starts the CRN container and finishes. EbkCRNJumpHelper starts
 * the container directly from the given activity. page builds the container from the intent so its
 * parsed CRN URL shows which module and initial page it opens.
 */
package com.ctrip.minotro.aphone.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.router.CRNRouterActivity;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.reactnative.CRNBaseActivity;

/** H11–H14: the native side of the promotions, festival, settlement and recharge links opens their CRN pages. */
@RunWith(RobolectricTestRunner.class)
public class CRNPagesTest {

    /**
     * The screen the jump helper starts from; intents it starts are read from its own shadow, not
     * the application's.
     */
    private Activity from;

    @Before
    public void setUp() {
        SignedIn.as("hostlin", "Sea-view2024");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        // Emptied so the next getNextStartedActivity on the application returns an intent the
        // test's own call started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The CRN container (stand-in) started for the intent: which page it shows. */
    private static CRNBaseActivity page(Intent intent) {
        assertEquals(CRNBaseActivity.class.getName(), intent.getComponent().getClassName());
        // Setting up the container makes it read the intent, so getCRNURL reflects exactly what
        // the caller passed.
        return Robolectric.buildActivity(CRNBaseActivity.class, intent).setup().get();
    }

    private static Intent routerIntent() {
        Intent router = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CRNRouterActivity.class.getName(), router.getComponent().getClassName());
        return router;
    }

    @Test
    public void h11_salePromotionOpensThePromotionPageWithTheLinksParameters() {
        EbkActivityFactory.openSalePromotion("/homepage/event?promotionId=12&selectTab=2");
        // The router's intent is built into a live router, and the container it starts is read
        // from the router's shadow.
        Activity router = Robolectric.buildActivity(CRNRouterActivity.class, routerIntent()).setup().get();
        CRNBaseActivity promotion = page(shadowOf(router).getNextStartedActivity());
        assertEquals("ebk_MSEvent", promotion.getCRNURL().getModuleName());
        assertEquals("PromotionNewMainPage", promotion.getCRNURL().getInitialPage());
        // The link's promotionId, 12, must reach the page URL; the URL is the failure message.
        assertTrue(promotion.getCRNURL().getUrl(), promotion.getCRNURL().getUrl().contains("12"));
        assertTrue(router.isFinishing());
    }

    @Test
    public void h12_h13_festivalAndSettlementPages() {
        EbkCRNJumpHelper.INSTANCE.jumpFestivalPage(from);
        CRNBaseActivity festival = page(shadowOf(from).getNextStartedActivity());
        assertEquals("ebk_DataCenter", festival.getCRNURL().getModuleName());
        assertEquals("FestivalPage", festival.getCRNURL().getInitialPage());

        // Each jump is read straight after its call, so the queue holds one intent when it is
        // taken.
        EbkCRNJumpHelper.INSTANCE.jumpSettlementPage(from);
        CRNBaseActivity settlement = page(shadowOf(from).getNextStartedActivity());
        assertEquals("ebk_Settlement", settlement.getCRNURL().getModuleName());
        assertEquals("SettlementNavPage", settlement.getCRNURL().getInitialPage());
    }

    @Test
    public void h14_rechargeReachesTheRouterWhichHasNoPageForIt() {
        EbkActivityFactory.openInvestAccount();
        Intent intent = routerIntent();
        assertEquals("InvestAccountPage", intent.getStringExtra("moduleName"));
        Activity router = Robolectric.buildActivity(CRNRouterActivity.class, intent).setup().get();
        // For moduleName InvestAccountPage the router starts nothing, yet it still finishes.
        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
    }
}
