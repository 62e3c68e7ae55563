// Stand-in for the CRN map module's view manager AirMapCircleManager (ctrip.android.crnmap.airMap.mapview.AirMapCircleManager): no map engine
// here; it registers the view name "AIRMapCircle" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapCircleManager extends ViewGroupManager<FrameLayout> {
    private final ReactApplicationContext appContext;

    public AirMapCircleManager(ReactApplicationContext context) {
        this.appContext = context;
    }

    public ReactApplicationContext getAppContext() {
        return appContext;
    }
    @Override
    public String getName() {
        return "AIRMapCircle";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
