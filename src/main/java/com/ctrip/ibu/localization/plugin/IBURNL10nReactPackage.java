/*
 * Supplies React Native with one native localization module, created against the given React
 * context each time the package is asked, and with no view managers.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the localization module (IBURNL10nConfigurationModule) with the React Native pages.
 */
public class IBURNL10nReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new IBURNL10nConfigurationModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // React Native calls this method on every package; the empty list registers no view
        // managers.
        return Collections.emptyList();
    }
}
