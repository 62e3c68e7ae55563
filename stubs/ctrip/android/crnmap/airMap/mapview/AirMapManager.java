// Stand-in for the CRN map module's view manager AirMapManager (ctrip.android.crnmap.airMap.mapview.AirMapManager): no map engine
// here; it registers the view name "AIRMap" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapManager extends ViewGroupManager<FrameLayout> {
    private final ReactApplicationContext appContext;

    public AirMapManager(ReactApplicationContext context) {
        this.appContext = context;
    }

    public ReactApplicationContext getAppContext() {
        return appContext;
    }
    @Override
    public String getName() {
        return "AIRMap";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
