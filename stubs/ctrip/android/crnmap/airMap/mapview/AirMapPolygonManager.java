// Stand-in for the CRN map module's view manager AirMapPolygonManager (ctrip.android.crnmap.airMap.mapview.AirMapPolygonManager): no map engine
// here; it registers the view name "AIRMapPolygon" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapPolygonManager extends ViewGroupManager<FrameLayout> {
    private final ReactApplicationContext appContext;

    public AirMapPolygonManager(ReactApplicationContext context) {
        this.appContext = context;
    }

    public ReactApplicationContext getAppContext() {
        return appContext;
    }
    @Override
    public String getName() {
        return "AIRMapPolygon";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
