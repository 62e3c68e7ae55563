/*
 * Backs the React Native component CRNMapAnnotationIconView in the same way as the card manager,
 * with CtripMapIconMarkerView as both the displayed and the measured view.
 * CRNMapMarkerCardViewManager.parseMarkerParams parses markerParams, so the icon and card
 * components accept the same keys and defaults. MarkerIconShadowNode records Yoga's constraints in
 * measure, then builds and measures a temporary icon view. It sets the node's width and height
 * styles in DIP and returns the size in pixels.
 */
package ctrip.android.crnmap.airMap;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.MeasureUtil;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

import ctrip.android.crnmap.airMap.mapview.SizeReportingShadowNode;
import ctrip.android.map.CtripMapIconMarkerView;
import ctrip.android.map.CtripMapMarkerModel;

/**
 * 图标形态的标记点
 */
public class CRNMapMarkerIconViewManager extends ViewGroupManager<CtripMapIconMarkerView> {

    /**
     * Set from the context of each newly created view and passed to parseMarkerParams on every
     * markerParams update.
     */
    private ThemedReactContext mThemedContext;
    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new MarkerIconShadowNode();
    }

    @Override
    public Class getShadowNodeClass() {
        return MarkerIconShadowNode.class;
    }

    @Override
    protected CtripMapIconMarkerView createViewInstance(ThemedReactContext reactContext) {
        this.mThemedContext = reactContext;
        return new CtripMapIconMarkerView(reactContext);
    }

    @ReactProp(name = "markerParams")
    public void setMarkerParams(CtripMapIconMarkerView markerView, ReadableMap markerParams) {
        // A null view or null params returns with no change, leaving the previously drawn icon
        // marker in place.
        if (markerView == null || markerParams == null) {
            return;
        }
        CtripMapMarkerModel markerModel = CRNMapMarkerCardViewManager.parseMarkerParams(mThemedContext, markerParams);
        markerView.createOrUpdateMarker(markerModel);
    }

    @Override
    public String getName() {
        return "CRNMapAnnotationIconView";
    }


    static
    class MarkerIconShadowNode extends SizeReportingShadowNode implements YogaMeasureFunction {

        private float markerHeight;
        private float markerWidth;
        private YogaMeasureMode markerHeightMode;
        private YogaMeasureMode markerWidthMode;
        /**
         * Null until markerParams arrives; until then measure returns 0 by 0.
         */
        private ReadableMap iconMarkerParams;

        private MarkerIconShadowNode() {
            setMeasureFunction(this);
        }


        @ReactProp(name = "markerParams")
        public void setMarkerParams(ReadableMap iconMarkerParams) {
            this.iconMarkerParams = iconMarkerParams;
            // A non-null markerHeightMode shows that measure has already run, so constraints exist
            // for an immediate re-measure with the new params.
            if (markerHeightMode != null) {
                this.measureCardMarker();
            }
            markUpdated();
        }

        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {

            // Constraints are stored even when params are still null, ready for a later
            // setMarkerParams.
            markerHeightMode = heightMode;
            markerWidthMode = widthMode;
            markerHeight = height;
            markerWidth = width;

            if (iconMarkerParams == null) {
                return YogaMeasureOutput.make(0, 0);
            }

            CtripMapIconMarkerView tmpMarkerView = measureCardMarker();

            return YogaMeasureOutput.make(tmpMarkerView.getMeasuredWidth(), tmpMarkerView.getMeasuredHeight());
        }

        private CtripMapIconMarkerView measureCardMarker() {
            // Each measurement builds a separate icon view, so measuring does not alter the icon
            // view shown on the map.
            CtripMapIconMarkerView tmpMarkerView = new CtripMapIconMarkerView(getThemedContext());
            CtripMapMarkerModel markerModel = CRNMapMarkerCardViewManager.parseMarkerParams(getThemedContext(), iconMarkerParams);
            tmpMarkerView.createOrUpdateMarker(markerModel);
            tmpMarkerView.measure(MeasureUtil.getMeasureSpec(markerWidth, markerWidthMode), MeasureUtil.getMeasureSpec(markerHeight, markerHeightMode));


            WritableNativeMap heightMap = new WritableNativeMap();
            // The pixel height and width are converted to DIP before being set as styles; for
            // example, 96 pixels at density 2 gives 48.
            heightMap.putDouble("height", PixelUtil.toDIPFromPixel(tmpMarkerView.getMeasuredHeight()));
            setHeight(DynamicFromMap.create(heightMap, "height"));

            WritableNativeMap widthMap = new WritableNativeMap();
            widthMap.putDouble("width", PixelUtil.toDIPFromPixel(tmpMarkerView.getMeasuredWidth()));
            setWidth(DynamicFromMap.create(widthMap, "width"));

            return tmpMarkerView;
        }

        @Override
        public void setMargins(int spacingType, Dynamic margin) {
            // markUpdated after margin or padding changes, and dirty after local data, make Yoga
            // lay out or re-measure the node again.
            super.setMargins(spacingType, margin);
            markUpdated();
        }

        @Override
        public void setPaddings(int spacingType, Dynamic padding) {
            super.setPaddings(spacingType, padding);
            markUpdated();
        }

        @Override
        public void setLocalData(Object data) {
            super.setLocalData(data);
            dirty();
        }

    }


}
