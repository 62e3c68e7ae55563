/*
 * Checks that the push landing activity is declared in the manifest, by resolving an explicit
 * intent through the package manager, and that it does not finish itself during setup.
 */
package com.ctrip.minotro.aphone.push;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** U8: the push landing page opens from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class EbkPushActivityTest {

    @Test
    public void thePushLandingPageOpens() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), EbkPushActivity.class.getName());
        // resolveActivity returns null when no manifest entry matches the class name.
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        EbkPushActivity page = Robolectric.buildActivity(EbkPushActivity.class, intent).setup().get();
        assertTrue(!page.isFinishing());
    }
}
