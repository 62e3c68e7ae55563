/*
 * React Native view manager that creates a CRNMapProxyView for each "CRNMapProxyView" element. The
 * bizType prop is copied onto the view whenever the page sets it.
 */
package ctrip.android.crnmap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Creates CRNMapProxyView for CRN pages under the name "CRNMapProxyView".
 */
public class CRNMapProxyViewManager extends ViewGroupManager<CRNMapProxyView> {

    public CRNMapProxyViewManager() {
    }

    @Override
    public String getName() {
        return "CRNMapProxyView";
    }

    @Override
    protected CRNMapProxyView createViewInstance(ThemedReactContext reactContext) {
        return new CRNMapProxyView(reactContext);
    }

    @ReactProp(name = "bizType")
    public void setBizType(CRNMapProxyView view, String bizType) {
        // Stored as given, including null; nothing here checks it against the registered business
        // types.
        view.setBizType(bizType);
    }
}
