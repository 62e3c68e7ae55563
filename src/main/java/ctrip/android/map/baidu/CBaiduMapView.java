/*
 * Wraps a Baidu MapView in a frame layout that also holds a nav bar, a toolbar and a sliding card
 * panel, and exposes it through the IMapView and IMapViewV2 interfaces. Construction inflates the
 * layout, creates the MapView and registers this view as the map's click, long-click, load and
 * status listener; marker click and drag listeners are attached only once the map reports it has
 * loaded. Markers, routers and polygons are tracked in collections held here, and SDK marker
 * callbacks are routed back to the owning CBaiduMarker through a key stored in the overlay's extra
 * bundle. Panel sizes are derived from the head view, the last requested content height and a
 * fixed toolbar allowance, and panel slide events are fanned out to registered listeners. Callers
 * forward onResume, onPause and onDestroy, and onDestroy also clears the business type that every
 * instance shares.
 */
package ctrip.android.map.baidu;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapBaseIndoorMapInfo;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.map.CMapMarker;
import ctrip.android.map.CMapMarkerCallback;
import ctrip.android.map.CMapProps;
import ctrip.android.map.CMapRouterCallback;
import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;
import ctrip.android.map.CtripMapMarkerModel;
import ctrip.android.map.CtripMapNavBarView;
import ctrip.android.map.CtripMapRouterModel;
import ctrip.android.map.CtripMapToolBarView;
import ctrip.android.map.HotelSmallIconMarkerHolder;
import ctrip.android.map.IMapView;
import ctrip.android.map.IMapViewV2;
import ctrip.android.map.IToolbarBtnController;
import ctrip.android.map.MapRectResultListener;
import ctrip.android.map.OnIndoorMapFloorSwitchListener;
import ctrip.android.map.OnIndoorMapInfoObtainedListener;
import ctrip.android.map.OnMapCoordinateConvertedToPointListener;
import ctrip.android.map.OnMapPoiClickedListener;
import ctrip.android.map.OnMapPointConvertedToCoordinateListener;
import ctrip.android.map.OnMapPropertiesGetListener;
import ctrip.android.map.OnPolygonContainsPointResult;
import ctrip.android.map.R;
import ctrip.android.map.RouterSearchCallback;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapRect;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.CTMapSlidingPanelConfig;
import ctrip.android.map.util.MapUtil;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.geo.convert.GeoType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CBaiduMapView extends FrameLayout
        implements BaiduMap.OnMapClickListener,
        BaiduMap.OnMapLoadedCallback,
        BaiduMap.OnMapLongClickListener,
        BaiduMap.OnMapStatusChangeListener,
        BaiduMap.OnMarkerClickListener,
        BaiduMap.OnMarkerDragListener,
        IMapView<CBaiduRouter>, IMapViewV2<CBaiduRouter>, SlidingUpPanelLayout
        .PanelSlideListener {

    private static final String TAG = "CBaiduMapView";

    /**
     * Anchor fractions for the sliding panel: 0.5 stops it halfway through its travel, while 1.0
     * places the anchor at the fully expanded position and is used when the height config asks to
     * ignore anchoring.
     */
    private static final float DEFAULT_ANCHOR_POINT = 0.5f;
    private static final float NO_ANCHOR_POINT = 1.0f;

    /**
     * Bundle key under which each overlay's extra info carries its CBaiduMarker key;
     * getBaiduMapMarkerFromMarker reads it back to map an SDK Marker to its wrapper.
     */
    public static final String EXTAR_MARKER_KEY = "extar_marker_key";

    /**
     * Pixel height converted from 44dp that panel sizing adds for the card head, but only while
     * that head view is VISIBLE.
     */
    private static final int DEFAULT_HEAD_VIEW_HEIGHT =
            ResoucesUtils.getPixelFromDip(44);
    /**
     * Fixed pixel allowance converted from 248dp that is added to every panel height and panel
     * container height computed in this class, whatever the toolbar's visibility.
     */
    private static final int DEFAULT_TOOLBAR_MAX_HEIGHT =
            ResoucesUtils.getPixelFromDip(248);

    /**
     * Asset folder holding bundled style files; the next constant names the folder under the app's
     * files directory that style files are copied into before the SDK is given their path.
     */
    private static final String CUSTOM_ROOT_ASSETS = "customStyle/baidu";
    private static final String CUSTOM_ROOT_LOCAL = "customStyle";
    // 业务类型，用于埋点和子视图
    public static String mBizType;
    private final String MAP_TYPE = "BaiduMap";
    private View mMapCardHeadView;
    private TextView mMapCardHeadText;
    private FrameLayout mMapCardContentView;
    private View mMapCardArrowView;
    private LinearLayout mMapHeightChangeView;
    private FrameLayout mMapContentView;
    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    private CtripMapToolBarView mMapToolBarView;
    private CtripMapNavBarView mMapNavBarView;
    /**
     * Icon marker currently shown as selected; addMarker, updateMarker and onMarkerClick keep a
     * single selection by deselecting the previous one, and clearMarker resets it to null.
     */
    private CBaiduMarker mCurSelectedIconMarker;
    /**
     * Copy-on-write list so onPanelSlide can iterate while listeners are added or removed; the
     * add, remove and dispatch paths also lock on this same list.
     */
    private List<SlidingUpPanelLayout.PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<>();
    private CMapMarkerCallback mapMarkerCallback;
    /**
     * Outer listeners that receive the SDK callbacks this view handles first; each starts null and
     * every forwarding method checks for null before calling.
     */
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener;
    private BaiduMap.OnMapClickListener mMapClickListener;
    private BaiduMap.OnMapLongClickListener mMapLongClickListener;
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback;
    /**
     * Set only by enableMapScaleControl when the MapView exists; setupScaleControl positions the
     * scale bar only while this is true.
     */
    private boolean enableScaleControl = false;
    /**
     * Becomes true in onMapLoaded, so a callback registered later through
     * setMapLoadedCallbackListener can be fired immediately.
     */
    private boolean mMapLoaded;
    /**
     * Combined with the super result in dispatchTouchEvent; false makes this view report touches
     * as unhandled even though its children still receive them.
     */
    private boolean mMapTouchable = true;
    /**
     * True while targetToIndoorMapRegion tracking is on; status changes and indoor mode callbacks
     * then pull the camera back to currentTarget at zoom 21.
     */
    private boolean mNeedTargetIndoorMapRegion;
    /**
     * Records that indoor maps were switched on through the SDK, so setIndoorEnable is called only
     * once and floor switching is allowed.
     */
    private boolean isIndoorMapEnable;
    /**
     * Coordinate last passed to targetToIndoorMapRegion; a different new value marks the indoor
     * target as changing.
     */
    private CtripMapLatLng currentTarget;
    private OnIndoorMapInfoObtainedListener mIndoorMapInfoObtainedListener;
    /**
     * Indoor info last reported to the listener; switchIndoorMapFloor needs its ID and returns
     * early while it is null.
     */
    private MapBaseIndoorMapInfo
            currentMapBaseIndoorMapInfo;

    private OnMapPoiClickedListener onMapPoiClickedListener;

    /**
     * 当前是否正在切换室内地图目标
     */
    private volatile boolean isIndoorMapTargetChanging;
    /**
     * Mirrors the last enableMapCustomStyle call; onDestroy turns off the global custom style
     * switch only when this is true.
     */
    private boolean isCustomMapEnable;
    private SlidingUpPanelLayout mSlidingPanelView;
    private float mExpandedHeight;
    private float mCollapsedHeight;

    private RelativeLayout mPanelContainer;
    /**
     * Last positive content height passed to setPanelHeight, reused when head visibility changes
     * and in the anchor and expanded height calculations.
     */
    private int mLastPanelHeight;
    private IToolbarBtnController mToolbarBtnController;

    /**
     * initMapView resets this to true; otherwise only the public setter changes it.
     */
    private boolean isFirstAddMarker = true;

    /**
     * Tracks which arrow drawable the card head shows, so updateArrowStatus swaps the background
     * only when the direction actually changes.
     */
    private volatile boolean isArrowDown = false;

    /**
     * Markers known to this view; being hash-based, lookups by key or identify scan in no fixed
     * order and return the first match they meet.
     */
    public Set<CBaiduMarker> mMapMarkerSet = new HashSet<>();
    private Set<CBaiduRouter> mRouterSet = new HashSet<>();
    /**
     * Polygon overlays from drawPolygon, created lazily and kept apart from routers, so
     * clearRouter leaves them on the map; only drawPolygon with isClear removes them.
     */
    private List<Overlay> mPolygons;

    public boolean isFirstAddMarker() {
        return isFirstAddMarker;
    }

    public void setFirstAddMarker(boolean firstAddMarker) {
        isFirstAddMarker = firstAddMarker;
    }

    public void setToolbarBtnController(IToolbarBtnController controller) {
        mToolbarBtnController = controller;
    }

    @Override
    public void setMaxAndMinZoomLevel(int maxLevel, int minLevel) {
        if (mBaiduMap != null) {
            mBaiduMap.setMaxAndMinZoomLevel(maxLevel, minLevel);
        }
    }

    @Override
    public void setCompassEnable(boolean compassEnable) {
        setMapCompass(this.mBaiduMap, compassEnable);
    }

    @Override
    public void enableMapScaleControl(boolean enable) {
        // The flag is recorded only when the MapView exists, so a call made without a MapView has
        // no lasting effect.
        if (mBaiduMapView != null) {
            mBaiduMapView.showScaleControl(enable);
            enableScaleControl = enable;
        }
    }

    /**
     * 设置指南针
     *
     * @param mMap
     * @param compassEnable
     */
    private static void setMapCompass(BaiduMap mMap, boolean compassEnable) {
        // A null map makes the whole call a no-op.
        if(mMap == null){
            return;
        }

        if (compassEnable) {
            // inScaled false decodes the compass drawable at its source pixel size instead of
            // scaling for density, so the width and height used below for placement match the
            // bitmap handed to the SDK.
            BitmapFactory.Options optClose = new BitmapFactory.Options();
            optClose.inScaled = false;
            Bitmap bmTop = BitmapFactory.decodeResource(FoundationContextHolder.context
                    .getResources(), R.drawable.cmap_compass, optClose);
            mMap.setCompassIcon(bmTop);

            //设置图面不能旋转
            UiSettings setting = mMap.getUiSettings();
            // Enabling the compass also locks rotation and overlook gestures, so a caller wanting
            // rotation must call enableRotate afterwards.
            setting.setCompassEnabled(true);
            setting.setRotateGesturesEnabled(false);
            mMap.getUiSettings().setOverlookingGesturesEnabled(false);

            // Places the compass at the right edge, two icon heights from the top; for example a
            // 1080-pixel-wide screen and a 60 by 60 icon give the point (1020, 120).
            Point point = new Point();
            point.set(DeviceUtil.getScreenWidth() - bmTop.getWidth(), bmTop.getHeight() * 2);
            mMap.setCompassPosition(point);
        } else {
            // Disabling goes through both the map and its UI settings, and overlook gestures stay
            // off in both branches.
            mMap.setCompassEnable(false);
            mMap.getUiSettings().setCompassEnabled(false);
            mMap.getUiSettings().setOverlookingGesturesEnabled(false);
        }
    }

    @Override
    public void enableRotate(boolean enableRotate) {
        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setRotateGesturesEnabled(enableRotate);
        }
    }

    public void enableOverLook(boolean enableOverLook) {
        if (mBaiduMap != null) {
            mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(enableOverLook);
        }
    }

    public void setMapMarkerCallback(CMapMarkerCallback mapMarkerCallback) {
        this.mapMarkerCallback = mapMarkerCallback;
    }

    /**
     * Only the first listener is kept; later calls are ignored once one has been set.
     */
    public void setOnMapStatusChangeListener(BaiduMap.OnMapStatusChangeListener mapStatusChangeListener) {
        if (mMapStatusChangeListener == null) {
            mMapStatusChangeListener = mapStatusChangeListener;
        }
    }

    public void setOnMapClickListener(BaiduMap.OnMapClickListener onMapClickListener) {
        mMapClickListener = onMapClickListener;
    }

    public void setMapLongClickListener(BaiduMap.OnMapLongClickListener onMapLongClickListener) {
        mMapLongClickListener = onMapLongClickListener;
    }

    /**
     * Jumps without animation to the props' coordinate, converted to BD09, at the props' initial
     * zoom, and stores the props' business type in the field shared by all instances before
     * logging the creation metrics. Null props or a null coordinate leave the map untouched and
     * log nothing.
     */
    public void initBaiduMapView(CMapProps mapProps) {
        if (mapProps == null || mapProps.getMapLatLng() == null) {
            return;
        }
        mBizType = mapProps.getBizType();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                .target(mapProps.getMapLatLng().convertBD02LatLng())
                .zoom((float) mapProps.getInitalZoomLevel())
                .build());
        mBaiduMap.setMapStatus(mapStatusUpdate);

        Map<String,Object> params = new HashMap<>();
        params.put("bizType",mBizType);
        params.put("mapType",MAP_TYPE);
        LogUtil.logMetric("o_map_view_create", 1,params);

        Map<String,Object> initParams = new HashMap<>();
        initParams.put("biztype",mBizType);
        LogUtil.logMetric("o_map_component_times",1,initParams);

    }

    /**
     * Same jump with a fixed zoom of 12, keeping whatever business type is already registered for
     * the metrics.
     */
    public void initBaiduMapView(CtripMapLatLng mapLatLng) {
        if (mapLatLng == null) {
            return;
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder()
                .target(mapLatLng.convertBD02LatLng())
                .zoom((float) 12)
                .build());
        mBaiduMap.setMapStatus(mapStatusUpdate);

        Map<String,Object> params = new HashMap<>();
        params.put("bizType",mBizType);
        params.put("mapType",MAP_TYPE);
        LogUtil.logMetric("o_map_view_create", 1,params);

        Map<String,Object> initParams = new HashMap<>();
        initParams.put("biztype",mBizType);
        LogUtil.logMetric("o_map_component_times",1,initParams);

    }

    public CBaiduMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Only this constructor reads the bizType styleable attribute; it writes the static field, so
     * the latest inflated view sets the type seen by every instance, and it must run before
     * initViews hands the value to the toolbar and nav bar.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CMapViewStyle);
        if (ta != null) {
            for (int i = 0; i < ta.getIndexCount(); i++) {
                int index = ta.getIndex(i);
                if (index == R.styleable.CMapViewStyle_bizType) {
                    mBizType = ta.getString(index);
                }
            }
            ta.recycle();
            LogUtil.d(TAG, "mBizType=" + mBizType);
        }
        initViews();
    }


    /**
     * Static setter for the shared business type; onDestroy clears it again through
     * unRegisterBizType.
     */
    public static void registerBizType(String biz) {
        mBizType = biz;
    }

    private static void unRegisterBizType() {
        mBizType = null;
    }

    /**
     * This constructor does not read the bizType attribute and keeps the value already registered.
     */
    public CBaiduMapView(@NonNull Context context, @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public String getBizType() {
        return mBizType;
    }

    /**
     * Returns 0 when the panel view is missing, otherwise the panel's current anchor fraction.
     */
    @Override
    public float getAnchorPoint() {
        if(mSlidingPanelView != null){
            return mSlidingPanelView.getAnchorPoint();
        }

        return 0;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        return mSlidingPanelView;
    }

    /**
     * Panel type and a plain holder pairing it with collapsed and expanded heights.
     */
    public enum PanelType {
        NORMAL, SIMPLE
    }

    public static class PanelConfig {
        public PanelType panelType;
        public float panelCollapsedHeight;
        public float panelExpandedHeight;
    }

    /**
     * Hook for subclasses to supply card content; it is called from initSlidingPanelView during
     * construction, so an override runs before the subclass's own field initializers. Returning
     * null gets an empty placeholder view.
     */
    protected View getPanelContentView(){
        return null;
    }

    /**
     * Order matters: the map view is added to the content container before the nav bar so the nav
     * bar draws on top, and the panel is set up last because its sizing reads the head view and
     * panel container found here. The toolbar then becomes the button controller and receives the
     * business type known at construction.
     */
    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.cmap_content_view, this);
        mSlidingPanelView = contentView.findViewById(R.id.mapSlidingPanel);
        mPanelContainer = contentView.findViewById(R.id.panel_container);
        mMapHeightChangeView = contentView.findViewById(R.id.mapHeightChangeView);
        mMapContentView = contentView.findViewById(R.id.mapContentView);
        mMapToolBarView = contentView.findViewById(R.id.mapToolBarView);
        mMapCardHeadView = contentView.findViewById(R.id.mapDragContentView);
        mMapCardHeadText = contentView.findViewById(R.id.mapCardHeadText);
        mMapCardArrowView = contentView.findViewById(R.id.mapCardArrowView);
        mMapCardContentView = contentView.findViewById(R.id.mapCustomContent);

        initMapView();
        initNavBarView();
        initSlidingPanelView();
        mMapToolBarView.mBizType = mBizType;
        setToolbarBtnController(mMapToolBarView);
    }

    /**
     * Returns before creating anything when the container or context is missing, which leaves
     * mBaiduMap null; most public methods check for that.
     */
    private void initMapView() {
        if (mMapContentView == null) {
            return;
        }
        if(getContext() == null){
            return;
        }

        mMapLoaded = false;
        isFirstAddMarker = true;
        mBaiduMapView = new MapView(getContext());
        mMapContentView.addView(mBaiduMapView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // onCreate runs before getMap and the settings calls below; the scale bar, zoom buttons
        // and compass start hidden and overlook gestures start disabled.
        mBaiduMapView.onCreate(getContext(), null);

        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showScaleControl(false);
        mBaiduMapView.showZoomControls(false);
        mBaiduMapView.setLogoPosition(LogoPosition.logoPostionleftBottom);
        mBaiduMap.setCompassEnable(false);
        mBaiduMap.getUiSettings().setCompassEnabled(false); // 关闭指南针
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // Only map-level callbacks are hooked here; marker click and drag listeners wait for
        // onMapLoaded.
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setOnMapStatusChangeListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setOnMapLongClickListener(this);
    }

    private void initNavBarView() {
        if (mMapContentView == null) {
            return;
        }
        if(getContext() == null){
            return;
        }

        // Added after the map view, so it overlays the map at full width and its natural height.
        mMapNavBarView = new CtripMapNavBarView(getContext());
        mMapContentView.addView(mMapNavBarView, new ViewGroup.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mMapNavBarView.mBizType = mBizType;
    }

    /**
     * Replaces any existing card content, filling the content frame in both directions; nothing
     * happens when the frame is missing.
     */
    @Override
    public void setPanelContentView(@NonNull View view) {
        if (mMapCardContentView != null) {
            mMapCardContentView.removeAllViews();
            mMapCardContentView.addView(view, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void enableChangeBtn(OnClickListener listener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableChangeBtn(listener);
        }
    }

    public void disableChangeBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableChangeBtn();
        }
    }

    public void enableReviewBtn(OnClickListener listener) {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.enableReviewBtn(listener);
        }
    }

    public void disableReviewBtn() {
        if (mToolbarBtnController != null) {
            mToolbarBtnController.disableReviewBtn();
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollableView) {
        if(mSlidingPanelView != null){
            mSlidingPanelView.setScrollableView(scrollableView);
        }
    }

    /**
     * Sets the anchor, collapses the panel and sizes the container for the expanded height; the
     * setPanelHeight(0) call leaves the height untouched because non-positive heights are ignored.
     * Removing this view as slide listener before adding it keeps it registered only once.
     */
    private void initSlidingPanelView() {
        if (mSlidingPanelView == null) {
            return;
        }

        View contentView = getPanelContentView();
        if(contentView == null){
            contentView = new View(getContext());
        }
        setPanelContentView(contentView);
        setupAnchorPoint();
        setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        setPanelHeight(0);
        setExpandedHeight();
        mSlidingPanelView.removePanelSlideListener(this);
        mSlidingPanelView.addPanelSlideListener(this);
        
        Map<String,Object> params = new HashMap<>();
        params.put("biztype",mBizType);
        LogUtil.logMetric("o_map_component_card",1,params);

    }

    /**
     * Chooses the anchor: 0.5 without a config; 1.0 when the config ignores anchoring; otherwise
     * the configured value when it lies strictly between 0 and 1, else 0.5. For example a
     * configured 0 or 1.2 falls back to 0.5.
     */
    private void setupAnchorPoint() {
        CTMapSlidingPanelConfig.HeightConfig baiduHeightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        if(baiduHeightConfig != null){
            if(baiduHeightConfig.ignoreAnchored()){
                setPanelAnchorPoint(NO_ANCHOR_POINT);
            }else{
                if(baiduHeightConfig.getAnchoredPoint() > 0 && baiduHeightConfig.getAnchoredPoint() < 1.0f){
                    setPanelAnchorPoint(baiduHeightConfig.getAnchoredPoint());
                }else{
                    setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
                }
            }
        }else{
            setPanelAnchorPoint(DEFAULT_ANCHOR_POINT);
        }
    }

    /**
     * Stores the content height and sets the panel height to head plus content plus toolbar
     * allowance; with the head visible and 300 px requested that is px(44dp) + 300 + px(248dp).
     * Zero or negative heights are ignored and the previous stored value stays.
     */
    @Override
    public void setPanelHeight(int height) {
        if (mSlidingPanelView == null||height <= 0) {
            return;
        }
        mLastPanelHeight = height;
        int headViewHeight = (mMapCardHeadView == null || mMapCardHeadView.getVisibility() != VISIBLE) ? 0 :
                DEFAULT_HEAD_VIEW_HEIGHT;
        mSlidingPanelView.setPanelHeight(headViewHeight + mLastPanelHeight +
                DEFAULT_TOOLBAR_MAX_HEIGHT);
    }

    /**
     * Same sum as setPanelHeight, computed without changing the panel.
     */
    private int getPanelHeight(){
        int headViewHeight = (mMapCardHeadView == null || mMapCardHeadView.getVisibility() != VISIBLE) ? 0 :
                DEFAULT_HEAD_VIEW_HEIGHT;
        return headViewHeight + mLastPanelHeight +DEFAULT_TOOLBAR_MAX_HEIGHT;
    }

    /**
     * Head height plus last content height, without the toolbar allowance; it is the lower bound
     * for both anchored and expanded heights.
     */
    private int getInitialPanelContentHeight(){
        int headViewHeight = (mMapCardHeadView == null || mMapCardHeadView.getVisibility() != VISIBLE) ? 0 :
                DEFAULT_HEAD_VIEW_HEIGHT;
        return headViewHeight + mLastPanelHeight;
    }

    /**
     * Reads the container's layout height: MATCH_PARENT and the value 1 are returned unchanged,
     * and any other height has the toolbar allowance subtracted, so 1048 px gives 1048 minus
     * px(248dp).
     */
    private int getDefaultPanelContentHeight(){
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        if(params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height == 1){
            return params.height;
        }else{
            return params.height - DEFAULT_TOOLBAR_MAX_HEIGHT;
        }
    }

    public void setCollapsedHeight(int height){
         mCollapsedHeight = height;
    }

    /**
     * Turns a height in dp into an anchor fraction of the travel above the initial content height.
     * With initial content 200 px, expanded height 1000 px and a height converting to 600 px, the
     * travel is 800 and the anchor is (600 - 200) / 800 = 0.5. Heights below the initial content
     * are ignored, as is a height larger than a non-zero expanded height.
     */
    public void setAnchoredHeight(float height){
        if(ResoucesUtils.getPixelFromDip(height) < getInitialPanelContentHeight()){
            return;
        }
        if(mExpandedHeight != 0 && mExpandedHeight < height){
            return;
        }
        mAnchoredHeight = height;
        // With no recorded expanded height the travel is measured from the container's layout
        // height instead.
        int fullHeight = mExpandedHeight == 0 ? (getDefaultPanelContentHeight() - getInitialPanelContentHeight()) :
                ((int) mExpandedHeight - getInitialPanelContentHeight());
        mAnchorPoint = (ResoucesUtils.getPixelFromDip(height) - getInitialPanelContentHeight()) / (float)fullHeight;

        setPanelAnchorPoint(mAnchorPoint);
    }

    private float mAnchoredHeight;

    private float mAnchorPoint;

    /**
     * Takes the expanded height from the Baidu height config, or else from the container's layout
     * height, and applies it only if it is at least the initial content height and not below a
     * recorded anchored height. The container is then resized to the toolbar allowance plus that
     * height and laid out again.
     */
    @Override
    public void setExpandedHeight() {
        CTMapSlidingPanelConfig.HeightConfig baiduHeightConfig = CTMapSlidingPanelConfig.getBaiduMapHeightConfig();
        float fullHeight = baiduHeightConfig != null ? baiduHeightConfig.getExpandedHeight() :
                getDefaultPanelContentHeight();
        if(fullHeight < getInitialPanelContentHeight()){
            return;
        }
        if(mAnchoredHeight != 0 && fullHeight < mAnchoredHeight){
            return;
        }
        mExpandedHeight = fullHeight;
        ViewGroup.LayoutParams params = mPanelContainer.getLayoutParams();
        params.height = (int) (DEFAULT_TOOLBAR_MAX_HEIGHT + fullHeight);
        mPanelContainer.setLayoutParams(params);
        mPanelContainer.requestLayout();
    }

    /**
     * Fractions outside 0..1 are dropped rather than clamped, so the previous anchor stays.
     */
    @Override
    public void setPanelAnchorPoint(float point) {
        if (mSlidingPanelView == null) {
            return;
        }

        if(point < 0 || point > 1.0f){
            return;
        }

        mSlidingPanelView.setAnchorPoint(point);
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState state) {
        if (mSlidingPanelView == null || state == null) {
            return;
        }
        mSlidingPanelView.setPanelState(state);
    }

    /**
     * If the map has already loaded, the callback fires immediately, so a caller registering late
     * is still notified.
     */
    public void setMapLoadedCallbackListener(BaiduMap.OnMapLoadedCallback callback) {
        mMapLoadedCallback = callback;
        if (mMapLoaded && mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
    }

    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        // Null listeners can be added; the dispatch loops skip them.
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.add(listener);
            }
        }
    }

    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener listener) {
        synchronized (mPanelSlideListeners) {
            if (mPanelSlideListeners != null) {
                mPanelSlideListeners.remove(listener);
            }
        }
    }

    @Override
    public void setNavBarVisibility(boolean show) {
        if (mMapNavBarView != null) {
            mMapNavBarView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void setToolBarVisibility(boolean show) {
        if (mMapToolBarView != null) {
            mMapToolBarView.setVisibility(show ? VISIBLE : GONE);
            setPanelHeight(mLastPanelHeight); // 重新计算panel高度
        }
    }

    @Override
    public void setPanelHeadText(String headText) {
        if (headText != null && mMapCardHeadText != null) {
            mMapCardHeadText.setText(headText);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean show) {
        if (mMapCardHeadView != null) {
            mMapCardHeadView.setVisibility(show ? VISIBLE : GONE);
            // Hiding the head removes DEFAULT_HEAD_VIEW_HEIGHT from the recomputed panel height;
            // no recomputation happens until setPanelHeight has stored a positive height.
            setPanelHeight(mLastPanelHeight); // 重新计算panel高度
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        return mMapNavBarView;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        return mMapToolBarView;
    }

    public MapView getBaiduMapView() {
        return mBaiduMapView;
    }

    public BaiduMap getBaiduMap() {
        return mBaiduMap;
    }

    /**
     * Marks the map loaded, places the scale bar, notifies the outer callback, then attaches
     * marker click and drag handling so marker events only start after the load.
     */
    @Override
    public void onMapLoaded() {
        mMapLoaded = true;
        setupScaleControl();
        if (mMapLoadedCallback != null) {
            mMapLoadedCallback.onMapLoaded();
        }
        if(mBaiduMap != null) {
            mBaiduMap.setOnMarkerClickListener(this);
            mBaiduMap.setOnMarkerDragListener(this);
        }
    }

    /**
     * Starts from (64dp, 120dp); if the nav bar's back view is visible the scale bar goes 40dp
     * below its bottom at its left edge, otherwise if the nav bar is visible it goes 120dp left of
     * the bar at the bar's bottom. The positions use the nav bar layout as it stands when the map
     * loads.
     */
    private void setupScaleControl() {
        if (enableScaleControl) {
            final Point point = new Point(DeviceUtil.getPixelFromDip(64), DeviceUtil.getPixelFromDip(120));
            if (mMapNavBarView != null) {
                if (mMapNavBarView.isBackViewVisible()) {
                    point.set(mMapNavBarView.getBackView().getLeft(), mMapNavBarView.getBackView().getBottom()
                            + DeviceUtil.getPixelFromDip(40));
                } else if (mMapNavBarView.isNavBarVisible()) {
                    point.set(mMapNavBarView.getNavBar().getLeft() - DeviceUtil.getPixelFromDip(120), mMapNavBarView
                            .getNavBar().getBottom());
                }
            }
            mBaiduMapView.setScaleControlPosition(point);
        }
    }

    /**
     * Explicit position, applied only while scale control is enabled and the MapView exists.
     */
    public void setupScaleControl(Point point) {
        if (enableScaleControl && mBaiduMapView != null && point != null) {
            mBaiduMapView.setScaleControlPosition(point);
        }
    }

    /**
     * Makes the MapView visible again before resuming it.
     */
    @Override
    public void onResume() {
        if (mBaiduMapView != null) {
            mBaiduMapView.setVisibility(VISIBLE);
            mBaiduMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mBaiduMapView != null) {
            mBaiduMapView.onPause();
        }
    }

    /**
     * Markers and routers are cleared while the MapView still exists, then the global custom style
     * switch is turned off if this view enabled it, before the MapView and the shared marker
     * holder are destroyed. Clearing the static business type affects every other instance still
     * alive.
     */
    @Override
    public void onDestroy() {
        clearMarker();
        clearRouter();

        if(isCustomMapEnable){
            MapView.setMapCustomEnable(false);
        }

        if (mMapToolBarView != null) {
            mMapToolBarView.destoryView();
        }
        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
        }
        HotelSmallIconMarkerHolder.destroy();
        unRegisterBizType();
    }

    /**
     * Down arrow means fully expanded; the background changes only on a real transition.
     */
    private void updateArrowStatus(boolean isDropDown) {
        if(mMapCardArrowView != null && isArrowDown != isDropDown){
            if(isDropDown){
                isArrowDown = true;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_down);
            }else{
                isArrowDown = false;
                mMapCardArrowView.setBackgroundResource(R.drawable.cmap_arrow_up);
            }
        }

    }

    /**
     * Offsets outside 0..1 are discarded; only exactly 1.0 counts as expanded for the arrow, so
     * 0.999 still shows the up arrow, and listeners get the same offset.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (slideOffset < 0 || slideOffset > 1.0f) {
            return;
        }

        if(slideOffset == 1.0f){
            updateArrowStatus(true);
        }else{
            updateArrowStatus(false);
        }

        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelSlide(panel, slideOffset);
                }
            }
        }
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        LogUtil.d("onPanelStateChanged", "previousState=" + previousState + "  newState=" +
                newState);
        // With anchoring ignored, leaving EXPANDED requests COLLAPSED, so the panel does not rest
        // between the two; listeners are still told about the original transition after that
        // request.
        if(SlidingUpPanelLayout.PanelState.EXPANDED == previousState &&
                CTMapSlidingPanelConfig.getBaiduMapHeightConfig() != null && CTMapSlidingPanelConfig.getBaiduMapHeightConfig().ignoreAnchored()){
            // 没有anchor点且之前为展开状态时收起
            setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        synchronized (mPanelSlideListeners) {
            for (SlidingUpPanelLayout.PanelSlideListener listener : mPanelSlideListeners) {
                if (listener != null) {
                    listener.onPanelStateChanged(panel, previousState, newState);
                }
            }
        }
    }

    /**
     * Rounds each screen coordinate to the nearest whole pixel before projecting, so (10.5, 20.4)
     * becomes (11, 20), and reports the result as BD09. No callback fires when the map, projection
     * or projected point is missing.
     */
    @Override
    public void convertPointToLatLng(ctrip.android.map.model.Point point, OnMapPointConvertedToCoordinateListener listener) {
        if(point == null || listener == null){
            return;
        }
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new Point((Integer.valueOf(""+Math.round(point.x))), (Integer.valueOf(""+Math.round(point.y)))));
            if (latLng != null) {
                listener.onResult(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }
        }
    }

    /**
     * Points that fail to project are skipped, so the result can be shorter than the input; the
     * listener is called once with the list, or not at all when the map or projection is missing.
     */
    public void convertPointsToLatLngs(List<ctrip.android.map.model.Point> points, OnMapPointConvertedToCoordinateListener listener) {
        if(listener == null || points == null || points.isEmpty()){
            return;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            for(ctrip.android.map.model.Point point : points){
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new Point((Integer.valueOf(""+Math.round(point.x))),
                        (Integer.valueOf(""+Math.round(point.y)))));
                if(latLng != null){
                    latLngs.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
                }
            }
            listener.onResult(latLngs);
        }
    }

    /**
     * Converts to BD09 before projecting to screen pixels; no callback fires without a map,
     * projection or point.
     */
    @Override
    public void convertLatLngToPoint(CtripMapLatLng latLng, OnMapCoordinateConvertedToPointListener listener) {
        if(listener == null || latLng == null){
            return;
        }
        if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
            Point point = mBaiduMap.getProjection().toScreenLocation(latLng.convertBD02LatLng());
            if(point != null){
                listener.onResult(new ctrip.android.map.model.Point(point.x, point.y));
            }
        }
    }

    /**
     * Clamps to the range 3 to 20 before zooming, so 25 becomes 20 and 1 becomes 3, unlike
     * setZoomLevel(double), which ignores values outside the SDK's range.
     */
    public void setZoomLevel(float level) {
        if(mBaiduMap != null){
            level = Math.min(Math.max(3, level), 20);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(level));
        }
    }

    /**
     * A negative duration makes the two-argument form call the SDK overload that takes no
     * duration.
     */
    public void animateToRegion(LatLngBounds latLngBounds) {
        animateToRegion(latLngBounds, -1);
    }

    /**
     * Builds the smallest bounds containing every coordinate after BD09 conversion; a null list
     * returns early.
     */
    @Override
    public void animateToRegion(List<CtripMapLatLng> latLngs) {
        if(latLngs == null){
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(CtripMapLatLng latLng : latLngs){
            builder.include(latLng.convertBD02LatLng());
        }
        animateToRegion(builder.build());
    }

    /**
     * Animates over 200 ms with padding in dp keyed left, top, right and bottom.
     */
    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> latLngs, Map<String, Integer> padding) {
        if(latLngs == null){
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(CtripMapLatLng latLng : latLngs){
            builder.include(latLng.convertBD02LatLng());
        }
        animateToRegionWithPadding(builder.build(), padding, 200);
    }

    /**
     * The update is built on the calling thread and applied on the UI thread; a negative duration
     * uses the overload without a duration.
     */
    public void animateToRegion(final LatLngBounds latLngBounds, final int duration) {
        if(mBaiduMap == null){
            return;
        }
        if (latLngBounds == null) {
            return;
        }

        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (duration < 0) {
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                } else {
                    mBaiduMap.animateMapStatus(mapStatusUpdate, duration);
                }
            }
        });
    }

    /**
     * Padding values are treated as dp and converted to pixels, with missing keys counting as 0,
     * but a null padding map cancels the whole animation, whereas zoomToSpanWithPadding treats it
     * as zero padding.
     */
    public void animateToRegionWithPadding(LatLngBounds latLngBounds, Map<String,Integer> padding, final int duration) {
        if(mBaiduMap == null){
            return;
        }
        if(latLngBounds == null){
            return;
        }
        if(padding == null){
            return;
        }
        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds,
                ResoucesUtils.getPixelFromDip(padding.get("left") != null ? padding.get("left") : 0),
                ResoucesUtils.getPixelFromDip(padding.get("top") != null ? padding.get("top") : 0),
                ResoucesUtils.getPixelFromDip(padding.get("right") != null ? padding.get("right") : 0),
                ResoucesUtils.getPixelFromDip(padding.get("bottom") != null ? padding.get("bottom") : 0)
        );
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (duration < 0) {
                    mBaiduMap.animateMapStatus(mapStatusUpdate);
                } else {
                    mBaiduMap.animateMapStatus(mapStatusUpdate, duration);
                }
            }
        });
    }

    /**
     * Returns a new list, so callers can modify it without touching the marker set.
     */
    @Override
    public List<CMapMarker> getAllAnnotations() {
        final List<CMapMarker> markers = new ArrayList<>();
        if (mMapMarkerSet.size() > 0) {
            markers.addAll(mMapMarkerSet);
        }
        return markers;
    }

    /**
     * Linear scan by marker key; an empty or null key returns null without scanning.
     */
    @Override
    public CMapMarker findMarkerByKey(String markerKey) {
        if (StringUtil.isEmpty(markerKey)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker markerData : mMapMarkerSet) {
                if (markerKey.equals(markerData.getMarkerKey())) {
                    return markerData;
                }
            }
        }
        return null;
    }

    /**
     * Same scan, matching identifyForCRN instead of the marker key.
     */
    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (StringUtil.isEmpty(identify)) {
            return null;
        }
        if (mMapMarkerSet.size() > 0) {
            for (CBaiduMarker markerData : mMapMarkerSet) {
                if (identify.equals(markerData.identifyForCRN)) {
                    return markerData;
                }
            }
        }
        return null;
    }

    public void animateToCoordinate(LatLng coordinate) {
        animateToCoordinate(coordinate, -1);
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng latLng) {
        if (latLng != null) {
            animateToCoordinate(latLng.convertBD02LatLng());
        }
    }

    /**
     * Centres by animating to bounds built from this single coordinate, so the SDK derives the
     * zoom from those bounds.
     */
    public void animateToCoordinate(LatLng coordinate, final int duration) {
        if(mBaiduMap == null){
            return;
        }
        if (coordinate == null) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(coordinate);
        final LatLngBounds latLngBounds = builder.build();

        if (duration < 0) {
            animateToRegion(latLngBounds);
        } else {
            animateToRegion(latLngBounds, duration);
        }

    }

    /**
     * Moves to a coordinate at a zoom; a zoom outside the range given by getMinZoomLevel and
     * getMaxZoomLevel keeps the current zoom, and other status fields come from the current
     * status. Edge insets are posted to the UI thread as view padding, passed as given without the
     * dip conversion the span methods apply.
     */
    public void fitToCoordinates(LatLng coordinate, float zoomLevel, final HashMap<String, Integer> edgeinset, boolean animated) {
        if(mBaiduMap == null){
            return;
        }
        if (coordinate == null) {
            return;
        }
        if(mBaiduMap.getMapStatus() == null){
            return;
        }
        float baiduMaxZoomLevel = mBaiduMap.getMinZoomLevel();
        float baiduMinZoomLevel = mBaiduMap.getMaxZoomLevel();
        if (zoomLevel < baiduMaxZoomLevel || zoomLevel > baiduMinZoomLevel) {
            if (mBaiduMap.getMapStatus() != null) {
                zoomLevel = mBaiduMap.getMapStatus().zoom;
            }
        }
        MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom(zoomLevel).target(coordinate);
        MapStatus mapStatus = builder.build();
        if (edgeinset != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBaiduMap.setViewPadding(
                            edgeinset.get("left") != null ? edgeinset.get("left") : 0,
                            edgeinset.get("top") != null ? edgeinset.get("top") : 0,
                            edgeinset.get("right") != null ? edgeinset.get("right") : 0,
                            edgeinset.get("bottom") != null ? edgeinset.get("bottom") : 0
                    );
                }
            });
        }
        // The non-animated path only moves when the built status carries a bound.
        if (animated) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            if (mapStatus.bound != null) {
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
        }
    }

    /**
     * Called as markers are added; a marker already in the set is routed to updateMarker. A new
     * selected icon marker takes over the selection, and the previous one is only visually
     * deselected, without the unclick callback that updateMarker sends.
     */
    void addMarker(CBaiduMarker marker) {
        if (marker != null) {
            if (mMapMarkerSet.contains(marker)) {
                updateMarker(marker);
            } else {
                mMapMarkerSet.add(marker);
                if (marker.isIconMarker() && marker.isSelected()) {
                    if (mCurSelectedIconMarker != null) {
                        mCurSelectedIconMarker.updateSelectedStatus(false);
                    }
                    mCurSelectedIconMarker = marker;
                }
            }
        }
    }

    /**
     * Drops only the first marker with this key from the set and leaves its overlay as it is.
     */
    void removeMarker(String markerKey) {
        if (TextUtils.isEmpty(markerKey)) {
            return;
        }
        if (mMapMarkerSet.size() > 0) {
            Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
            while (iterator.hasNext()) {
                CBaiduMarker curMarker = iterator.next();
                if (curMarker == null) {
                    continue;
                }
                if (markerKey.equals(curMarker.getMarkerKey())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Lets a marker give up its own selection without affecting any other marker.
     */
    void removeSelectedMarker(CBaiduMarker marker) {
        if (marker == mCurSelectedIconMarker) {
            mCurSelectedIconMarker = null;
        }
    }

    /**
     * Adds the marker if missing; when it is a selected icon marker, a different previously
     * selected marker is deselected and told it was unclicked before the selection moves.
     */
    void updateMarker(CBaiduMarker marker) {
        if (marker != null) {
            if (!mMapMarkerSet.contains(marker)) {
                mMapMarkerSet.add(marker);
            }
            if (marker.isIconMarker() && marker.isSelected()) {
                if (mCurSelectedIconMarker != null && mCurSelectedIconMarker != marker) {
                    mCurSelectedIconMarker.updateSelectedStatus(false);
                    mCurSelectedIconMarker.onMarkerUnclick(mCurSelectedIconMarker);
                }
                mCurSelectedIconMarker = marker;
            }
        }
    }

    /**
     * Destroys each marker not flagged persisted, but empties the whole set, persisted markers
     * included, and drops the selection. Any Throwable is printed and swallowed, which can leave
     * the set partly processed.
     */
    @Override
    public void clearMarker() {
        if (mMapMarkerSet != null && !mMapMarkerSet.isEmpty()) {
            try {
                for (CBaiduMarker markerData : mMapMarkerSet) {
                    if (markerData != null && !markerData.persisted) {
                        markerData.destory();
                    }
                }
                mCurSelectedIconMarker = null;
                mMapMarkerSet.clear();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds the wrapper through the key saved under EXTAR_MARKER_KEY in the SDK marker's extra
     * bundle; overlays lacking that bundle or key yield null.
     */
    private CBaiduMarker getBaiduMapMarkerFromMarker(Marker marker) {
        if (marker != null) {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null) {
                String markerKey = bundle.getString(EXTAR_MARKER_KEY);
                if (!TextUtils.isEmpty(markerKey)) {
                    Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
                    while (iterator.hasNext()) {
                        CBaiduMarker curMarker = iterator.next();
                        if (markerKey.equals(curMarker.getMarkerKey())) {
                            return curMarker;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Selects icon markers that ask for a selected view unless already selected, forwards the
     * click to the marker and logs a click metric. Both paths return false to the SDK.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        CBaiduMarker curClickMarker = getBaiduMapMarkerFromMarker(marker);
        if (curClickMarker != null) {
            if (curClickMarker.isIconMarker() && curClickMarker.updateViewWhileSelected()) {
                if (curClickMarker != mCurSelectedIconMarker) {
                    curClickMarker.updateSelectedStatus(true);
                }
            }
            curClickMarker.onMarkerClick(curClickMarker);

            //BI LOG
            Map<String,Object> logParams = new HashMap<>();
            logParams.put("biztype",mBizType);
            LogUtil.logMetric("o_map_component_dot_click",1,logParams);
            return false;
        }
        return false;
    }

    /**
     * Drag callbacks are forwarded only for markers this view tracks.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        CBaiduMarker curClickMarker = getBaiduMapMarkerFromMarker(marker);
        if (curClickMarker != null) {
            curClickMarker.onMarkerDrag(curClickMarker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        CBaiduMarker curClickMarker = getBaiduMapMarkerFromMarker(marker);
        if (curClickMarker != null) {
            curClickMarker.onMarkerDragEnd(curClickMarker);
        }
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        CBaiduMarker curClickMarker = getBaiduMapMarkerFromMarker(marker);
        if (curClickMarker != null) {
            curClickMarker.onMarkerDragStart(curClickMarker);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(status);
            LogUtil.e("onMapStatusChangeStart", "zoom:" + status.zoom);
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeStart(status, reason);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChange(status);
            LogUtil.e("onMapStatusChange", "zoom:" + status.zoom);
            // While indoor tracking is on, zooming out to 19 or below pulls the camera back to the
            // target at zoom 21; this runs only when a status listener is set, since it sits
            // inside that branch.
            if (isIndoorMapEnable && status.zoom <= 19 && mNeedTargetIndoorMapRegion) {
                setMapCenterWithZoomLevel(this.currentTarget, 21, true);
            }
        }
    }


    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (mMapStatusChangeListener != null && status != null) {
            mMapStatusChangeListener.onMapStatusChangeFinish(status);
            LogUtil.e("onMapStatusChangeFinish", "zoom:" + status.zoom);
        }
    }

    @Override
    public void onMapClick(LatLng ll) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(ll);
        }
    }

    @Override
    public void onMapLongClick(LatLng ll) {
        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(ll);
        }
    }

    /**
     * POI taps go to the same outer click listener as plain map taps.
     */
    @Override
    public void onMapPoiClick(MapPoi mapPoi) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapPoiClick(mapPoi);
        }
    }

    // 针对路径
    void addRouter(CBaiduRouter router) {
        // Routers inherit the business type current at registration.
        if (router != null) {
            router.mBizType = mBizType;
            mRouterSet.add(router);
        }
    }

    void removeRouter(CBaiduRouter router) {
        if (router != null && mRouterSet.contains(router)) {
            mRouterSet.remove(router);
        }
    }

    /**
     * Destroys and forgets every router, then destroys markers flagged clearWithLine, which remain
     * in the marker set. Nothing happens when no routers are registered, even if such markers
     * exist.
     */
    @Override
    public void clearRouter() {
        if (mRouterSet != null && !mRouterSet.isEmpty()) {
            for (CBaiduRouter router : mRouterSet) {
                if (router != null) {
                    router.destory();
                }
            }
            mRouterSet.clear();
            if(mMapMarkerSet != null && mMapMarkerSet.size() > 0){
                for(CBaiduMarker marker : mMapMarkerSet){
                    if(marker.clearWithLine){
                        marker.destory();
                    }
                }
            }
        }
    }

    /**
     * isAnimate is not consulted: the move always animates through animateToCoordinate.
     */
    @Override
    public void moveToPosition(CtripMapLatLng position, boolean isAnimate) {
        if (position == null) {
            return;
        }

        animateToCoordinate(position.convertBD02LatLng());
    }

    /**
     * Values outside the SDK's reported zoom range are ignored rather than clamped; the target and
     * other status fields are kept.
     */
    @Override
    public void setZoomLevel(double level) {
        float baiduMaxZoomLevel = mBaiduMap.getMinZoomLevel();
        float baiduMinZoomLevel = mBaiduMap.getMaxZoomLevel();
        if (level < baiduMaxZoomLevel || level > baiduMinZoomLevel) {
            return;
        }

        if (mBaiduMap.getMapStatus() != null) {
            MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) level);
            MapStatus mapStatus = builder.build();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }


    /**
     * This interface method creates no marker and always returns null.
     */
    @Override
    public CMapMarker addMarker(CtripMapMarkerModel markerModel) {
        return null;
    }

    /**
     * Removes the overlay through CBaiduMarker.remove, then drops the marker from the set; other
     * marker types are ignored.
     */
    @Override
    public void removeMarker(CMapMarker marker) {
        if (marker == null || !(marker instanceof CBaiduMarker)) {
            return;
        }

        ((CBaiduMarker) marker).remove();
        if ((mMapMarkerSet != null) && mMapMarkerSet.contains(marker)) {
            mMapMarkerSet.remove(marker);
        }

    }

    /**
     * When either corner is null, build is called on a builder that was given no points.
     */
    @Override
    public void zoomToSpan(CtripMapLatLng leftLatLng, CtripMapLatLng rightLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (leftLatLng != null && rightLatLng != null) {
            builder.include(leftLatLng.convertBD02LatLng()).include(rightLatLng.convertBD02LatLng());
        }
        animateToRegion(builder.build());
    }

    /**
     * A missing padding map or key counts as 0 dp; isAnimate picks 300 ms, otherwise -1 is passed
     * as the duration.
     */
    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng leftLatLng, CtripMapLatLng rightLatLng,
                                      Map<String, Integer> padding, boolean isAnimate) {

        //包含的两个 LatLng 对象
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (leftLatLng != null && rightLatLng != null) {
            builder.include(leftLatLng.convertBD02LatLng()).include(rightLatLng.convertBD02LatLng());
        }
        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "left")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "top")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "right")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "bottom"))
        );
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.animateMapStatus(mapStatusUpdate, isAnimate ? 300 : -1);
            }
        });
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> latLngs, Map<String, Integer> padding, boolean isAnimate) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (latLngs != null && latLngs.size() > 0) {
            for(CtripMapLatLng latLng : latLngs){
                builder.include(latLng.convertBD02LatLng());
            }
        }

        final MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "left")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "top")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "right")),
                ResoucesUtils.getPixelFromDip(getPaddingValue(padding, "bottom"))
        );
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBaiduMap.animateMapStatus(mapStatusUpdate, isAnimate ? 300 : -1);
            }
        });
    }

    /**
     * Null-tolerant padding lookup: a null map or a missing key gives 0.
     */
    private static int getPaddingValue(Map<String, Integer> padding, String key) {
        Integer value = padding != null ? padding.get(key) : null;
        return value != null ? value : 0;
    }

    @Override
    public void setMapCenter(CtripMapLatLng latLng) {
        moveToPosition(latLng, true);
    }

    /**
     * latLng must be non-null because it is converted before any check. An out-of-range zoom falls
     * back to the current zoom, so asking for a zoom above getMaxZoomLevel recentres without
     * zooming.
     */
    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng latLng, double zoomLevel, boolean isAnimate) {
        LatLng baiduLatLng = latLng.convertBD02LatLng();
        if(mBaiduMap == null){
            return;
        }
        if(baiduLatLng == null){
            return;
        }
        if(mBaiduMap.getMapStatus() == null){
            return;
        }

        float baiduMaxZoomLevel = mBaiduMap.getMinZoomLevel();
        float baiduMinZoomLevel = mBaiduMap.getMaxZoomLevel();
        if (zoomLevel < baiduMaxZoomLevel || zoomLevel > baiduMinZoomLevel) {
            zoomLevel = mBaiduMap.getMapStatus().zoom;
        }
        MapStatus.Builder builder = new MapStatus.Builder(mBaiduMap.getMapStatus()).zoom((float) zoomLevel).target
                (baiduLatLng);
        MapStatus mapStatus = builder.build();
        if (isAnimate) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        } else {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    /**
     * Projects a coordinate to screen pixels; null is returned only when the map is missing.
     */
    public Point convertCoordinate(CtripMapLatLng coordinate) {
        if (mBaiduMap != null) {
            return mBaiduMap.getProjection().toScreenLocation(coordinate.convertBD02LatLng());
        }
        return null;
    }

    /**
     * Builds a router bound to this view and draws it at once; the callback variant below also
     * passes the router callback.
     */
    @Override
    public void searchRoute(CtripMapRouterModel model) {
        if (model == null) {
            return;
        }
        CBaiduRouter router = new CBaiduRouter.RouterBuilder()
                .setRouterModel(model)
                .setBindedView(this)
                .build();
        router.draw();
    }

    @Override
    public void searchRoute(CtripMapRouterModel model, CMapRouterCallback<CBaiduRouter> routerCallback) {
        if (model == null) {
            return;
        }
        CBaiduRouter router = new CBaiduRouter.RouterBuilder()
                .setRouterModel(model)
                .setBindedView(this)
                .setMapRouterCallback(routerCallback)
                .build();
        router.draw();
    }

    /**
     * Builds without drawing, leaving the caller to decide when draw is called.
     */
    @Override
    public CBaiduRouter buildRouter(CtripMapRouterModel model, Bundle extraBundle, CMapRouterCallback<CBaiduRouter>
            routerCallback) {
        if (model == null) {
            return null;
        }
        return new CBaiduRouter.RouterBuilder()
                .setRouterModel(model)
                .setBindedView(this)
                .setExtraInfo(extraBundle)
                .setMapRouterCallback(routerCallback)
                .build();
    }

    @Override
    public void calculatePathInfo(CtripMapRouterModel model, RouterSearchCallback searchCallback) {

    }

    @Override
    public void hideAllBubbles() {
        Iterator<CBaiduMarker> iterator = mMapMarkerSet.iterator();
        while (iterator.hasNext()) {
            CBaiduMarker curMarker = iterator.next();
            curMarker.hideBubble();
        }
    }

    @Override
    public void disableInfoWindow() {

    }

    @Override
    public void drawPolyline(List<CtripMapLatLng> positions, int color,
                             int width, boolean isPhysicalSize,
                             boolean isClear) {
        // Converts all positions to BD09 and draws them as one line through a new router bound to
        // this view; with isClear every existing router is cleared first. Null or empty lists draw
        // nothing.
        if(positions == null || positions.isEmpty()){
            return;
        }
        if (isClear) {
            clearRouter();
        }
        CBaiduRouter baiduRouter = new CBaiduRouter.RouterBuilder()
                .setBindedView(this)
                .build();
        List<LatLng> latLngs = new ArrayList<>();
        for (CtripMapLatLng latLng : positions) {
            latLngs.add(latLng.convertBD02LatLng());
        }
        baiduRouter.drawPolyLine(latLngs, color, width, isPhysicalSize);
    }


    @Override
    public void clearAllPolyLineForProxyView() {
        clearRouter();
    }

    /**
     * Prepares a style file for the SDK globally. It ensures the local style folder, installs the
     * MapStyles package, copies each .json from its work folder over same-named local files, then
     * copies the bundled asset only if no local file exists yet, so downloaded styles take
     * precedence. The path is set only when the local file exists at the end; IOExceptions are
     * printed and streams closed in finally.
     */
    public static void setCustomMapStyleFile(Context context, String file) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        File localCustomRoot;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            String[] assetFiles = assetManager.list(CUSTOM_ROOT_ASSETS);
            localCustomRoot = new File(context.getFilesDir().getAbsolutePath() + File.separator +
                    CUSTOM_ROOT_LOCAL);
            if (!localCustomRoot.exists()) {
                localCustomRoot.mkdirs();
            }
            File localFile = new File(localCustomRoot, file);
            // 自定义样式
            PackageInstallManager.installPackageForProduct("MapStyles");
            // 覆盖动态下载样式
            String diffFilePath = PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + "MapStyles";
            File diffFile = new File(diffFilePath);
            if (diffFile.exists() && diffFile.isDirectory() && diffFile.listFiles() != null && diffFile
                    .listFiles().length > 0) {
                // Only .json files are copied, and an existing destination is deleted first so the
                // downloaded copy replaces it.
                File[] listFiles = diffFile.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".json");
                    }
                });
                if(listFiles != null && listFiles.length > 0){
                    for(File item : listFiles){
                        File dest = new File(localCustomRoot,item.getName());
                        if(dest.exists()){
                            dest.delete();
                        }
                        FileUtil.copyFile(item,dest);
                    }
                }
            }

            // The asset copy happens only when the requested name is among the bundled files.
            if (assetFiles != null && Arrays.asList(assetFiles).contains(file)) {
                // 自定义样式
                if (!localFile.exists()) {
                    // 将asset中的自定义样式copy到本地文件中
                    is = assetManager.open(CUSTOM_ROOT_ASSETS + "/" + file);
                    // Copies the asset in 1 KB chunks; if createNewFile reports the file already
                    // exists, nothing is written.
                    byte buffer[] = new byte[1024];
                    int temp = 0;
                    if (localFile.createNewFile()) {
                        os = new FileOutputStream(localFile);
                        while ((temp = is.read(buffer)) != -1) {
                            os.write(buffer, 0, temp);
                        }
                    }
                }
            }

            if (localFile.exists()) {
                // 动态最新 样式
                MapView.setCustomMapStylePath(localFile.getAbsolutePath());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same preparation as setCustomMapStyleFile, but the path is applied to this view's MapView
     * rather than the global MapView setting.
     */
    public void setCustomMapStyleFileV2(Context context, String file) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(file)) {
            return;
        }
        AssetManager assetManager = context.getAssets();
        File localCustomRoot;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            String[] assetFiles = assetManager.list(CUSTOM_ROOT_ASSETS);
            localCustomRoot = new File(context.getFilesDir().getAbsolutePath() + File.separator +
                    CUSTOM_ROOT_LOCAL);
            if (!localCustomRoot.exists()) {
                localCustomRoot.mkdirs();
            }
            File localFile = new File(localCustomRoot, file);
            // 自定义样式
            PackageInstallManager.installPackageForProduct("MapStyles");
            // 覆盖动态下载样式
            String diffFilePath = PackageUtil.webappWorkDir.getAbsolutePath() + File.separator + "MapStyles";
            File diffFile = new File(diffFilePath);
            if (diffFile.exists() && diffFile.isDirectory() && diffFile.listFiles() != null && diffFile
                    .listFiles().length > 0) {
                File[] listFiles = diffFile.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".json");
                    }
                });
                if(listFiles != null && listFiles.length > 0){
                    for(File item : listFiles){
                        File dest = new File(localCustomRoot,item.getName());
                        if(dest.exists()){
                            dest.delete();
                        }
                        FileUtil.copyFile(item,dest);
                    }
                }
            }

            if (assetFiles != null && Arrays.asList(assetFiles).contains(file)) {
                // 自定义样式
                if (!localFile.exists()) {
                    // 将asset中的自定义样式copy到本地文件中
                    is = assetManager.open(CUSTOM_ROOT_ASSETS + "/" + file);
                    byte buffer[] = new byte[1024];
                    int temp = 0;
                    if (localFile.createNewFile()) {
                        os = new FileOutputStream(localFile);
                        while ((temp = is.read(buffer)) != -1) {
                            os.write(buffer, 0, temp);
                        }
                    }
                }
            }

            if (localFile.exists() && mBaiduMapView != null) {
                // 动态最新 样式
                mBaiduMapView.setMapCustomStylePath(localFile.getAbsolutePath());
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the flag even when no MapView exists, and onDestroy reads it.
     */
    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (mBaiduMapView != null) {
            mBaiduMapView.setMapCustomStyleEnable(enable);
        }
        isCustomMapEnable = enable;
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        return isCustomMapEnable;
    }

    /**
     * Runs a path animation through CBaiduMarkerAnimationManager for a CBaiduMarker; null or empty
     * positions or angles, or other marker types, do nothing.
     */
    public void moveMarker(CMapMarker marker, List<LatLng> positions, List<Integer> angles, int duration, MarkerAnimationExecuteListener listener) {
        if (marker == null) {
            return;
        }
        if ((positions == null) || (positions.size() == 0)) {
            return;
        }
        if ((angles == null) || (angles.size() == 0)) {
            return;
        }
        if (marker instanceof CBaiduMarker) {
            // 初始化 Builder
            CBaiduMarkerAnimationManager animationManager = new CBaiduMarkerAnimationManager.Builder()
                    .setMapView(this) // 设置地图 View
                    .setMarker((CBaiduMarker) marker)
                    .setAnimationListener(listener)
                    .setLatLngList(positions)
                    .setAngleList(angles)
                    .setDuration(duration)
                    .build(); // 构建 CBaiduMarkerAnimationManager
            // 播放动画
            animationManager.startAnimation();
        }

    }

    /**
     * Samples a curve between the endpoints in screen space, so its shape depends on the current
     * camera. The fraction starts at 0 and grows by 0.001 while below 1, giving about a thousand
     * samples; each point from MapUtil.getLatLngOnCurve is truncated to whole pixels, projected
     * back to BD09 and placed between from and to. The line is drawn through drawPolyline and the
     * camera then fits all points.
     */
    @Override
    public void drawArcLine(CtripMapLatLng from, CtripMapLatLng to, int color, int width, boolean isPhysicalSize, boolean isClear) {
        if (from == null || to == null) {
            return;
        }
        List<CtripMapLatLng> latLngs = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        latLngs.add(from);
        builder.include(from.convertBD02LatLng());
        // Without a map or projection only the two endpoints are drawn, giving a straight segment.
        if (mBaiduMap != null &&
                mBaiduMap.getProjection() != null) {
            Point orgPoint = mBaiduMap.getProjection().toScreenLocation(from.convertBD02LatLng());
            Point endPoint = mBaiduMap.getProjection().toScreenLocation(to.convertBD02LatLng());
            // 在屏幕坐标上沿曲线按 0.001 的步长取点
            double step = 0.001;
            double current = 0;
            while (current < 1) {
                ctrip.android.map.model.Point pointInCurve = MapUtil.getLatLngOnCurve(ctrip.android.map.model.Point.createFromPoint(orgPoint), ctrip.android.map.model.Point.createFromPoint(endPoint), current);
                LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(new
                        Point((int) pointInCurve.x, (int) pointInCurve.y));
                if (latLng != null) {
                    latLngs.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
                    builder.include(latLng);
                }
                current += step;
            }
        }
        latLngs.add(to);
        builder.include(to.convertBD02LatLng());
        drawPolyline(latLngs, color, width, isPhysicalSize, isClear);
        animateToRegion(builder.build());
    }

    /**
     * Polygons are stored in mPolygons, separate from routers; nothing is stored when the map is
     * missing.
     */
    @Override
    public void drawPolygon(List<CtripMapLatLng> positions, int strokeColor,
                             int strokeWidth, int fillColor, boolean isClear) {
        if(positions == null || positions.size() < 1){
            return;
        }
        if (isClear) {
            clearPolygons();
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (CtripMapLatLng latLng : positions) {
            latLngs.add(latLng.convertBD02LatLng());
        }
        PolygonOptions overlayOptions = new PolygonOptions().points(latLngs).fillColor(fillColor).stroke(new Stroke
                (strokeWidth, strokeColor));
        if (mBaiduMap != null) {
            Overlay overlay = mBaiduMap.addOverlay(overlayOptions);
            if (mPolygons == null) {
                mPolygons = new ArrayList<>();
            }
            mPolygons.add(overlay);
        }
    }

    private void clearPolygons() {
        if (mPolygons != null && mPolygons.size() > 0) {
            for (Overlay polygon : mPolygons) {
                polygon.remove();
            }
            mPolygons.clear();
        }
    }

    /**
     * Children always receive the event; when untouchable the result reported upward is false, and
     * an unhandled ACTION_DOWN means this view gets no further events for that gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil.e("point:\nx:"+ev.getX()+"\n"+
                ev.getY());
        boolean isDispatched = super.dispatchTouchEvent(ev);
        return isDispatched && mMapTouchable;
    }

    /**
     * True only when the map's current visible bound contains the converted coordinate; false when
     * the map, status or bound is missing.
     */
    public boolean isPointInScreen(@NonNull CtripMapLatLng latLng){
        if(mBaiduMap != null){
            MapStatus status = mBaiduMap.getMapStatus();
            if(status != null){
                LatLngBounds bounds = status.bound;
                return bounds != null && bounds.contains(latLng.convertBD02LatLng());
            }
        }

        return false;
    }
    @Override
    public void isPointInScreen(CtripMapLatLng latLng, OnPointInScreenResultListener listener) {
        if(listener == null){
            return;
        }
        if(isPointInScreen(latLng)){
            listener.onResult(true);
        }else{
            listener.onResult(false);
        }
    }

    /**
     * Measures the visible area from its corners: width is the distance along the south edge from
     * south-west to south-east, height the distance along the east edge from north-east to
     * south-east, both as DistanceUtil returns them. Null when the map, status, bound or a corner
     * is missing.
     */
    public MapRect getVisibleRect() {
        if (mBaiduMap != null) {
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if (mapStatus != null) {
                LatLngBounds bound = mapStatus.bound;
                if (bound != null) {
                    LatLng southWest = bound.southwest; // 西南角位置
                    LatLng northEast = bound.northeast; // 东北角位置
                    if ((southWest == null) || (northEast == null)) {
                        return null;
                    }
                    LatLng heightSouth = new LatLng(southWest.latitude, northEast.longitude); // 东南角位置
                    double width = DistanceUtil.getDistance(southWest, heightSouth);
                    double height = DistanceUtil.getDistance(northEast, heightSouth);
                    return new MapRect(width, height);
                }
            }
        }
        return null;
    }

    @Override
    public void getMapRect(MapRectResultListener listener) {
        if(listener != null){
            listener.onMapRectResult(getVisibleRect());
        }
    }

    /**
     * Centre of the bounding box of the points after BD09 conversion; null for null or empty
     * input.
     */
    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> latLngs) {
        if(latLngs == null || latLngs.size() == 0){
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(CtripMapLatLng latLng : latLngs){
            builder.include(latLng.convertBD02LatLng());
        }

        LatLngBounds bounds = builder.build();
        LatLng latLng = bounds.getCenter();
        return new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude);
    }

    /**
     * Reports the centre, zoom, bounds and the distance from the centre to the east edge at the
     * centre's latitude, which is roughly half the visible width. The listener is not called when
     * the centre or bounds are missing.
     */
    @Override
    public void getMapProperties(OnMapPropertiesGetListener listener) {
        if(listener == null){
            return;
        }

        if(mBaiduMap != null){
            MapStatus mapStatus = mBaiduMap.getMapStatus();
            if(mapStatus != null){
                LatLng center = mapStatus.target;
                CtripMapLatLng ctripCenter = null;
                if(center != null){
                    ctripCenter = new CtripMapLatLng(GeoType.BD09, center.latitude, center.longitude);
                }
                LatLngBounds bounds = mapStatus.bound;
                CtripMapLatLngBounds ctripBounds = null;
                // 与中心点同纬度的东边界点
                CtripMapLatLng ctripEastEdge = null;
                if(bounds != null){
                    LatLng southWest = bounds.southwest; // 西南角位置
                    LatLng northEast = bounds.northeast; // 东北角位置
                    if(southWest != null && northEast != null){
                        ctripBounds = new CtripMapLatLngBounds(new CtripMapLatLng(GeoType.BD09, northEast.latitude, northEast.longitude),
                                new CtripMapLatLng(GeoType.BD09, southWest.latitude, southWest.longitude));
                        if(ctripCenter != null){
                            ctripEastEdge = new CtripMapLatLng(GeoType.BD09, ctripCenter.getLatitude(), northEast.longitude);
                        }
                    }
                }

                double zoomLevel = mapStatus.zoom;
                if(ctripCenter == null || ctripEastEdge == null){
                    return;
                }

                double distance = DistanceUtil.getDistance(ctripEastEdge.convertBD02LatLng(), ctripCenter.convertBD02LatLng());

                listener.onMapPropertiesGet(new CMapProperty(ctripCenter, zoomLevel, ctripBounds, distance));
            }
        }
    }

    @Override
    public void setMapTouchable(boolean touchable) {
        mMapTouchable = touchable;
    }

    /**
     * Needs at least three vertices and a point, otherwise onFail is reported; the result object
     * itself must be non-null.
     */
    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> path, CtripMapLatLng point, OnPolygonContainsPointResult result) {
        if(path == null || point == null || path.size() < 3){
            result.onFail("illegal arguments");
            return;
        }
        List<LatLng> polygonPath = new ArrayList<>();
        for(CtripMapLatLng latLng : path){
            polygonPath.add(latLng.convertBD02LatLng());
        }
        boolean inPolygon = SpatialRelationUtil.isPolygonContainsPoint(polygonPath, point.convertBD02LatLng());
        if(inPolygon){
            result.onResult(true);
        }else{
            result.onResult(false);
        }
    }

    /**
     * Boolean form of the check: false for null input or fewer than three vertices.
     */
    public boolean isPolygonContainsPoint(List<CtripMapLatLng> path, CtripMapLatLng point) {
        if(path == null || point == null || path.size() < 3){
            return false;
        }
        List<LatLng> polygonPath = new ArrayList<>();
        for(CtripMapLatLng latLng : path){
            polygonPath.add(latLng.convertBD02LatLng());
        }
        boolean inPolygon = SpatialRelationUtil.isPolygonContainsPoint(polygonPath, point.convertBD02LatLng());

        if(inPolygon){
            return true;
        }
        return false;
    }

    /**
     * Screen vertices that fail to project are dropped, and the three-vertex rule is checked again
     * on the converted path. When the map is missing no result is delivered.
     */
    @Override
    public void isPolygonContainsPointV2(List<Point> screenPath, CtripMapLatLng point, OnPolygonContainsPointResult result) {
        if(screenPath == null || screenPath.size() < 3 || point == null){
            result.onFail("illegal arguments");
            return;
        }
        if(mBaiduMap == null){
            return;
        }
        List<CtripMapLatLng> mapLatLngPath = new ArrayList<>();
        for(Point screenPoint : screenPath){
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(screenPoint);
            if(latLng != null){
                mapLatLngPath.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }
        }

        isPolygonContainsPoint(mapLatLngPath, point, result);
    }

    /**
     * Boolean variant: false for bad input or a missing map instead of a callback.
     */
    public boolean isPolygonContainsPointV2(List<Point> screenPath, CtripMapLatLng point) {
        if(screenPath == null || screenPath.size() < 3 || point == null){
            return false;
        }
        if(mBaiduMap == null){
            return false;
        }
        List<CtripMapLatLng> mapLatLngPath = new ArrayList<>();
        for(Point screenPoint : screenPath){
            LatLng latLng = mBaiduMap.getProjection().fromScreenLocation(screenPoint);
            if(latLng != null){
                mapLatLngPath.add(new CtripMapLatLng(GeoType.BD09, latLng.latitude, latLng.longitude));
            }
        }
        return isPolygonContainsPoint(mapLatLngPath, point);
    }

    /**
     * Returns the centre of the bounding box of the projected screen points, not their centroid;
     * points projecting to latitudes 30 and 32 give latitude 31.
     */
    @Override
    public CtripMapLatLng getCenterFromRegion(List<Point> path) {
        if(mBaiduMap == null){
            return null;
        }
        if(path == null || path.size() <= 0){
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for(Point point : path){
            builder.include(mBaiduMap.getProjection().fromScreenLocation(point));
        }
        LatLngBounds bounds = builder.build();
        return new CtripMapLatLng(GeoType.BD09, bounds.getCenter().latitude, bounds.getCenter().longitude);
    }

    /**
     *
     * @param targetCoordinate
     * @param isTracking 是否实时监听判断
     * @param listener
     */
    public void targetToIndoorMapRegion(CtripMapLatLng targetCoordinate, boolean isTracking,
                                        OnIndoorMapInfoObtainedListener listener){
        // Enables indoor maps once, remembers the target and animates to it at zoom 21. A new
        // target marks a change as pending, so the next different building the SDK reports is
        // accepted and passed to the listener.
        if(targetCoordinate == null || mBaiduMap == null || listener == null){
            return;
        }
        this.mIndoorMapInfoObtainedListener = listener;
        if (!targetCoordinate.equals(this.currentTarget)) {
            this.currentTarget = targetCoordinate;
            isIndoorMapTargetChanging = true;
        }

        // isTracking is stored even for a repeated target, so a repeat call can turn tracking on
        // or off.
        mNeedTargetIndoorMapRegion = isTracking;
        if(!isIndoorMapEnable){
            mBaiduMap.setIndoorEnable(true);
            isIndoorMapEnable = true;
        }
        setMapCenterWithZoomLevel(targetCoordinate, 21, true);
        // In the indoor callback the first building is reported; a different building is accepted
        // only while a change is pending, otherwise tracking pulls the camera back to the target;
        // null info reports onError; leaving indoor mode re-centres when tracking and no change is
        // pending.
        mBaiduMap.setOnBaseIndoorMapListener(new BaiduMap.OnBaseIndoorMapListener() {
            @Override
            public void onBaseIndoorMapMode(boolean b, MapBaseIndoorMapInfo mapBaseIndoorMapInfo) {
                if(b){
                    if(mapBaseIndoorMapInfo != null){
                        if(currentMapBaseIndoorMapInfo == null){
                            currentMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
                            isIndoorMapTargetChanging = false;
                            if(mIndoorMapInfoObtainedListener != null){
                                mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                            }
                        }else{
                            // 切换楼宇之类的情况
                            if(!currentMapBaseIndoorMapInfo.getID().equals(mapBaseIndoorMapInfo.getID())){
                                if(isIndoorMapTargetChanging){
                                    currentMapBaseIndoorMapInfo = mapBaseIndoorMapInfo;
                                    isIndoorMapTargetChanging = false;
                                    if(mIndoorMapInfoObtainedListener != null){
                                        mIndoorMapInfoObtainedListener.onResult(currentMapBaseIndoorMapInfo);
                                    }
                                }else{
                                    if(mNeedTargetIndoorMapRegion){
                                        setMapCenterWithZoomLevel(currentTarget, 21, true);
                                    }
                                }
                            }
                        }
                    }else{
                        if(mIndoorMapInfoObtainedListener != null){
                            mIndoorMapInfoObtainedListener.onError();
                        }
                    }
                }else{
                    // 未进入室内图时重新定位到目标
                    if(mNeedTargetIndoorMapRegion && !isIndoorMapTargetChanging){
                        setMapCenterWithZoomLevel(currentTarget, 21, true);
                    }
                }
            }
        });
    }

    /**
     * 室内地图楼层切换
     * @param targetFloor
     */
    public void switchIndoorMapFloor(String targetFloor, OnIndoorMapFloorSwitchListener listener){
        // Requires indoor info obtained through targetToIndoorMapRegion; the listener is not
        // called while indoor maps are off.
        if(mBaiduMap == null || StringUtil.isEmpty(targetFloor) || listener == null || currentMapBaseIndoorMapInfo ==
                null){
            return;
        }
        if(isIndoorMapEnable){
            MapBaseIndoorMapInfo.SwitchFloorError error =
                    mBaiduMap.switchBaseIndoorMapFloor(targetFloor, currentMapBaseIndoorMapInfo.getID());
            if(error != null){
                // Maps each SDK result to one listener call with a fixed error name; a null result
                // reports unknown_error.
                switch(error){
                    case SWITCH_OK:
                        listener.onSuccess();
                        break;
                    case SWITCH_ERROR:
                        listener.onError("switch_error");
                        break;
                    case FLOOR_OVERLFLOW:
                        listener.onError("floor_overflow");
                        break;
                    case FLOOR_INFO_ERROR:
                        listener.onError("floor_info_error");
                        break;
                    case FOCUSED_ID_ERROR:
                        listener.onError("focused_id_error");
                        break;
                    default:
                        listener.onError("unknown_error");
                        break;

                }
            }else{
                listener.onError("unknown_error");
            }
        }
    }


}
