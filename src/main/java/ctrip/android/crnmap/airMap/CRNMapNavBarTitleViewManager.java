/*
 * React Native view manager that creates a CtripMapNavBarView for "CRNMapNavBarTitleView" elements
 * and sets its title text from the title prop.
 */
package ctrip.android.crnmap.airMap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.android.map.CtripMapNavBarView;

/**
 * Creates the map's top bar for CRN pages ("CRNMapNavBarTitleView"); the page sets its title.
 */
public class CRNMapNavBarTitleViewManager extends ViewGroupManager<CtripMapNavBarView> {

    public CRNMapNavBarTitleViewManager() {
    }

    @Override
    public String getName() {
        return "CRNMapNavBarTitleView";
    }

    @Override
    protected CtripMapNavBarView createViewInstance(ThemedReactContext reactContext) {
        // Created with the themed React context, so the bar uses the hosting page's theme.
        return new CtripMapNavBarView(reactContext);
    }

    @ReactProp(name = "title")
    public void setTitle(CtripMapNavBarView view, String title) {
        // Each update replaces the whole text of the bar's text view returned by getNavBar.
        view.getNavBar().setText(title);
    }
}
