/*
 * A React Native view manager that registers a map toolbar component, builds one
 * CtripMapToolBarView for each mounted component, and turns two boolean JS props into enable or
 * disable calls on the toolbar's change and review buttons.
 */
package ctrip.android.crnmap.airMap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.android.map.CtripMapToolBarView;

/**
 * Creates the map toolbar for CRN pages ("CRNMapToolBarView"); the page switches its buttons.
 */
public class CRNMapToolBarViewManager extends ViewGroupManager<CtripMapToolBarView> {

    public CRNMapToolBarViewManager() {
    }

    @Override
    public String getName() {
        // React Native matches the JS component to this manager by this exact string, so changing
        // it unlinks every JS use of the name.
        return "CRNMapToolBarView";
    }

    @Override
    protected CtripMapToolBarView createViewInstance(ThemedReactContext reactContext) {
        return new CtripMapToolBarView(reactContext);
    }

    /**
     * React Native calls this setter whenever the prop changes, so the button follows the latest
     * value the page sends.
     */
    @ReactProp(name = "changeEnabled")
    public void setChangeEnabled(CtripMapToolBarView view, boolean enabled) {
        if (enabled) {
            view.enableChangeBtn();
        } else {
            view.disableChangeBtn();
        }
    }

    @ReactProp(name = "reviewEnabled")
    public void setReviewEnabled(CtripMapToolBarView view, boolean enabled) {
        if (enabled) {
            view.enableReviewBtn();
        } else {
            view.disableReviewBtn();
        }
    }
}
