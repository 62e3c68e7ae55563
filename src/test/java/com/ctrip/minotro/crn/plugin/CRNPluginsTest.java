/*
 * Opens a CRN comment page as a `CRNBaseActivity` in `setUp`, after starting the test server,
 * emptying `ActivityStack` and signing in. The tests then invoke registered plugins through
 * `CRNPluginManager.callFunction` with that page, a plugin and method name, and a parameter map.
 * The `call` helper clears `results`, idles the main looper, requires status 0 in the last
 * callback and returns that callback's data map. Tests that drive a launched picker or scanner, or
 * need each callback, call `callFunction` themselves. They then inspect started activities,
 * broadcasts or the plugins' static state.
 */
package com.ctrip.minotro.crn.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.android.common.imagepicker.zzti.fengyongge.imagepicker.PhotoSelectorActivity;
import com.android.common.imagepicker.zzti.fengyongge.imagepicker.model.PhotoModel;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.aphone.ui.video.MediaPickerActivity;
import com.ctrip.minotro.aphone.widgetProvider.EbkWidgetProvider;
import com.ctrip.minotro.common.storage.Storage;
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.crnmap.CRNMapProxyView;
import ctrip.android.crnmap.CRNMapProxyViewStyleHelperPlugin;
import ctrip.android.crnmap.CRNMapV3StyleHelperPlugin;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.view.scan.CTScanIDCardResultModel;
import ctrip.android.view.scan.CTScanner;
import ctrip.android.view.scan.activity.ScanNoFrameActivity;
import com.ctrip.minotro.aphone.Wait;

/**
 * C6–C18: a CRN page calls the plugins the app registered at start by plugin and method name, through the
 * container stand-in, and gets its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNPluginsTest {
    private Application app;
    private CRNBaseActivity page;
    /**
     * Argument arrays of callback invocations; cleared before calls whose callbacks are read.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestServers.api();
        // Removes activities left registered by earlier tests, so only pages opened here are on
        // the stack.
        for (Activity a : ActivityStack.Instance().all()) ActivityStack.Instance().remove(a);
        SignedIn.as("hostchen", "Garden#77");
        page = openPage(() -> EbkCRNJumpHelper.INSTANCE.jumpCommentPage(app));
    }

    /** The CRN page the app's call opens, as the container shows it. */
    private CRNBaseActivity openPage(Runnable opener) {
        // Clears earlier starts so the next started activity is the one the opener causes.
        shadowOf(app).clearNextStartedActivities();
        opener.run();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The page is built from the exact intent the app started, so its extras decide which
        // module loads.
        return Robolectric.buildActivity(CRNBaseActivity.class, started).setup().get();
    }

    /**
     * Takes alternating keys and values, and a value that is not a `String`, `Boolean` or
     * `Integer` is cast to `ReadableMap`. For example, `params("a", 1, "m", params())` gives `{a:
     * 1, m: {}}`. An odd argument count throws `ArrayIndexOutOfBoundsException` when reading the
     * last value.
     */
    private static WritableNativeMap params(Object... keyValues) {
        WritableNativeMap m = new WritableNativeMap();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof String) m.putString((String) keyValues[i], (String) v);
            else if (v instanceof Boolean) m.putBoolean((String) keyValues[i], (Boolean) v);
            else if (v instanceof Integer) m.putInt((String) keyValues[i], (Integer) v);
            else m.putMap((String) keyValues[i], (ReadableMap) v);
        }
        return m;
    }

    /** Calls plugin.method as the page would; returns the last callback's result map (or null). */
    private ReadableMap call(String plugin, String method, ReadableMap params) {
        results.clear();
        // `callFunction` must report the plugin and method as found; the message names them.
        assertTrue(plugin + "." + method, CRNPluginManager.get().callFunction(page, plugin, method, params, results::add));
        // Idling runs callbacks posted to the main thread before `results` is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Some methods answer without any callback; null then means there was none.
        if (results.isEmpty()) return null;
        Object[] last = results.get(results.size() - 1);
        // A callback's first argument is a status map, where 0 means success.
        assertEquals(0, ((ReadableMap) last[0]).getInt("status"));
        // A callback carrying only the status map also gives null.
        return last.length > 1 ? (ReadableMap) last[1] : null;
    }

    /**
     * Starts made with the application context are recorded on the app and starts made with the
     * page on the page, so both are checked, the app first.
     */
    private Intent started() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null ? next : shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void urlPluginOpensACRNUrlInTheContainer() {
        String url = "/rn_ebkSettlement/main.js?CRNModuleName=ebk_Settlement&CRNType=1&initial_page=SettlementNavPage";
        // Only the resulting start matters here, so the returned map is ignored.
        call("URL", "openURL", params("url", url));

        Intent next = started();
        assertEquals(CRNBaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
    }

    @Test
    public void ebkUrlPluginOpensHttpPagesInTheWebPage() {
        // Sets `HomeActivity` up before the call, and its own launches are cleared on the next
        // line so `started()` sees only the plugin's start.
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        call("EbkURL", "openURL", params("pageUrl", "https://partner.example/tasks/51?a=1&b=2"));

        Intent next = started();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The extras' string form is searched, so the check does not depend on the extra's key,
        // and the full query must survive.
        assertTrue(String.valueOf(next.getExtras()).contains("https://partner.example/tasks/51?a=1&b=2"));
    }

    @Test
    public void eventPluginDeliversSentEventsToListeners() {
        List<Object[]> heard = new ArrayList<>();
        // Registered through `callFunction` directly, so this listener's callbacks collect in
        // `heard` rather than in `results`.
        CRNPluginManager.get().callFunction(page, "Event", "addEventListener", params("eventName", "orderChanged"), heard::add);

        call("Event", "sendEvent", params("eventName", "orderChanged", "eventInfo", params("formID", 8200003)));

        // A listener receives the internal event name first and the event info map second.
        assertEquals("crn_inner_event", heard.get(0)[0]);
        assertEquals(8200003, ((ReadableMap) heard.get(0)[1]).getInt("formID"));
        call("Event", "removeEventListener", params("eventName", "orderChanged"));
        // A message sent after removal must not reach the listener, so the size stays at the 1
        // from the first delivery.
        CtripEventCenter.getInstance().sendMessage("orderChanged", null);
        assertEquals(1, heard.size());
    }

    /** C9: the page reads the device and IM ids, and logging out ends the session and opens login. */
    @Test
    public void sessionMethods() {
        // Stores the IM auth value that `getIMAuth` must then return.
        EbkChatStorage.setAuth("im-auth-1");
        assertEquals(Storage.getDeviceId(), call("EbkCRNEvent", "getDeviceId", null).getString("deviceId"));
        assertEquals("im-auth-1", call("EbkCRNEvent", "getIMAuth", null).getString("auth"));

        call("EbkCRNEvent", "logout", null);

        // The session may be cleared after the call returns, so the loss of login is awaited
        // rather than asserted at once.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        Wait.until(() -> !Storage.hasLogin(app));
    }

    /** C10 */
    @Test
    public void configAndEnvironment() {
        // `getConfig` looks the key up inside `configContent` of the stored JSON.
        Storage.writeStringToApp(Storage.configKey, "{\"configContent\":{\"isRNOrderList\":true}}");
        assertTrue(call("EbkCRNEvent", "getConfig", params("key", "isRNOrderList")).getBoolean("value"));
        assertEquals("fat2", call("EbkCRNEvent", "getSubEnv", null).getString("subEnv"));
        // Any non-empty language value passes.
        assertFalse(call("EbkCRNEvent", "getLanguage", null).getString("language").isEmpty());
    }

    /** C11: the IM settings the page changes are what the settings page is opened with next. */
    @Test
    public void imPreferences() {
        // Values are passed as strings and read back as the same strings.
        call("EbkCRNEvent", "changeAcceptReverse", params("acceptReverse", "0"));
        call("EbkCRNEvent", "changeIMMsgVoice", params("IMMsgVoice", "1"));

        assertEquals("0", EbkChatStorage.getIMReverse(app));
        assertEquals("1", EbkChatStorage.getIMMsgVoice(app));
    }

    /** C12 */
    @Test
    public void notifications() {
        // `isopen` is an int flag, and 1 means notifications are enabled.
        assertEquals(1, call("EbkCRNEvent", "isUserNotificationEnable", null).getInt("isopen"));
        call("EbkCRNEvent", "openNotificationSetting", null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started().getAction());
    }

    /** C13: choosing a language stores it and switches the app's locale. */
    @Test
    public void chooseLanguage() {
        // The code is stored under `Language_Country_Code`, and the locale's language switches to
        // match.
        call("EbkCRNEvent", "chooseLanguage", params("languageCode", "en_US"));

        assertEquals("en_US", Storage.readStringFromApp("Language_Country_Code"));
        // Only the first two characters are compared, so any English region passes.
        assertEquals("en", com.ctrip.ibu.localization.site.IBULocaleManager.getInstance().getCurrentLocale().getLocale().substring(0, 2));
    }

    /** C14: the media picker opens for the asked type and its choice comes back to the page. */
    @Test
    public void selectTripMedia() throws Exception {
        WritableNativeArray types = new WritableNativeArray();
        types.pushString("video");
        WritableNativeMap p = new WritableNativeMap();
        p.putArray("type", types);
        results.clear();
        // Called directly, so the callback is neither idled nor status-checked; its answer arrives
        // later through the event center.
        CRNPluginManager.get().callFunction(page, "EbkCRNEvent", "selectTripMedia", p, results::add);

        Intent picker = started();
        assertEquals(MediaPickerActivity.class.getName(), picker.getComponent().getClassName());
        // A `video` type must arrive as `EXTRA_TYPE` 1, and -1 means the extra is missing.
        assertEquals(1, picker.getIntExtra("EXTRA_TYPE", -1));
        // The picker answers by sending this event with JSON whose `data` is the chosen path; the
        // plugin turns that path into the `images` array of its callback.
        CtripEventCenter.getInstance().sendMessage(MediaPickerActivity.CRN_SELECT_MEDIA_EVENT, new JSONObject("{\"data\":\"/sdcard/DCIM/a.mp4\"}"));
        assertEquals("/sdcard/DCIM/a.mp4", ((ReadableMap) results.get(0)[1]).getArray("images").getString(0));
    }

    /** C15: the dev menu opens for a page loaded from a packager (http). */
    @Test
    public void showDebugMenu() {
        // Replaces the page from `setUp` with one whose bundle URL is http, loaded as from a
        // packager.
        page = openPage(() -> EbkCRNJumpHelper.INSTANCE.openURL(app, "ebk_Order", "http://127.0.0.1:5389/index.bundle", null, "OrderListPage", null));

        call("EbkCRNEvent", "showDebugMenu", null);

        // Exactly one dev-options request on this page's React instance means the menu was asked
        // for once.
        assertEquals(1, page.getReactInstanceManager().getDevOptionsDialogRequests());
    }

    /** C16: with storage permission the photo picker opens; the picked file comes back as path and base64. */
    @Test
    public void selectImages() throws Exception {
        // The test covers the path where storage permission is already granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        results.clear();
        CRNPluginManager.get().callFunction(page, "Image", "selectImages", params("maxPhotoCount", 3, "meta", params()), results::add);

        // The picker is started for a result from the page, so it is read from the page's shadow.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The limit comes from `maxPhotoCount`, 3 here.
        assertEquals(3, picker.getIntExtra(PhotoSelectorActivity.EXTRA_LIMIT, 0));
        File photo = new File(app.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath()));
        // Returns the pick as the picker would, with the chosen photos in `EXTRA_PHOTOS`.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PhotoSelectorActivity.EXTRA_PHOTOS, picked));

        ReadableMap result = (ReadableMap) results.get(0)[1];
        assertEquals(photo.getPath(), result.getArray("imagePathList").getString(0));
        // The three bytes {1, 2, 3} encode to the base64 `AQID`, which must be the first photo
        // entry.
        assertEquals(Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}), result.getArray("photoList").getString(0));
    }

    /** C16: a pick made while the page was recreated (e.g. rotated) still comes back to the page. */
    @Test
    public void selectImagesAnswersAfterThePageIsRecreated() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).clearNextStartedActivities();
        EbkCRNJumpHelper.INSTANCE.jumpCommentPage(app);
        // The controller is kept so the page can be recreated after the picker opens.
        ActivityController<CRNBaseActivity> controller =
                Robolectric.buildActivity(CRNBaseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        results.clear();
        CRNPluginManager.get().callFunction(controller.get(), "Image", "selectImages", params("maxPhotoCount", 3, "meta", params()), results::add);
        assertEquals(PhotoSelectorActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // `recreate` destroys the activity and builds a new one with its fragments restored, while
        // the picker request is still outstanding.
        controller.recreate();
        File photo = new File(app.getCacheDir(), "balcony.jpg");
        Files.write(photo.toPath(), new byte[]{4, 5, 6});
        ArrayList<PhotoModel> picked = new ArrayList<>();
        picked.add(new PhotoModel(photo.getPath()));
        // The result receiver is a fragment found by tag on the recreated page, which shows it was
        // restored with the activity.
        Fragment receiver = controller.get().getSupportFragmentManager().findFragmentByTag("ImagePickerHelper_selectImage");
        // The result is delivered straight to the restored fragment rather than through the
        // activity.
        receiver.onActivityResult(1066, Activity.RESULT_OK, new Intent().putExtra(PhotoSelectorActivity.EXTRA_PHOTOS, picked));

        // The recreated page must answer exactly once.
        assertEquals(1, results.size());
        assertEquals(photo.getPath(), ((ReadableMap) results.get(0)[1]).getArray("imagePathList").getString(0));
    }

    /** C16: a call without the meta map opens the picker too. */
    @Test
    public void selectImagesWithoutMeta() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No meta key is given; only the picker start and its limit are checked.
        CRNPluginManager.get().callFunction(page, "Image", "selectImages", params("maxPhotoCount", 2), results::add);

        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(2, picker.getIntExtra(PhotoSelectorActivity.EXTRA_LIMIT, 0));
    }

    /** C17: the ID-card scan screen opens (through the app's scan set-up) and its result reaches the page. */
    @Test
    public void openCardScan() {
        results.clear();
        // Passes a null parameter map.
        CRNPluginManager.get().callFunction(page, "EbkScanner", "openCardScan", null, results::add);

        Intent scan = started();
        assertEquals(ScanNoFrameActivity.class.getName(), scan.getComponent().getClassName());
        // The `ScannerUI` extra asks the scan screen for ID cards only.
        assertEquals("IDCARD_ONLY", scan.getStringExtra("ScannerUI"));
        CTScanIDCardResultModel card = new CTScanIDCardResultModel();
        card.setName("Wang Wu");
        // The result is handed to the scanner registered under the ID from the intent, which
        // routes it to the page's callback.
        CTScanner.deliverResult(scan.getStringExtra("ScanManagerID"), card);
        // The scanned name must come back under `cardInfo.name`.
        assertEquals("Wang Wu", ((ReadableMap) results.get(0)[1]).getMap("cardInfo").getString("name"));
    }

    /** C18 */
    @Test
    public void mapBizTypeAndKey() {
        // Both calls store static state that the assertions below read back.
        call("MapViewV3Biztype", "registerBiztype", params("biztype", "ebk_hotel_map"));
        call("MapViewV3Biztype", "registerGoogleKey", params("key", "map-key-1"));

        assertTrue(CRNMapProxyView.isBizTypeRegistered("ebk_hotel_map"));
        assertEquals("map-key-1", CRNMapProxyView.getGoogleKey());
    }

    /** A page sets a map style and then clears it by sending a null style. */
    @Test
    public void aMapStyleIsClearedWithANullStyle() {
        // Both style plugins get the same sequence of setting a style and then clearing it.
        for (String plugin : new String[]{"MapViewV3StyleHelper", "MapProxyViewStyleHelper"}) {
            call(plugin, "setMapStyle", params("biztype", "ebk_hotel_map", "style", "night"));
            WritableNativeMap clear = params("biztype", "ebk_hotel_map");
            // `putNull` sends an explicit null style rather than leaving the key out.
            clear.putNull("style");
            call(plugin, "setMapStyle", clear);
        }

        // Null after the clear shows that the earlier `night` style was removed for this biztype.
        assertNull(CRNMapV3StyleHelperPlugin.getMapStyle("ebk_hotel_map"));
        assertNull(CRNMapProxyViewStyleHelperPlugin.getMapStyle("ebk_hotel_map"));
    }

    /** With a widget on the home screen, updateAppWidgets reaches the app's widget provider. */
    @Test
    public void updateAppWidgetsReachesTheWidgetProvider() {
        // the system tells the provider when the first widget is added
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, EbkWidgetProvider.class));
        // Idling delivers the broadcast to the provider on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The provider must record that a widget was added.
        assertTrue(Storage.isAppWidgetAdd());

        // Clears earlier broadcasts so index 0 below is the one the plugin sent.
        shadowOf(app).clearBroadcastIntents();
        call("EbkCRNEvent", "updateAppWidgets", params());

        // The first broadcast after the call must be the widget update.
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.getAction());
        // The update intent must resolve to a receiver that is the app's widget provider.
        assertTrue(shadowOf(app).getReceiversForIntent(update).stream().anyMatch(r -> r instanceof EbkWidgetProvider));
    }
}
