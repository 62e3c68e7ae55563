// Stand-in for the CRN container's instance registry (ctrip.android.reactnative.manager.CRNInstanceManager):
// creates a ReactInstanceManager holding the app's configured native modules, view managers and packages,
// and records the CRN pages the app opens (URL, module, initial page).
package ctrip.android.reactnative.manager;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNURL;

public class CRNInstanceManager {
    private static final List<CRNURL> openedPages = Collections.synchronizedList(new ArrayList<>());

    /** A new instance filled from CRNConfig's context config. */
    public static ReactInstanceManager createInstance(Context context) {
        ReactApplicationContext rac = new ReactApplicationContext(context);
        ReactInstanceManager rim = new ReactInstanceManager(rac);
        CRNConfig.CRNContextConfig c = CRNConfig.getContextConfig();
        if (c != null) {
            List<NativeModule> modules = c.getExtNativeModules(rac);
            if (modules != null) for (NativeModule m : modules) rim.addNativeModule(m);
            List<ViewManager> managers = c.getExtViewManagers(rac);
            if (managers != null) for (ViewManager v : managers) rim.addViewManager(v);
            List<ReactPackage> packages = c.getExtReactPackages();
            if (packages != null) for (ReactPackage p : packages) rim.addPackage(p);
        }
        return rim;
    }

    public static void recordOpenedPage(CRNURL url) {
        if (url != null) openedPages.add(url);
    }

    public static List<CRNURL> getOpenedPages() {
        synchronized (openedPages) {
            return new ArrayList<>(openedPages);
        }
    }

    /** True when a page of the URL's module was opened (any page when url is null). */
    public static boolean hasCRNPage(CRNURL url) {
        synchronized (openedPages) {
            if (url == null) return !openedPages.isEmpty();
            String module = url.getModuleName();
            for (CRNURL u : openedPages) {
                if (module != null ? module.equals(u.getModuleName()) : String.valueOf(url.urlStr).equals(u.urlStr)) return true;
            }
            return false;
        }
    }

    public static boolean isReactInstanceReady(ReactInstanceManager manager) {
        return manager != null && manager.getCurrentReactContext() != null;
    }
}
