// Stand-in for the CRN map module's view manager AirMapMarkerManager (ctrip.android.crnmap.airMap.mapview.AirMapMarkerManager): no map engine
// here; it registers the view name "AIRMapMarker" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;


import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapMarkerManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "AIRMapMarker";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
