/*
 * Backs the React Native component CRNMapAnnotationCardView: parseMarkerParams turns each
 * markerParams map from JavaScript into a CtripMapMarkerModel, which is applied to the native
 * CtripMapCardMarkerView. The same markerParams also reach MarkerCardShadowNode. It lays out the
 * node in Yoga by building a throwaway marker view from those params, measuring it under the
 * current constraints and writing the result back as width and height styles. parseMarkerParams is
 * package-visible and static, so the icon marker manager reuses it.
 */
package ctrip.android.crnmap.airMap;

import android.text.TextUtils;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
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
import ctrip.android.map.CtripMapCardMarkerView;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.geo.convert.GeoType;

/**
 * 支持卡片形态的点标记
 */
public class CRNMapMarkerCardViewManager extends ViewGroupManager<CtripMapCardMarkerView> {

    /**
     * Context of the most recently created view; it is replaced on every createViewInstance and
     * passed to parseMarkerParams.
     */
    ThemedReactContext mThemedContext;


    /**
     * 创建影子节点实例
     *
     * @return MarkerCardShadowNode
     */
    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // Both this method and getShadowNodeClass must name MarkerCardShadowNode so that React
        // Native lays out this view with the custom measure function.
        return new MarkerCardShadowNode();
    }

    /**
     * 获得影子节点Class 指定
     */
    @Override
    public Class getShadowNodeClass() {
        return MarkerCardShadowNode.class;
    }

    /**
     * 创建对应的Native对象
     *
     * @param reactContext RN上下文
     * @return CtripMapCardMarkerView
     */
    @Override
    protected CtripMapCardMarkerView createViewInstance(ThemedReactContext reactContext) {
        mThemedContext = reactContext;
        return new CtripMapCardMarkerView(reactContext);
    }


    @Override
    public String getName() {
        return "CRNMapAnnotationCardView";
    }

    /**
     * 处理注册属性前端传入属性：markerParams
     *
     * @param cardMarkerView 属性指向的View对象
     * @param cardMarkerParams RN传递属性
     */
    @ReactProp(name = "markerParams")
    public void setMarkerParams(CtripMapCardMarkerView cardMarkerView, ReadableMap cardMarkerParams) {
        // Either null exits without touching the view, so a null markerParams leaves the last
        // drawn marker as it was.
        if (cardMarkerParams == null || cardMarkerView == null) {
            return;
        }
        CtripMapMarkerModel markerModel = parseMarkerParams(mThemedContext, cardMarkerParams);
        cardMarkerView.createOrUpdateMarker(markerModel);
    }


    /**
     * Builds a fresh model on every call, so any key absent from the map, or holding a string not
     * listed below, keeps the model's default rather than a value from an earlier update. Enum
     * strings match ignoring case; for example annotationType "CARD" gives MarkerType.CARD, while
     * "box" leaves mType untouched.
     */
    static CtripMapMarkerModel parseMarkerParams(ThemedReactContext mThemedContext, ReadableMap cardMarkerParams) {
        CtripMapMarkerModel markerModel = new CtripMapMarkerModel();
        if (cardMarkerParams.hasKey("annotationType")) {
            String type = cardMarkerParams.getString("annotationType");
            if (!TextUtils.isEmpty(type)) {
                if ("icon".equalsIgnoreCase(type)) {
                    markerModel.mType = CtripMapMarkerModel.MarkerType.ICON;
                } else if ("card".equalsIgnoreCase(type)) {
                    markerModel.mType = CtripMapMarkerModel.MarkerType.CARD;
                }
            }
        }
        if (cardMarkerParams.hasKey("iconStyle")) {
            String iconStyle = cardMarkerParams.getString("iconStyle");
            if (!TextUtils.isEmpty(iconStyle)) {
                if ("default".equalsIgnoreCase(iconStyle)) {
                    markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.DEFAULT;
                } else if ("number".equalsIgnoreCase(iconStyle)) {
                    markerModel.mIconStyle = CtripMapMarkerModel.MarkerIconStyle.NUMBER;
                }
            }
        }

        if (cardMarkerParams.hasKey("cardStyle")) {
            String cardStyle = cardMarkerParams.getString("cardStyle");
            if (!TextUtils.isEmpty(cardStyle)) {
                if ("default".equalsIgnoreCase(cardStyle)) {
                    markerModel.mCardType = CtripMapMarkerModel.MarkerCardType.DEFAULT;
                } else if ("dest".equalsIgnoreCase(cardStyle)) {
                    markerModel.mCardType = CtripMapMarkerModel.MarkerCardType.DESTINATION;
                } else if ("gather".equalsIgnoreCase(cardStyle)) {
                    markerModel.mCardType = CtripMapMarkerModel.MarkerCardType.GATHERING;
                }
            }
        }


        // equalsIgnoreCase returns false for null, so a null or empty colorStyle leaves the
        // default, the same as unmatched text.
        if (cardMarkerParams.hasKey("colorStyle")) {
            String colorStyle = cardMarkerParams.getString("colorStyle");
            if ("normal".equalsIgnoreCase(colorStyle)) {
                markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.NORMAL;
            } else if ("white".equalsIgnoreCase(colorStyle)) {
                markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.WHITE;
            } else if ("highlight".equalsIgnoreCase(colorStyle)) {
                markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.HIGHLIGHT;
            } else if ("grey".equalsIgnoreCase(colorStyle)) {
                markerModel.mMakerColorType = CtripMapMarkerModel.MarkerColorType.GREY;
            }
        }


        // The JavaScript spellings differ from the enum names: "currentPoi" maps to POI, "start"
        // to START_POS and "end" to DEST_POS. Because case is ignored, "citycenter" matches as
        // well as "cityCenter".
        if (cardMarkerParams.hasKey("iconType")) {
            String iconType = cardMarkerParams.getString("iconType");
            if ("hotel".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.HOTEL;
            } else if ("shopping".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.SHOPPING;
            } else if ("play".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.PLAY;
            } else if ("scenic".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.SCENIC;
            } else if ("food".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.FOOD;
            } else if ("traffic".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.TRAFFIC;
            } else if ("cityCenter".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.CITY_CENTER;
            } else if ("currentPoi".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.POI;
            } else if ("start".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.START_POS;
            } else if ("end".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.DEST_POS;
            } else if ("minsu".equalsIgnoreCase(iconType)) {
                markerModel.mIconType = CtripMapMarkerModel.MarkerIconType.MINSU;
            }
        }


        // The point is always tagged BD09, and a missing component becomes 0; {latitude: 31.2}
        // gives (31.2, 0.0). A null coordinate map leaves mCoordinate unset.
        if (cardMarkerParams.hasKey("coordinate")) {
            ReadableMap coordinateMap = cardMarkerParams.getMap("coordinate");
            if (coordinateMap != null) {
                double latitude = coordinateMap.hasKey("latitude") ? coordinateMap.getDouble("latitude") : 0D;
                double longitude = coordinateMap.hasKey("longitude") ? coordinateMap.getDouble("longitude") : 0D;
                CtripMapLatLng ul_latlng = new CtripMapLatLng();
                ul_latlng.setCoordinateType(GeoType.BD09);
                ul_latlng.setLatitude(latitude);
                ul_latlng.setLongitude(longitude);
                markerModel.mCoordinate = ul_latlng;
            }
        }

        // The three icon fields are copied only when the value is a string, so a number or map
        // under these keys is ignored.
        if (cardMarkerParams.hasKey("titleIcon") && cardMarkerParams.getType("titleIcon") == ReadableType.String) {
            markerModel.mTitleIcon = cardMarkerParams.getString("titleIcon");
        }

        // title, subtitle, comment and price are copied as given; comment is stored in mTag.
        if (cardMarkerParams.hasKey("title")) {
            markerModel.mTitle = cardMarkerParams.getString("title");
        }

        if (cardMarkerParams.hasKey("subtitle")) {
            markerModel.mSubTitle = cardMarkerParams.getString("subtitle");
        }


        if (cardMarkerParams.hasKey("comment")) {
            markerModel.mTag = cardMarkerParams.getString("comment");
        }

        if (cardMarkerParams.hasKey("tagIcon1") && cardMarkerParams.getType("tagIcon1") == ReadableType.String) {
            markerModel.mTagIcon1 = cardMarkerParams.getString("tagIcon1");
        }

        if (cardMarkerParams.hasKey("tagIcon2") && cardMarkerParams.getType("tagIcon2") == ReadableType.String) {
            markerModel.mTagIcon2 = cardMarkerParams.getString("tagIcon2");
        }

        if (cardMarkerParams.hasKey("price")) {
            markerModel.mPrice = cardMarkerParams.getString("price");
        }

        if (cardMarkerParams.hasKey("count")) {
            markerModel.mCount = cardMarkerParams.getInt("count");
        }
        if (cardMarkerParams.hasKey("isHighlight")) {
            markerModel.isHighlight = cardMarkerParams.getBoolean("isHighlight");
        }

        if (cardMarkerParams.hasKey("isSelected")) {
            markerModel.isSelected = cardMarkerParams.getBoolean("isSelected");
        }

        if (cardMarkerParams.hasKey("actionBtnTitle")) {
            markerModel.mActionBtnTitle = cardMarkerParams.getString("actionBtnTitle");
        }

        // Only orange and grey are recognised for the action button; any other value keeps the
        // default.
        if (cardMarkerParams.hasKey("actionBtnBgColor")) {
            String btnBgColorStyle = cardMarkerParams.getString("actionBtnBgColor");
            if (!TextUtils.isEmpty(btnBgColorStyle)) {
                if ("orange".equalsIgnoreCase(btnBgColorStyle)) {
                    markerModel.mActionBtnBgColor = CtripMapMarkerModel.MarkerActionType.ORANGE;
                } else if ("grey".equalsIgnoreCase(btnBgColorStyle)) {
                    markerModel.mActionBtnBgColor = CtripMapMarkerModel.MarkerActionType.GREY;
                }
            }
        }
        // bgColor is stored as the raw string; only a null or empty value is skipped.
        if (cardMarkerParams.hasKey("bgColor")) {
            String bgColorValue = cardMarkerParams.getString("bgColor");
            if (!TextUtils.isEmpty(bgColorValue)) {
                markerModel.markerBgColor = bgColorValue;
            }
        }

        // hasBinded时，选中的标记需要留出间距
        if (cardMarkerParams.hasKey("hasBinded")) {
            // This step must come after isSelected is parsed because the gap depends on it.
            // hasBinded true with isSelected true gives markerMarginGap 1, and with isSelected
            // false gives 0. hasBinded false leaves the gap at its default.
            boolean hasBinded = cardMarkerParams.getBoolean("hasBinded");
            if (hasBinded) {
                markerModel.markerMarginGap = markerModel.isSelected ? 1 : 0;
            }
        }

        return markerModel;
    }


    /**
     * Nativ View影子结点：
     * 用于测量Native View大小，布局所需信息
     */
    static
    class MarkerCardShadowNode extends SizeReportingShadowNode implements YogaMeasureFunction {

        /**
         * These fields hold the last constraints Yoga passed to measure, so a later markerParams
         * change can be re-measured under the same limits. markerHeightMode stays null until the
         * first measure, and setMarkerParams uses that as its signal.
         */
        private float markerHeight;
        private float markerWidth;
        private YogaMeasureMode markerHeightMode;
        private YogaMeasureMode markerWidthMode;
        /**
         * Latest markerParams received by the shadow node; while it is null, measure reports a
         * zero size.
         */
        private ReadableMap cardMarkerParams;

        private MarkerCardShadowNode() {
            // Registers the node as its own Yoga measure function, so layout calls measure instead
            // of sizing the node from its children.
            setMeasureFunction(this);
        }

        //收到markerParams属性 设置Native View大小
        @ReactProp(name = "markerParams")
        public void setMarkerParams(ReadableMap cardMarkerParams) {
            this.cardMarkerParams = cardMarkerParams;
            // Re-measures at once only after measure has recorded constraints, which updates the
            // width and height styles; before that, the first layout pass does the measuring.
            if (markerHeightMode != null) {
                this.measureCardMarker();
            }
            markUpdated();
        }

        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {

            // Constraints are saved before the null check, so a later setMarkerParams can
            // re-measure with them.
            markerHeightMode = heightMode;
            markerWidthMode = widthMode;
            markerHeight = height;
            markerWidth = width;

            if (cardMarkerParams == null) {
                return YogaMeasureOutput.make(0, 0);
            }

            // The size returned here is in pixels from the native measure, while measureCardMarker
            // has also set the node's width and height styles in DIP.
            CtripMapCardMarkerView tmpMarkerView = measureCardMarker();

            return YogaMeasureOutput.make(tmpMarkerView.getMeasuredWidth(), tmpMarkerView.getMeasuredHeight());
        }

        private CtripMapCardMarkerView measureCardMarker() {
            // A new view is built and discarded on every measurement; the view shown on the map is
            // a different instance, made in createViewInstance.
            CtripMapCardMarkerView tmpMarkerView = new CtripMapCardMarkerView(getThemedContext());
            CtripMapMarkerModel markerModel = parseMarkerParams(getThemedContext(), cardMarkerParams);
            tmpMarkerView.createOrUpdateMarker(markerModel);
            // MeasureUtil turns each Yoga size and mode into an Android MeasureSpec; for example,
            // width 200 with mode AT_MOST becomes an AT_MOST spec of 200.
            tmpMarkerView.measure(MeasureUtil.getMeasureSpec(markerWidth, markerWidthMode), MeasureUtil.getMeasureSpec(markerHeight, markerHeightMode));

            WritableNativeMap heightMap = new WritableNativeMap();
            // Measured pixels are converted to DIP before being set as styles, so at a density of
            // 3 a 300-pixel height becomes 100. The value is wrapped in a one-entry map because
            // setHeight and setWidth take a Dynamic.
            heightMap.putDouble("height", PixelUtil.toDIPFromPixel(tmpMarkerView.getMeasuredHeight()));
            setHeight(DynamicFromMap.create(heightMap, "height"));

            WritableNativeMap widthMap = new WritableNativeMap();
            widthMap.putDouble("width", PixelUtil.toDIPFromPixel(tmpMarkerView.getMeasuredWidth()));
            setWidth(DynamicFromMap.create(widthMap, "width"));
            return tmpMarkerView;
        }

        @Override
        public void setMargins(int spacingType, Dynamic margin) {
            // markUpdated after the inherited setter flags the node so that the new margin, and
            // likewise new padding below, is laid out.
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
            // dirty() marks the node for re-measuring, so the measure function runs again after
            // new local data arrives.
            super.setLocalData(data);
            dirty();
        }

    }

}
