package com.ctrip.minotro.aphone.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ctrip.minotro.aphone.AppStart;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.storage.Storage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.rm.android.minotro.rmflutter.RMFlutterActivity;

/**
 * S12 and the order links (O2–O6): the scheme router takes a ctripebkms://wireless link from the manifest's
 * SchemeFilterActivity (or a path from the app's own callers) to login, the launcher, home, a CRN page, the
 * web page, the Flutter page or an ARouter route.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeFilterTest {
    /**
     * The base of every link; the path after it selects the routing rule.
     */
    private static final String LINK = "ctripebkms://wireless";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServers.api();
        // With every activity removed, home counts as not running unless a test builds one.
        for (Activity a : ActivityStack.Instance().all()) ActivityStack.Instance().remove(a);
        // The kept link starts empty, so tests can assert "" afterwards to show it was cleared or
        // never kept.
        Storage.setOutUrlScheme("");
        // An empty config object, so config switches such as isRNOrderList stay off unless a test
        // writes them.
        Storage.writeStringToApp(Storage.configKey, "{}");
    }

    /**
     * An explicit view intent to SchemeFilterActivity that carries the url as its data, as an
     * outside link would.
     */
    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClass(RuntimeEnvironment.getApplication(), SchemeFilterActivity.class);
        return intent;
    }

    /**
     * Signs in and sets up a home, so the router sees both a session and a running home.
     */
    private HomeActivity homeRunning() {
        SignedIn.as("hostchen", "Garden#77");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The screen the router starts for the link (home already running), without starting it. */
    private Intent routed(String url) {
        // Clearing first ensures the intent read afterwards comes from this link.
        shadowOf(app).clearNextStartedActivities();
        Activity scheme = Robolectric.buildActivity(SchemeFilterActivity.class, link(url)).setup().get();
        // Advances the main looper one second so routing that the activity posts with a delay runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The router may start from the filter activity rather than the application, so its queue
        // is the fallback.
        if (next == null) next = shadowOf(scheme).getNextStartedActivity();
        assertNotNull("nothing opened for " + url, next);
        // The filter activity finishes after handing the link on, in every routed case.
        assertTrue(scheme.isFinishing());
        return next;
    }

    /**
     * Asserts the intent targets CRNBaseActivity, parses its component-name extra as a CRNURL,
     * checks module and initial page, and returns the URL's request query value parsed as JSON; it
     * throws if that value is missing or is not JSON.
     */
    private static JSONObject crnRequest(Intent started, String module, String page) throws Exception {
        assertEquals(CRNBaseActivity.class.getName(), started.getComponent().getClassName());
        CRNURL url = new CRNURL(started.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
        assertEquals(module, url.getModuleName());
        assertEquals(page, url.getInitialPage());
        return new JSONObject(Uri.parse(url.getUrl()).getQueryParameter("request"));
    }

    /** Without a session the link is kept while login opens; signed in there, home takes it and the kept link is cleared. */
    @Test
    public void withoutSessionOrHomeALinkIsKeptThroughTheLogin() throws Exception {
        // A null sender token means no session.
        Storage.setSenderToken(app, null);

        // The credentials let follow sign in on the login screen; the chain ends at home with the
        // link applied.
        Activity screen = AppStart.follow(link(LINK + "/tabswitch?currentTab=order"), "hostchen", "Garden#77");

        assertEquals(HomeActivity.class, screen.getClass());
        // currentTab=order selects index 2.
        assertEquals(2, ((HomeActivity) screen).getCurrTabIndex()); // calendar, rooms, orders, ...
        // Empty shows that home consumed the kept link and cleared it.
        assertEquals("", Storage.getOutUrlScheme());
    }

    @Test
    public void homeRunningWithoutSessionOpensLogin() throws Exception {
        homeRunning();
        // The token is cleared after home is set up, giving a running home without a session.
        Storage.setSenderToken(app, null);

        Intent next = routed(LINK + "/order/detail?formID=8200003");

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the not-running case, no link is kept for after login.
        assertEquals("", Storage.getOutUrlScheme());
    }

    /** O2 and the home-not-running branch: launcher, home, then the kept link opens the order's detail page. */
    @Test
    public void signedInLinkStartsTheAppThenOpensTheOrderDetail() throws Exception {
        SignedIn.as("hostchen", "Garden#77");

        // Signed in with no home, follow walks the launcher, then home, then the detail page.
        Activity screen = AppStart.follow(link(LINK + "/order/detail?formID=8200003&hotel=310003&orderSource=1&sourceType=2"));

        assertEquals(CRNBaseActivity.class, screen.getClass());
        JSONObject request = crnRequest(screen.getIntent(), "ebk_MSOrder", "OrderDetailPage");
        // formID and hotel arrive as numbers, while sourceType stays the string "2".
        assertEquals(8200003L, request.getLong("formID"));
        assertEquals(310003, request.getInt("hotel"));
        assertEquals("2", request.getString("sourceType"));
    }

    @Test
    public void orderOperateLinkOpensTheOperationGuide() throws Exception {
        homeRunning();
        JSONObject request = crnRequest(routed(LINK + "/order/operate?formID=8200003&hotel=310003&operateType=2"),
                "ebk_MSOrder", "OrderOperationGuidePage");
        // operateType is passed on as the number 2.
        assertEquals(8200003L, request.getLong("formID"));
        assertEquals(2, request.getInt("operateType"));
    }

    @Test
    public void orderLinksWithoutSourcesOrChannelsSendThemEmpty() throws Exception {
        homeRunning();
        JSONObject detail = crnRequest(routed(LINK + "/order/detail?formID=8200003&hotel=310003"), "ebk_MSOrder", "OrderDetailPage");
        // Absent orderSource and sourceType are sent as empty strings; getString would throw if
        // they were left out.
        assertEquals("", detail.getString("orderSource"));
        assertEquals("", detail.getString("sourceType"));
        // /order/Search without channelArr sends it as "" as well.
        assertEquals("", crnRequest(routed(LINK + "/order/Search"), "ebk_MSOrder", "OrderListSearchPage").getString("channelArr"));
    }

    @Test
    public void orderSearchLinkOpensTheSearchPage() throws Exception {
        homeRunning();
        JSONObject request = crnRequest(routed(LINK + "/order/Search?channelArr=1,8"), "ebk_MSOrder", "OrderListSearchPage");
        assertEquals("1,8", request.getString("channelArr"));
        // masterHotelId 310003 is not in the link; it comes from the signed-in session.
        assertEquals(310003, request.getInt("masterHotelId"));
    }

    /** O5: with the config's isRNOrderList the grid link opens the RN order list, with the link's params. */
    @Test
    public void orderListGridLinkOpensTheRNOrderList() throws Exception {
        homeRunning();
        // Written after homeRunning and before routing, since the router reads the config when it
        // handles the link.
        Storage.writeStringToApp(Storage.configKey, "{\"configContent\":{\"isRNOrderList\":true}}");

        Intent next = routed(LINK + "/homepage/orderList?tab=2");

        crnRequest(next, "ebk_Order", "OrderListPage");
        CRNURL url = new CRNURL(next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
        assertTrue(url.getUrl().startsWith("/rn_ebkOrder/main.js?"));
        // tab=2 stays a query value of the bundle URL rather than going into the request JSON.
        assertEquals("2", Uri.parse(url.getUrl()).getQueryParameter("tab"));
    }

    /** C2 by link: /rn/bundle/module/page opens that CRN page with the link's params. */
    @Test
    public void rnLinkOpensTheNamedCRNPage() throws Exception {
        homeRunning();
        // The path segments after /rn are the bundle rn_ebkComment, the module ebk_Comment and the
        // page CommentPage.
        Intent next = routed(LINK + "/rn/rn_ebkComment/ebk_Comment/CommentPage?commentId=5000001");

        JSONObject request = crnRequest(next, "ebk_Comment", "CommentPage");
        // hotelName comes from the session, while commentId stays on the component URL.
        assertEquals("Garden Inn", request.getString("hotelName"));
        assertEquals("5000001", Uri.parse(next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME)).getQueryParameter("commentId"));
    }

    /** O6: the Flutter auto-order page gets the session's options. */
    @Test
    public void autoOrderSettingLinkOpensTheFlutterPage() throws Exception {
        homeRunning();
        Intent next = routed(LINK + "/mine/autoOrderSetting");

        assertEquals(RMFlutterActivity.class.getName(), next.getComponent().getClassName());
        // The Flutter options travel as a JSON string in EXTRA_TEXT.
        JSONObject options = new JSONObject(next.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Chen Wei", options.getString("username"));
        assertEquals("310003", options.getString("masterhotelid"));
        assertEquals("android", options.getString("deviceType"));
    }

    @Test
    public void webLinkOpensTheWebPageWithTheDecodedUrl() {
        homeRunning();
        // The url query value is percent-encoded; the web page must receive it decoded.
        Intent next = routed(LINK + "/web/web?url=https%3A%2F%2Fpartner.example%2Ftasks%2F51%3Fa%3D1");

        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Only the string form of the extras is checked, so the extra's key does not matter here.
        assertTrue(String.valueOf(next.getExtras()).contains("https://partner.example/tasks/51?a=1"));
    }

    @Test
    public void httpUrlFromTheAppOpensTheWebPage() {
        HomeActivity home = homeRunning();
        shadowOf(app).clearNextStartedActivities();

        // A plain https url from the app's own screen, not a ctripebkms link, opens the web page
        // with it as the url extra.
        SchemeFilter.INSTANCE.handleScheme(home, "https://partner.example/tasks/52");

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://partner.example/tasks/52", next.getStringExtra("url"));
    }

    @Test
    public void nativeLinkOpensTheNamedScreenWithTheLinksParams() {
        homeRunning();
        // /native/ followed by a class name starts that class, copying the query values as string
        // extras.
        Intent next = routed(LINK + "/native/com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity?from=push");

        assertEquals("com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity", next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));
    }

    @Test
    public void h5LinkOpensTheWebPage() {
        homeRunning();
        // /h5 also opens the web page with its decoded url.
        Intent next = routed(LINK + "/h5?url=https%3A%2F%2Fpartner.example%2Fcalendar");

        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()).contains("https://partner.example/calendar"));
    }

    /** A link no rule takes goes to ARouter by its path. */
    @Test
    public void otherLinksGoToTheirARouterRoute() {
        homeRunning();
        // /setting/language matches no rule, so its path is used as an ARouter route, which
        // resolves to the language settings screen.
        Intent next = routed(LINK + "/setting/language");
        assertEquals("com.ctrip.minotro.aphone.ui.settings.SettingsLanguageActivity", next.getComponent().getClassName());
    }

    /** A promotion link goes through the CRN router screen to the promotion page, with the link's ids (C3 by link). */
    @Test
    public void promotionLinkOpensThePromotionPage() throws Exception {
        homeRunning();
        // The link first starts the CRN router screen; following it reaches the promotion page.
        Intent next = routed(LINK + "/homepage/event?promotionId=7&activityId=9");
        assertEquals(CRNRouterActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = AppStart.follow(next);

        JSONObject request = crnRequest(screen.getIntent(), "ebk_MSEvent", "PromotionNewMainPage");
        // Both ids reach the request as strings, "7" and "9".
        assertEquals("7", request.getString("promotionId"));
        assertEquals("9", request.getString("activityId"));
    }

    /** An object extra on a link reaches the screen through ARouter's serialization service (the app's JSON service). */
    @Test
    public void crnRouterLinkHandsTheOrderEntityToTheOrderPage() throws Exception {
        homeRunning();
        // The entity JSON is encoded as one query value; the router's extra must be rebuilt from
        // it by ARouter's serialization service.
        Intent next = routed(LINK + "/crn/router?moduleName=orderDetail&orderListEntity="
                + Uri.encode("{\"formId\":99123,\"hotel\":310003}"));

        JSONObject request = crnRequest(AppStart.follow(next).getIntent(), "ebk_MSOrder", "OrderDetailPage");
        // The entity's formId shows up as formID in the page's request.
        assertEquals(99123L, request.getLong("formID"));
        assertEquals(310003, request.getInt("hotel"));
    }
}
