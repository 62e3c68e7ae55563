/*
 * Tests the web page screen: it is opened through the factory, through SchemeFilter or through
 * ARouter, then checked by the WebView's last loaded URL, its WebViewClient and the AndroidJs
 * bridge object. js mimics a page's call by invoking an annotated bridge method through reflection
 * on a separate thread, then idles the main looper so work the method posted to the UI runs before
 * the assertions. Each test signs in and empties EbkAppGlobal.webUrls, a shared list the page
 * appends to. Checks on server state read the fake API's snapshot and wait with Wait.until.
 */
package com.ctrip.minotro.aphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.common.view.webkit.HWebView;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.google.gson.JsonElement;
import com.minotro.common.widget.EBKTitleBarView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Collections;

import ctrip.android.basebusiness.db.CTStorage;
import com.ctrip.minotro.aphone.router.SchemeFilter;

import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;

/** W1–W3, W5–W9 (W4 stops in CTShare, see the README): the common web page, and each AndroidJs method called as the WebView calls it (on its bridge thread). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private android.app.Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        SignedIn.as("hostlin", "Sea-view2024");
        // webUrls is shared static state; clearing it makes index 0 the entry this test's page
        // adds.
        EbkAppGlobal.webUrls.clear();
    }

    /** Opens the page the way the app's screens do, through EbkActivityFactory.openWebActivity. */
    private WebActivity open(WebActivity.Params params) {
        // A set-up plain activity is the origin, so its own started-activity queue holds the web
        // intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EbkActivityFactory.openWebActivity(from, params);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** Opens a web link as SchemeFilter does (by the page's ARouter path with its url). */
    private WebActivity route(String url) {
        // Clears the application queue so started() picks up the intent handleScheme starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SchemeFilter.INSTANCE.handleScheme(Robolectric.buildActivity(Activity.class).setup().get(), url);
        return started();
    }

    /**
     * Takes the next application-level start, asserts that it targets WebActivity and sets it up.
     */
    private WebActivity started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static HWebView web(Activity a) {
        return a.findViewById(R.id.hWebView);
    }

    private static String lastUrl(Activity a) {
        // Javascript callbacks are sent with loadUrl, so the last loaded URL also shows a callback
        // such as javascript:onSet(1).
        return shadowOf((WebView) web(a)).getLastLoadedUrl();
    }

    /** A call from the page: the method the app exposed on "AndroidJs", run on another thread as the WebView does. */
    static Object js(WebView view, String method, Object... args) throws Exception {
        Object bridge = shadowOf(view).getJavascriptInterface("AndroidJs");
        assertNotNull("the page's AndroidJs object", bridge);
        Method m = null;
        // The last method matching both name and argument count wins; overloads with the same
        // count are not told apart.
        for (Method c : bridge.getClass().getMethods()) {
            if (c.getName().equals(method) && c.getParameterCount() == args.length) m = c;
        }
        assertNotNull(method, m);
        // The WebView exposes only annotated methods to a page, so an unannotated method would be
        // unreachable from JS.
        assertTrue(method + " is callable from JS", m.isAnnotationPresent(JavascriptInterface.class));
        final Method call = m;
        // One-element arrays let the lambda pass back its result and any failure.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                result[0] = call.invoke(bridge, args);
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        // join makes the call synchronous for the test.
        bridgeThread.join();
        // The reflective failure is rethrown as is, so a method that throws arrives wrapped in an
        // InvocationTargetException.
        if (failure[0] != null) throw failure[0];
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void w1_pageOpensWithTitleTokenCookiesAndHandlesItsLinks() {
        // The [token] placeholder is replaced by the session token, and the done URL is registered
        // as one that closes the page.
        WebActivity page = open(new WebActivity.Params.Builder().title("Help").url("https://help.example.com/faq?t=[token]")
                .cookieMap(Collections.singletonMap("ebk_lang", "en")).addUrlForFinish("https://help.example.com/done").build());
        String url = "https://help.example.com/faq?t=" + Storage.getSToken();
        assertEquals(url, lastUrl(page));
        assertEquals("Help", page.getTitle().toString());
        // The first load is recorded with source "first".
        assertEquals("first", EbkAppGlobal.webUrls.get(0).source);
        assertTrue(android.webkit.CookieManager.getInstance().hasCookies());

        WebView view = web(page);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // An http link is handled in place: true is returned and the link is loaded in the same
        // view.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://help.example.com/next"));
        assertEquals("https://help.example.com/next", lastUrl(page));
        // A tel: link becomes an ACTION_VIEW intent started from the page.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // Loading the registered finish URL closes the page.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://help.example.com/done"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void w2_pageControlsItsChrome() throws Exception {
        WebActivity page = route("https://pages.example.com/a");
        EBKTitleBarView bar = page.findViewById(R.id.ebkTitleBar);
        // With these flags the bar's back text becomes invisible and its back button stays
        // visible.
        js(web(page), "ebkBackAndCloseStatus", "{\"closeBtnStatus\":\"true\",\"backBtnStatus\":\"false\",\"loginOutBtnStatus\":\"\"}");
        assertEquals(View.INVISIBLE, bar.getBackTextView().getVisibility());
        assertEquals(View.VISIBLE, bar.getBackButton().getVisibility());
        // The bridge returns the height as an Integer.
        assertTrue((Integer) js(web(page), "getStatusBarHeight") >= 0);
        js(web(page), "back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void w3_pageReadsAndKeepsSessionValues() throws Exception {
        WebActivity page = route("https://pages.example.com/a");
        HWebView view = web(page);
        // Setting the cToken stores it and calls onSet back with 1.
        js(view, "ebkSetCToken", "{\"cToken\":\"ct-7\",\"cMobile\":\"13800000001\",\"callBackName\":\"onSet\"}");
        assertEquals("ct-7", Storage.getCToken(page));
        assertEquals("javascript:onSet(1)", lastUrl(page));
        js(view, "ebkGetCToken", "{\"callBackName\":\"onGet\"}");
        // The get callback receives a quoted value containing the stored token.
        assertTrue(lastUrl(page), lastUrl(page).startsWith("javascript:onGet('") && lastUrl(page).contains("ct-7"));
        js(view, "ebkClearCToken", "{\"callBackName\":\"onClear\"}");
        assertTrue(android.text.TextUtils.isEmpty(Storage.getCToken(page)));

        assertEquals(Storage.getSToken(), js(view, "ebkToken"));
        // ebkCommonInfo returns a JSON string; masterHotelId 310001 belongs to the signed-in
        // account.
        JSONObject info = new JSONObject((String) js(view, "ebkCommonInfo"));
        assertEquals(310001, info.getInt("masterHotelId"));
        assertEquals(Storage.getSToken(), info.getString("token"));
        js(view, "ebkGetDeviceId", "{\"callBackName\":\"onDevice\"}");
        assertTrue(lastUrl(page).startsWith("javascript:onDevice('") && lastUrl(page).contains("deviceID"));
    }

    @Test
    public void w5_pageOpensAppRoutesAndSchemes() throws Exception {
        // A running home lets the tabswitch route go to home rather than through login or the
        // launcher.
        Robolectric.buildActivity(HomeActivity.class).setup();
        WebActivity page = route("https://pages.example.com/a");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The route reaches home with currentTab=room as a string extra.
        js(web(page), "route", "ctripebkms://wireless/tabswitch?currentTab=room");
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("room", home.getStringExtra("currentTab"));

        // ebkScheme with an https url opens a new web page with that url as its extra.
        js(web(page), "ebkScheme", "{\"url\":\"https://news.example.com/301\"}");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://news.example.com/301", next.getStringExtra("url"));
    }

    @Test
    public void w6_pageSavesAnImageToTheGallery() throws Exception {
        WebActivity page = route("https://pages.example.com/a");
        // the gallery (MediaStore, a host here) hands out content://media/external/images/media/<n>; its files are
        // streams here (Robolectric's ParcelFileDescriptor streams can't close on Java 17 without --add-opens java.io)
        java.io.ByteArrayOutputStream gallery = new java.io.ByteArrayOutputStream();
        // Ids 1 to 10 cover the first ten gallery inserts; all share one buffer, so its size only
        // shows that something was written.
        for (int n = 1; n <= 10; n++) {
            shadowOf(page.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n), gallery);
        }
        String onePixelPng = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        // The data URL form puts the base64 image after the comma.
        js(web(page), "saveImgByBase64", "data:image/png;base64," + onePixelPng);
        assertTrue(gallery.size() > 0);
        // The success toast appears after the image is written.
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        // the same picture by its address on this machine's server
        gallery.reset();
        // putFile serves the bytes from the test server and returns their address; the download
        // finishes later, so the test waits for the second toast.
        js(web(page), "saveImg", TestServers.api().putFile("png", android.util.Base64.decode(onePixelPng, 0)));
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void w7_pageBindsTheUsersPhone() throws Exception {
        // Removing the stored phone means the value must come from the server.
        CTStorage.getInstance().remove("EBK", "bindPhone");
        WebActivity page = route("https://pages.example.com/a");
        js(web(page), "getBindPhone");
        // The callback passes the phone as an unquoted number literal and stores it under
        // bindPhone.
        Wait.until(() -> "javascript:bindPhone(13800000001)".equals(lastUrl(page)));
        assertEquals("13800000001", CTStorage.getInstance().get("EBK", "bindPhone", ""));
    }

    @Test
    public void w8_pageOpensAWeChatMiniProgramOnlyWithWeChat() throws Exception {
        WebActivity page = route("https://pages.example.com/a");
        // No such app is installed here, so the method shows the install-first toast instead of
        // opening the program.
        js(web(page), "openWeChatMiniProgram", "{\"userName\":\"gh_abc\",\"path\":\"pages/index\"}");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void w9_articleAndRedPacketPagesBuildTheirUrlsAndTheArticleIsRecorded() {
        // the extras ARouter's route carries for /web/common?type=article&ext=301
        ARouter.getInstance().build("/web/common").withString("type", "article").withString("ext", "301").navigation();
        // navigation() without a context starts from the application, so started() reads the
        // application's queue.
        WebActivity article = started();
        assertEquals("https://mobile.example/hotel-supplier-ebookingapp/Article?id=301&isFromApp=true&EBKToken="
                + Storage.getSToken() + "&isNeedSpecial=0&isFat=0", lastUrl(article));
        // The count is taken before waiting, and the wait passes only when the server has recorded
        // one more browse record for the article.
        int before = records();
        Wait.until(() -> records() > before);

        ARouter.getInstance().build("/web/common").withString("type", "redpack").navigation();
        WebActivity redPack = started();
        assertTrue(lastUrl(redPack).startsWith("https://events.example/events/"));
        // The red packet page has no title bar view at all.
        assertEquals(null, redPack.findViewById(R.id.ebkTitleBar));
    }

    /**
     * Finds the signed-in account by login name in the snapshot and returns the size of its
     * browseRecords, or 0 when either is absent.
     */
    private static int records() {
        for (JsonElement a : TestServers.api().snapshot().getAsJsonArray("accounts")) {
            if ("hostlin".equals(a.getAsJsonObject().get("loginName").getAsString())) {
                return a.getAsJsonObject().has("browseRecords") ? a.getAsJsonObject().getAsJsonArray("browseRecords").size() : 0;
            }
        }
        return 0;
    }
}
