package ctrip.android.crnmap;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Creates the container of a popup shown over the map of a CRN page ("CRNMapPopupView"); the page
 * puts its own views into it.
 */
public class CRNMapPopupViewManager extends ViewGroupManager<FrameLayout> {

    public CRNMapPopupViewManager() {
    }

    @Override
    public String getName() {
        return "CRNMapPopupView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
