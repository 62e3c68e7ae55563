/*
 * React Native view manager that creates the same CRNMapProxyView under the JS name
 * "CRNMapViewV3". Its bizType prop is copied onto the view whenever the page sets it.
 */
package ctrip.android.crnmap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Creates the version-3 map view of CRN pages ("CRNMapViewV3"), a CRNMapProxyView.
 */
public class CRNMapViewV3Manager extends ViewGroupManager<CRNMapProxyView> {

    public CRNMapViewV3Manager() {
    }

    @Override
    public String getName() {
        return "CRNMapViewV3";
    }

    @Override
    protected CRNMapProxyView createViewInstance(ThemedReactContext reactContext) {
        // Same view class as CRNMapProxyViewManager creates; only the registered JS name differs.
        return new CRNMapProxyView(reactContext);
    }

    @ReactProp(name = "bizType")
    public void setBizType(CRNMapProxyView view, String bizType) {
        // Copied as given, null included, with no check against the registered business types.
        view.setBizType(bizType);
    }
}
