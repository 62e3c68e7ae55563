/*
 * Tests Shark as the app's start sets it up, pointed at a local replacement API server. setUp
 * makes en_US current and waits until its translations have loaded. Other tests publish keys with
 * putTranslation and then call updateLocales. The newly published text only appears after that
 * update, so they poll with Wait.until.
 */
package com.ctrip.ibu.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.app.helper.EbkMSSharkHelper;
import com.ctrip.ibu.localization.shark.SharkAttributesKey;
import com.ctrip.ibu.localization.shark.datasource.DBProvider;
import com.ctrip.ibu.localization.shark.usage.UsageDataSet;
import com.ctrip.ibu.localization.shark.usage.UsageSender;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.service.ModuleUpdateService;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ebkMSK.app.R;
import com.ebkMSK.server.EbkApiServer;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** L1, L2, L3, L15 and the fallback order: Shark set up by the app's start, translating with the server's translations. */
@RunWith(RobolectricTestRunner.class)
public class SharkTest {
    /**
     * The test API server, where tests publish translations and read back what the app reported.
     */
    private EbkApiServer server;

    @Before
    public void setUp() {
        server = TestServers.api();
        // Blocks until the home order key reads "Orders", so every test starts with en_US
        // translations loaded.
        LocalizationTestSupport.useLocale("en_US");
    }

    @Test
    public void theAppsStartSetsItUpAgainstTheServerReplacement() {
        assertTrue(Shark.isInitialized());
        // The default app id is the literal placeholder string.
        assertEquals("YOUR_SHARK_APP_ID", Shark.getConfig().getDefaultAppid());
        // The service host comes from the ebk.send.api.host system property, which points Shark at
        // the test server.
        assertEquals(System.getProperty("ebk.send.api.host"), Shark.getConfig().getServiceHost());
        // the app's screens read their texts through it
        assertEquals("Orders", EbkMSSharkHelper.getNativeString("key.ebkms.native.home.order", R.string.main_tab_order));
    }

    @Test
    public void translatesWithArgumentsAndPluralForms() {
        server.putTranslation("5219001", "en-US", "key.ebkms.test.nights", "%1$d night");
        // The server stores keys under the hyphenated tag "en-US", while the app asks for "en_US".
        // The ".pluralsuffix.other" key holds the plural form used for 2.
        server.putTranslation("5219001", "en-US", "key.ebkms.test.nights.pluralsuffix.other", "%1$d nights");
        Shark.updateLocales(Collections.singletonList("en_US"));
        // Waiting until the value for 2 is non-empty shows the update has arrived.
        Wait.until(() -> !Shark.formatForApp("5219001", "key.ebkms.test.nights", 2).isEmpty());
        // A count of 1 uses the base key's text and 2 uses the "other" form, each with %1$d
        // replaced.
        assertEquals("1 night", Shark.formatForApp("5219001", "key.ebkms.test.nights", 1));
        assertEquals("2 nights", Shark.formatForApp("5219001", "key.ebkms.test.nights", 2));
    }

    @Test
    public void aLanguageOnlyLocaleGetsItsNewTranslations() {
        // a locale's first update starts its version; what is published after it comes with the next update
        Shark.updateLocales(Collections.singletonList("en"));
        // The first update for "en" is done once a module update for that locale is recorded.
        Wait.until(() -> new ModuleUpdateService().getAllModuleUpdates().stream().anyMatch(u -> "en".equals(u.getLocaleName())));
        server.putTranslation("5219001", "en", "key.ebkms.native.home.guests", "Guests");
        Shark.updateLocales(Collections.singletonList("en"));
        // The new key is checked in the stored translations directly, not through formatting.
        Wait.until(() -> DBProvider.queryTranslations("key.ebkms.native.home.guests", "en").containsValue("Guests"));
    }

    @Test
    public void aTraceSourceLeavesTheCurrentLocale() {
        Map<SharkAttributesKey, Object> attributes = new HashMap<>();
        attributes.put(SharkAttributesKey.AppID, "5219001");
        attributes.put(SharkAttributesKey.TraceSource, "native");
        // An AppID together with a TraceSource attribute still resolves in the current en_US
        // locale.
        assertEquals("Orders", Shark.translate("key.ebkms.native.home.order", attributes));
    }

    @Test
    public void newTranslationsOnTheServerArriveWithTheNextUpdate() {
        // A key with no translation formats to an empty string.
        assertEquals("", Shark.formatForApp("5219001", "key.ebkms.native.home.visitors"));
        server.putTranslation("5219001", "en-US", "key.ebkms.native.home.visitors", "Visitors");
        Shark.updateLocales(Collections.singletonList("en_US"));
        Wait.until(() -> "Visitors".equals(Shark.formatForApp("5219001", "key.ebkms.native.home.visitors")));
        // Receiving the new key does not remove keys already loaded.
        assertEquals("Orders", Shark.formatForApp("5219001", "key.ebkms.native.home.order"));
    }

    @Test
    public void aLocaleWithoutTheKeyFallsBackToItsBaseLocaleThenToTheAppsOwnText() {
        // Loads zh_CN translations; zh_HK is then made current without loading any of its own.
        LocalizationTestSupport.useLocale("zh_CN");
        IBULocaleManager.getInstance().setCurrentLocale(IBULocaleManager.getInstance().findLocale("zh_HK"));
        // While zh_HK is current, the order key gives the text loaded for zh_CN.
        assertEquals("订单", Shark.formatForApp("5219001", "key.ebkms.native.home.order"));
        assertEquals("", Shark.formatForApp("5219001", "key.ebkms.native.home.none"));
        // Shark returns an empty string for a key no locale has, while the helper returns the
        // caller's own fallback text.
        assertEquals("fallback", EbkMSSharkHelper.getNativeString("key.ebkms.native.home.none", "fallback"));
    }

    @Test
    public void usedKeysAreReportedOnceAWeek() {
        // Seconds, not milliseconds: the last upload is set 8 × 24 × 3600 = 691,200 s back, more
        // than a week, so the next upload is due.
        UsageDataSet.getInstance().setLastUploadTime(System.currentTimeMillis() / 1000 - 8 * 24 * 3600);
        Shark.formatForApp("5219001", "key.ebkms.native.home.room");
        // Sends the usage gathered since, including the key formatted just before.
        UsageSender.getInstance().upload();
        boolean reported = false;
        // Scans the server's recorded "sharkKeyUsage" array for any entry whose JSON text contains
        // the key.
        for (JsonElement e : server.snapshot().getAsJsonArray("sharkKeyUsage")) {
            reported |= e.toString().contains("key.ebkms.native.home.room");
        }
        assertTrue(reported);
    }
}
