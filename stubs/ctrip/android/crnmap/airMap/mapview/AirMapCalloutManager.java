// Stand-in for the CRN map module's view manager AirMapCalloutManager (ctrip.android.crnmap.airMap.mapview.AirMapCalloutManager): no map engine
// here; it registers the view name "AIRMapCallout" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;


import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapCalloutManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "AIRMapCallout";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
