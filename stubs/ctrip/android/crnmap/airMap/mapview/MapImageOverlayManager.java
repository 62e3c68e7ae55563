// Stand-in for the CRN map module's view manager MapImageOverlayManager (ctrip.android.crnmap.airMap.mapview.MapImageOverlayManager): no map engine
// here; it registers the view name "AIRMapImageOverlay" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;


import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class MapImageOverlayManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "AIRMapImageOverlay";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
