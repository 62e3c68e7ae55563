/*
 * Checks what the app's start-up, run by Robolectric before the test, leaves in the CRN container.
 * The checks cover named plugins in `CRNPluginManager`, native modules, view managers and a
 * localization package on a freshly created React instance, and that the schema handler turns a
 * CRN URL into a `CRNBaseActivity` start. The test only reads state left by application start, so
 * it has no set-up of its own.
 */
package com.ctrip.minotro.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ctrip.ibu.localization.plugin.IBURNL10nReactPackage;
import com.facebook.react.ReactInstanceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.foundation.schema.CtripSchemaUtil;

/** C1: the app's start sets the CRN container up with its plugins, modules, view managers, packages, bus and schema handler. */
@RunWith(RobolectricTestRunner.class)
public class BaseInitTest {

    @Test
    public void appStartRegistersWhatCRNPagesUse() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> plugins = new ArrayList<>();
        for (CRNPlugin p : CRNPluginManager.get().getPlugins()) plugins.add(p.getPluginName());
        // Every listed name must be registered; the failure message lists the names actually
        // found.
        for (String name : new String[]{"EbkCRNEvent", "EbkCRNToast", "Event", "URL", "EbkURL", "Image", "EbkScanner", "Calendar", "MapViewV3Biztype"}) {
            assertTrue(name + " in " + plugins, plugins.contains(name));
        }

        // A new instance is created, so its modules, view managers and packages come from what
        // start-up registered.
        ReactInstanceManager instance = CRNInstanceManager.createInstance(app);
        assertNotNull(instance.getNativeModule("AppDataModule"));
        assertNotNull(instance.getNativeModule("IBURNL10nConfigurationPlugin"));
        assertNotNull(instance.getViewManager("RNViewOverflow"));
        assertNotNull(instance.getViewManager("EbkPickerView"));
        assertTrue(instance.getPackages().stream().anyMatch(p -> p instanceof IBURNL10nReactPackage));

        // the schema handler hands CRN URLs to the container through the bus
        String url = "/rn_ebkComment/main.js?CRNModuleName=ebk_Comment&CRNType=1&initial_page=CommentPage";
        // `openUrl` must report that it handled the path; the null third argument passes no extra
        // data.
        assertTrue(CtripSchemaUtil.openUrl(app, url, null));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CRNBaseActivity.class.getName(), started.getComponent().getClassName());
        // The whole URL, query included, travels as the component-name extra that tells the page
        // which module to load.
        assertEquals(url, started.getStringExtra(CRNBaseActivity.INTENT_COMPONENT_NAME));
    }
}
