/*
 * Checks how ChannelUtil reads the install's channel under Robolectric. Before each test, and
 * again by hand in the middle of the test, the static channel cache is cleared by reflection, so
 * the next getChannelInfo reads the stored channel again. The test first reads with nothing
 * stored, then writes a JSON channel into shared preferences and reads each field back.
 */
package ctrip.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** X8: the channel written for the install gives its source id, channel phone and VoIP channel; without one the defaults hold. */
@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {
    private Context ctx;

    @Before
    public void forgetTheLoadedChannel() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        Field cached = ChannelUtil.class.getDeclaredField("channelInfo"); // loaded once per process
        cached.setAccessible(true);
        // The field is static, so the target is null; setting it to null makes the next read
        // reload.
        cached.set(null, null);
    }

    @Test
    public void channelOfTheInstallOrTheDefaults() throws Exception {
        ChannelUtil.ChannelInfo defaults = ChannelUtil.getChannelInfo(ctx);
        assertEquals(ChannelUtil.ChannelInfo.getDefaultChannelInfo().toString(), defaults.toString());

        // Without this, the defaults cached by the first read would come back again.
        forgetTheLoadedChannel();
        ChannelUtil.writeChannelInfoToSharedPreference(ctx,
                "{\"SourceID\":\"8892\",\"TelePhone\":\"4008206666,vc17\",\"AllianceID\":\"a1\",\"SID\":\"s9\"}");
        ChannelUtil.ChannelInfo info = ChannelUtil.getChannelInfo(ctx);
        assertEquals("8892", info.sourceId);
        // The TelePhone value "4008206666,vc17" is split at its comma: telephone gets the first
        // part and voipChannel the second.
        assertEquals("4008206666", info.telephone);
        assertEquals("vc17", info.voipChannel);
        assertEquals("a1", info.alianceId);
        assertEquals("s9", info.sId);
        assertEquals("8892", ChannelUtil.getSourceId(ctx));
    }
}
