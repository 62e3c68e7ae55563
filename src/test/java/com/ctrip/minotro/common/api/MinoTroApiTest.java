package com.ctrip.minotro.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.common.model.GetCaptchaResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X3: the legacy form-post API posts its encrypted parameters and reads the reply (the login captcha). */
@RunWith(RobolectricTestRunner.class)
public class MinoTroApiTest {

    @Test
    public void theCaptchaCallGetsAPictureOfTheAskedNumberOfDigits() {
        TestServers.api();
        GetCaptchaResult result = MinoTroApi.getCaptcha(RuntimeEnvironment.getApplication(), 6);

        assertNotNull(result);
        assertTrue(result.isSuccess());
        assertEquals(6, TestServers.api().captchaCode(result.data.CaptchaID).length());
        byte[] png = result.data.CaptchaImage;
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }
}
