/*
 * Walks a React Native page's scan request from start to finish. The page calls the EbkURL.openURL
 * plugin with a scan-page URL, which starts CRNQRCodeActivity. That screen starts CaptureActivity
 * for a result, and the scanner's result is handed back by hand with receiveResult, since
 * Robolectric does not pass results between activities itself. Arguments of the plugin callback
 * are collected in a list, and the first entry holds a status map and a map carrying keyWords.
 */
package com.ctrip.minotro.aphone.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ebk.wireless.android.zxing.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** G4: an RN page opens the scanner through EbkURL.openURL and gets the scanned text back as keyWords ("" on cancel). */
@RunWith(RobolectricTestRunner.class)
public class CRNQRCodeActivityTest {

    @Test
    public void theRnPageGetsTheScannedTextOrEmptyOnCancel() throws Exception {
        // Empties the app's activity stack before any screen is built in this test.
        for (Activity a : ActivityStack.Instance().all()) ActivityStack.Instance().remove(a);
        SignedIn.as("hostchen", "Garden#77");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity page = Robolectric.buildActivity(CRNBaseActivity.class).setup().get();

        assertEquals("ROOM-310001-12", scan(page, "ROOM-310001-12"));
        // A null text stands for a cancelled scan; the page still gets status 0, with keyWords
        // empty.
        assertEquals("", scan(page, null));
    }

    /** The page's call opens the scanner, which decodes the text (or is closed when null); returns the page's keyWords. */
    private static String scan(Activity page, String text) throws Exception {
        // The callback appends each argument array it receives; only the first call's arguments
        // are read below.
        List<Object[]> answers = new ArrayList<>();
        WritableNativeMap params = new WritableNativeMap();
        params.putString("pageUrl", "ctripebkms://wireless/crn/scanQRCode");
        CRNPluginManager.get().callFunction(page, "EbkURL", "openURL", params, answers::add);
        // The intent the page started next is turned into a running CRNQRCodeActivity, which must
        // start the scanner for a result.
        CRNQRCodeActivity screen = SettingsFlow.open(SettingsFlow.nextStarted(page));
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        CaptureActivity scanner = SettingsFlow.open(scan.intent);
        // Either a decoded text or a back press sets the scanner's result code and result intent.
        if (text != null) scanner.onDecoded(text); else scanner.onBackPressed();
        // Hands the scanner's result to the screen as the framework would, which triggers the
        // screen's reply to the page.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // After relaying the result, the screen must close itself.
        assertTrue(screen.isFinishing());
        assertEquals(0, ((ReadableMap) answers.get(0)[0]).getInt("status"));
        return ((ReadableMap) answers.get(0)[1]).getString("keyWords");
    }
}
