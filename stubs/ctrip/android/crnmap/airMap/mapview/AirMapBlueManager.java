// Stand-in for the CRN map module's view manager AirMapBlueManager (ctrip.android.crnmap.airMap.mapview.AirMapBlueManager): no map engine
// here; it registers the view name "AIRMapBlue" and creates a plain container view for it.
package ctrip.android.crnmap.airMap.mapview;

import android.widget.FrameLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class AirMapBlueManager extends ViewGroupManager<FrameLayout> {
    private final ReactApplicationContext appContext;

    public AirMapBlueManager(ReactApplicationContext context) {
        this.appContext = context;
    }

    public ReactApplicationContext getAppContext() {
        return appContext;
    }
    @Override
    public String getName() {
        return "AIRMapBlue";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
