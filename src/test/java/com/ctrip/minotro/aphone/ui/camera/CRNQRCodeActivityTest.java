package com.ctrip.minotro.aphone.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.minotro.crn.sender.EbkCRNCallbackHelper;
import com.facebook.react.bridge.ReadableMap;

import ebk.wireless.android.zxing.android.CaptureActivity;
import ebk.wireless.android.zxing.bean.ZxingConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** G4: the RN page's scan opens the scanner and gets the scanned text back as keyWords. */
@RunWith(RobolectricTestRunner.class)
public class CRNQRCodeActivityTest {

    @Test
    public void theScannedTextGoesBackToTheRnPage() {
        Object[][] answer = new Object[1][];
        EbkCRNCallbackHelper.INSTANCE.cleanCRNParams();
        EbkCRNCallbackHelper.INSTANCE.addCRNParams("QRCodeMainPage", args -> answer[0] = args, "scanQRCode");

        ARouter.getInstance().build("/crn/scanQRCode").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CRNQRCodeActivity screen = Robolectric.buildActivity(CRNQRCodeActivity.class, started).setup().get();

        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertFalse(((ZxingConfig) scan.intent.getSerializableExtra("zxingConfig")).isFullScreenScan());

        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.EXTRA_CODED_CONTENT, "ROOM-310001-12"));

        assertEquals("ROOM-310001-12", ((ReadableMap) answer[0][1]).getString("keyWords"));
        assertEquals(0, ((ReadableMap) answer[0][0]).getInt("status"));
        assertTrue(screen.isFinishing());
    }
}
