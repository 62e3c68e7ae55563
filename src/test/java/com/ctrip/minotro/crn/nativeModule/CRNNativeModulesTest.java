/*
 * Calls native modules by module and method name through a React instance created in `setUp`. The
 * callback appends each invocation's arguments to `results`. Each test reads `results` right after
 * the call returns, so these calls deliver their callbacks before returning. `get(0)` and `get(1)`
 * are the first and second callbacks, in call order.
 */
package com.ctrip.minotro.crn.nativeModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.common.storage.Storage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.manager.CRNInstanceManager;

/** C19, C20: a CRN page calls the native modules the app registers, by module and method name. */
@RunWith(RobolectricTestRunner.class)
public class CRNNativeModulesTest {
    private ReactInstanceManager instance;
    /**
     * Each entry is the argument array of one callback invocation, kept in call order.
     */
    private final List<Object[]> results = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        instance = CRNInstanceManager.createInstance(app);
    }

    @Test
    public void appDataGivesTheSessionAndTheRegisteredFunctions() throws Exception {
        SignedIn.as("hostchen", "Garden#77");
        Application app = RuntimeEnvironment.getApplication();

        // The callback's first argument is the map of session values.
        instance.callNativeModule("AppDataModule", "getNativeValues", (com.facebook.react.bridge.Callback) results::add);
        ReadableMap values = (ReadableMap) results.get(0)[0];
        // The token must equal what `Storage` holds after the sign-in above.
        assertEquals(Storage.getSToken(), values.getString("token"));
        assertEquals("Garden Inn", values.getString("hotelName"));
        assertEquals("hostchen", values.getString("loginName"));

        // `getConstants` is read directly from the module object rather than through a call.
        Map<String, Object> constants = ((com.facebook.react.bridge.ReactContextBaseJavaModule) instance.getNativeModule("AppDataModule")).getConstants();
        assertEquals("2", constants.get("sourceType"));

        WritableNativeMap ask = new WritableNativeMap();
        ask.putString("functionName", "openCardScan");
        instance.callNativeModule("AppDataModule", "functionHasRegister", ask, (com.facebook.react.bridge.Callback) results::add);
        // This is the second callback, hence index 1; the answer is a plain `Boolean`.
        assertEquals(true, results.get(1)[0]);
    }

    @Test
    public void localizationModuleGivesTheCurrentLocale() throws Exception {
        // Passes an empty string as the method's argument before the callback.
        instance.callNativeModule("IBURNL10nConfigurationPlugin", "getConfigurationInfo", "", (com.facebook.react.bridge.Callback) results::add);

        // Here the map is the callback's second argument, unlike `getNativeValues`, where it is
        // the first.
        ReadableMap info = (ReadableMap) results.get(0)[1];
        assertEquals(IBULocaleManager.getInstance().getCurrentLocale().getLocale(), info.getString("locale"));
        // Only the presence of the currency key is checked, not its value.
        assertTrue(info.hasKey("currency"));
    }
}
