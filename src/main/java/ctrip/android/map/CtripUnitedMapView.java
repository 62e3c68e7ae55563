/*
 * Wraps either a Baidu or a Google map view in one FrameLayout and forwards the IMapViewV2 calls
 * to whichever one was built. Each constructor stores the context and any props, then initMapView
 * asks setupMapType which backend to use, creates that backend view, binds a CMapLocation to it
 * and makes it the layout's only child. The fields mMapView and mMapLocation are assigned only in
 * initMapView, so the backend is fixed for the life of the view. Most methods forward when
 * mMapView is non-null and do nothing otherwise. Marker creation, listener registration, location
 * and point conversion instead branch on the concrete backend class and adapt types between the
 * two SDKs.
 */
package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.map.baidu.CBaiduMarker;
import ctrip.android.map.google.CGoogleMapProps;
import ctrip.android.map.google.CGoogleMapView;
import ctrip.android.map.google.CGoogleMarker;
import ctrip.android.map.google.OnGMapAttributesCallback;
import ctrip.android.map.google.OnGMapCenterChangeListener;
import ctrip.android.map.google.OnGMapClickListener;
import ctrip.android.map.google.OnGMapLoadedCallback;
import ctrip.android.map.google.OnGMapZoomChangeListener;
import ctrip.android.map.model.CMapProperty;
import ctrip.android.map.model.MapType;
import ctrip.android.map.model.OnPointInScreenResultListener;
import ctrip.android.map.model.Point;
import ctrip.android.map.slidingPanel.SlidingUpPanelLayout;
import ctrip.android.map.util.GeoUtils;
import ctrip.geo.convert.GeoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements IMapViewV2 by forwarding to the backend in mMapView; the extra public methods that
 * are not in the interface (marker building, listeners, location, synchronous checks) are where
 * the two backends are told apart.
 */
public class CtripUnitedMapView extends FrameLayout implements IMapViewV2<BaseRouter> {
    private static final String                 TAG             = "CtripUnitedMapView";
    /**
     * Starting value that setupMapType writes before its decision; both branches of that decision
     * overwrite it, so the rules in setupMapType alone choose the map type.
     */
    private static final MapType                DEFAULT_MAP_TYPE = MapType.BAIDU;
    private Context mContext;
    /**
     * Props given to the second constructor, or a new empty CMapProps made in initMapView. On the
     * Google path its coordinate, language and keys are rewritten before being copied into
     * CGoogleMapProps.
     */
    private CMapProps mInitMapProps;
    /**
     * The single backend view, a CBaiduMapView or a CGoogleMapView, which is also this layout's
     * only child. It is held through the raw interface type, so backend-only features need an
     * instanceof check and a cast.
     */
    private IMapViewV2            mMapView;
    /**
     * Location helper built around the same backend view; the location methods below pick its
     * Baidu or Google entry point by backend type, and onDestroy removes it first.
     */
    private CMapLocation          mMapLocation;
    /**
     * Backend chosen by setupMapType; always BAIDU or GOOGLE once it has run, and read by the
     * switch in initMapView.
     */
    private MapType                   mMapType;

    /**
     * No props and no map type, so setupMapType has no coordinate to test and this view always
     * gets the Baidu backend.
     */
    public CtripUnitedMapView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initMapView(null);
    }

    /**
     * Only constructor that can yield Google: mapType GOOGLE is honoured unless
     * CTMapConfig.isGoogle2Baidu() is on, and a null mapType lets the props' coordinate decide
     * through setupMapType.
     */
    public CtripUnitedMapView(@NonNull Context context, MapType mapType, @NonNull CMapProps props) {
        super(context);
        this.mContext = context;
        // Stored before initMapView runs, because setupMapType reads the coordinate from these
        // props.
        this.mInitMapProps = props;
        initMapView(mapType);
    }

    /**
     * Used when inflating from a layout. No props and no map type are passed, so setupMapType
     * always picks Baidu here.
     */
    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initMapView(null);
    }

    /**
     * Same path as the attrs constructor: no props and no type, so Baidu.
     */
    public CtripUnitedMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initMapView(null);
    }

    /**
     * Builds the backend in three steps whose order matters: choose the type, make sure props
     * exist, then construct and attach the view. The empty CMapProps is created only after the
     * type is chosen, so a view made without props can never be steered toward Google.
     */
    private void initMapView(MapType mapType) {
        setupMapType(mapType);
        if (mInitMapProps == null) {
            mInitMapProps = new CMapProps();
        }
        // mMapType is only ever BAIDU or GOOGLE here, so one of the two cases runs and mMapView
        // ends non-null once construction completes.
        switch (mMapType) {
            case BAIDU:
                CBaiduMapView baiduMapView = new CBaiduMapView(mContext);
                mMapView = baiduMapView;
                mMapLocation = new CMapLocation(baiduMapView);

                // Clears any earlier child so the backend is the layout's only view, filling it in
                // both dimensions.
                removeAllViews();
                addView(baiduMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Baidu is handed the full CMapProps after being attached, whereas Google gets a
                // converted CGoogleMapProps at construction below.
                baiduMapView.initBaiduMapView(mInitMapProps);
                break;
            case GOOGLE:
                //传入CtripMapLatLng转换为Google的CoordinateType
                CtripMapLatLng mapLatLng = GeoUtils.convertGeoType(mInitMapProps.getMapLatLng(), MapType.GOOGLE);
                mInitMapProps.setMapLatLng(mapLatLng);
                // Locale and keys from CTMapConfig replace the caller's values only when they are
                // non-null; otherwise whatever the props already held is passed on.
                String locale = CTMapConfig.getLocaleCode();
                if (locale != null) {
                    //设置语言种类
                    mInitMapProps.setLanguageReg(locale);
                }
                ArrayList<String> keys = CTMapConfig.getGoogleKeys();
                if (keys != null) {
                    //设置Google Map的keys
                    mInitMapProps.setGoogleKeys(keys);
                }

                // The Google view takes its own props type, so only the fields it needs are copied
                // across: start position, start, max and min zoom, biz type, language and keys. No
                // other CMapProps field reaches the Google view.
                CGoogleMapProps googleProps = new CGoogleMapProps();
                googleProps.setInitalLat(mInitMapProps.getMapLatLng().getLatitude());
                googleProps.setInitalLng(mInitMapProps.getMapLatLng().getLongitude());
                googleProps.setInitalZoomLevel(mInitMapProps.getInitalZoomLevel());
                googleProps.setMaxZoomLevel(mInitMapProps.getMaxZoomLevel());
                googleProps.setMinZoomLevel(mInitMapProps.getMinZoomLevel());
                googleProps.setBizType(mInitMapProps.getBizType());
                googleProps.setLanguageReg(mInitMapProps.getLanguageReg());
                googleProps.setGoogleKeys(mInitMapProps.getGoogleKeys());
                CGoogleMapView googleMapView = new CGoogleMapView(mContext, googleProps);
                googleMapView.disableGooglePOIInfoWindow();//禁掉Google POI气泡
                mMapView = googleMapView;
                mMapLocation = new CMapLocation(googleMapView);
                removeAllViews();
                addView(googleMapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                break;
            default:
                break;
        }
    }

    /**
     * Picks Google in only two cases: GOOGLE is requested and the global Google-to-Baidu switch is
     * off; or no type is requested, the props carry a coordinate, CTLocationUtil counts it as
     * overseas, and both the overseas-default switch and the global switch are off. Every other
     * case, including an explicit BAIDU or a null type with no props, gives Baidu. Example: null
     * type, an overseas coordinate, both switches off gives GOOGLE; turning on
     * isOverseaDefaultGoogle2Baidu alone turns the same call into BAIDU.
     */
    private void setupMapType(MapType mapType) {
        mMapType = DEFAULT_MAP_TYPE;
        CtripMapLatLng mapLatLng = null;
        if (mInitMapProps != null) {
            mapLatLng = mInitMapProps.getMapLatLng();
        }
        // CTCoordinate2D receives longitude first, then latitude; swapping them would test a
        // different point for being overseas.
        if ((mapType != null && mapType == MapType.GOOGLE && !CTMapConfig.isGoogle2Baidu()) ||
                (mapType == null && mapLatLng != null &&
                        CTLocationUtil.isOverseaLocation(new CTCoordinate2D(mapLatLng.getLongitude(), mapLatLng.getLatitude())) &&
                        !CTMapConfig.isOverseaDefaultGoogle2Baidu() && !CTMapConfig.isGoogle2Baidu())) {
            mMapType = MapType.GOOGLE;
        } else {
            mMapType = MapType.BAIDU;
        }
    }


    /**
     * Exposes the backend itself, so callers can cast it to CBaiduMapView or CGoogleMapView for
     * features this wrapper does not forward.
     */
    public IMapViewV2 getMapView() {
        return mMapView;
    }

    public CMapLocation getMapLocation() {
        return mMapLocation;
    }

    /**
     * Baidu builds the CMapProperty itself; for Google the attribute JSON is mapped here. Expected
     * keys are mapCenter {lat, lng}, zoomLevel, screenRadius and visibleRect {swLat, swLng, neLat,
     * neLng}. With no backend the listener is never called.
     */
    @Override
    public void getMapProperties(final OnMapPropertiesGetListener mapPropertiesGetListener) {
        if (mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {//百度地图
                mMapView.getMapProperties(mapPropertiesGetListener);
            } else if (mMapView instanceof CGoogleMapView) {//谷歌地图
                ((CGoogleMapView) mMapView).getMapPropterties(new OnGMapAttributesCallback() {
                    @Override
                    public void onMapProperties(JSONObject mapAttributes) {
                        CMapProperty mapProperty = new CMapProperty();
                        if (mapAttributes != null) {
                            try {
                                // getJSONObject throws JSONException when the key is missing,
                                // which jumps to the catch with nothing set; optDouble instead
                                // yields NaN for a missing or non-numeric value, so a present
                                // object with a missing field gives NaN values rather than an
                                // error.
                                JSONObject mapCenterJSON = mapAttributes.getJSONObject("mapCenter");
                                CtripMapLatLng mapCenter = new CtripMapLatLng();
                                mapCenter.setLatLng(mapCenterJSON.optDouble("lat"), mapCenterJSON.optDouble("lng"));
                                mapProperty.setCenterLatLng(mapCenter);
                                mapProperty.setZoomLevel(mapAttributes.optDouble("zoomLevel"));
                                mapProperty.setScreenRadius(mapAttributes.optDouble("screenRadius"));
                                // A missing visibleRect throws after the center, zoom and radius
                                // have been set, so the listener gets a partly filled property
                                // with no visible bound.
                                JSONObject visibleRect = mapAttributes.getJSONObject("visibleRect");
                                CtripMapLatLngBounds latLngBounds = new CtripMapLatLngBounds();
                                CtripMapLatLng southWest = new CtripMapLatLng();
                                southWest.setLatLng(visibleRect.optDouble("swLat"), visibleRect.optDouble("swLng"));
                                latLngBounds.southwest = southWest;

                                CtripMapLatLng northeast = new CtripMapLatLng();
                                northeast.setLatLng(visibleRect.optDouble("neLat"), visibleRect.optDouble("neLng"));
                                latLngBounds.northeast = northeast;

                                mapProperty.setVisibleBound(latLngBounds);
                            } catch (Exception e) {
                            }
                        }
                        // Runs after a full parse, after a failed parse and when mapAttributes is
                        // null, so the caller always receives a CMapProperty, possibly empty;
                        // convertPointsToLatLngsV2 therefore checks the bound and its corners for
                        // null.
                        if (mapPropertiesGetListener != null) {
                            mapPropertiesGetListener.onMapPropertiesGet(mapProperty);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Teardown order: drop the location helper, switch the custom style off if it is on, and
     * destroy the backend last, so the style call reaches a backend whose onDestroy has not yet
     * run.
     */
    @Override
    public void onDestroy() {
        if (mMapLocation != null) {
            mMapLocation.remove();
        }
        if (mMapView != null &&
                isMapCustomStyleEnable()) {
            mMapView.enableMapCustomStyle(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * The panel and control setters from here down only forward to the backend and are silent
     * no-ops when it is null; what each one does is decided by the backend.
     */
    @Override
    public void setNavBarVisibility(boolean visible) {
        if (mMapView != null) {
            mMapView.setNavBarVisibility(visible);
        }
    }

    @Override
    public void setToolBarVisibility(boolean visible) {
        if (mMapView != null) {
            mMapView.setToolBarVisibility(visible);
        }
    }

    @Override
    public CtripMapNavBarView getMapNavBarView() {
        return mMapView != null ? mMapView.getMapNavBarView() : null;
    }

    @Override
    public CtripMapToolBarView getMapToolBarView() {
        return mMapView != null ? mMapView.getMapToolBarView() : null;
    }

    @Override
    public void setPanelHeadText(String text) {
        if (mMapView != null) {
            mMapView.setPanelHeadText(text);
        }
    }

    @Override
    public void setPanelHeadVisibility(boolean visible) {
        if (mMapView != null) {
            mMapView.setPanelHeadVisibility(visible);
        }
    }

    @Override
    public void setExpandedHeight() {
        if (mMapView != null) {
            mMapView.setExpandedHeight();
        }
    }

    @Override
    public void setCompassEnable(boolean enable) {
        if (mMapView != null) {
            mMapView.setCompassEnable(enable);
        }
    }

    @Override
    public void setZoomLevel(double zoomLevel) {
        if (mMapView != null) {
            mMapView.setZoomLevel(zoomLevel);
        }
    }

    @Override
    public void setMaxAndMinZoomLevel(int maxZoomLevel, int minZoomLevel) {
        if (mMapView != null) {
            mMapView.setMaxAndMinZoomLevel(maxZoomLevel, minZoomLevel);
        }
    }

    @Override
    public void enableMapScaleControl(boolean enable) {
        if (mMapView != null) {
            mMapView.enableMapScaleControl(enable);
        }
    }

    @Override
    public void enableRotate(boolean enable) {
        if (mMapView != null) {
            mMapView.enableRotate(enable);
        }
    }

    @Override
    public float getAnchorPoint() {
        // Yields 0f with no backend, which callers cannot tell apart from a backend that reports
        // an anchor of 0.
        return mMapView != null ? mMapView.getAnchorPoint() : 0f;
    }

    @Override
    public SlidingUpPanelLayout getSlidingUpPanelLayout() {
        if (mMapView != null) {
            return mMapView.getSlidingUpPanelLayout();
        }
        return null;
    }

    @Override
    public void setPanelContentView(@NonNull View contentView) {
        if (mMapView != null) {
            mMapView.setPanelContentView(contentView);
        }
    }

    @Override
    public void setPanelScrollableView(@NonNull View scrollableView) {
        if (mMapView != null) {
            mMapView.setPanelScrollableView(scrollableView);
        }
    }

    @Override
    public void setPanelHeight(int panelHeight) {
        if (mMapView != null) {
            mMapView.setPanelHeight(panelHeight);
        }
    }

    @Override
    public void setPanelAnchorPoint(float anchorPoint) {
        if (mMapView != null) {
            mMapView.setPanelAnchorPoint(anchorPoint);
        }
    }

    @Override
    public void setPanelState(SlidingUpPanelLayout.PanelState panelState) {
        if (mMapView != null) {
            mMapView.setPanelState(panelState);
        }
    }

    /**
     * 添加卡片滑动监听器
     * @param innerSlidingListener
     */
    @Override
    public void addCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener innerSlidingListener) {
        if (mMapView != null) {
            mMapView.addCardSlidingListener(innerSlidingListener);
        }
    }

    /**
     * 删除卡片滑动监听器
     * @param innerSlidingListener
     */
    @Override
    public void removeCardSlidingListener(SlidingUpPanelLayout.PanelSlideListener innerSlidingListener) {
        if (mMapView != null) {
            mMapView.removeCardSlidingListener(innerSlidingListener);
        }
    }

    @Override
    public void animateToRegion(List<CtripMapLatLng> coords) {
        if (mMapView != null) {
            mMapView.animateToRegion(coords);
        }
    }

    @Override
    public void animateToRegionWithPadding(List<CtripMapLatLng> coords, Map<String, Integer> edgeInsets) {
        if (mMapView != null) {
            mMapView.animateToRegionWithPadding(coords, edgeInsets);
        }
    }

    @Override
    public List<CMapMarker> getAllAnnotations() {
        if (mMapView != null) {
            // Null, not an empty list, when there is no backend, so callers should check for null
            // before iterating.
            return mMapView.getAllAnnotations();
        }

        return null;
    }

    @Override
    public CMapMarker findMarkerByKey(String markerKey) {
        if (mMapView != null) {
            // Both lookups here and below return null when there is no backend; otherwise the
            // backend's answer is returned as is.
            return mMapView.findMarkerByKey(markerKey);
        }

        return null;
    }

    @Override
    public CMapMarker findMarkerByIdentify(String identify) {
        if (mMapView != null) {
            return mMapView.findMarkerByIdentify(identify);
        }

        return null;
    }

    @Override
    public void animateToCoordinate(CtripMapLatLng coord) {
        if (mMapView != null) {
            mMapView.animateToCoordinate(coord);
        }
    }

    @Override
    public void moveToPosition(CtripMapLatLng position, boolean animate) {
        if (mMapView != null) {
            mMapView.moveToPosition(position, animate);
        }
    }

    /**
     * add marker
     *
     * @param markerModel
     * @return
     */
    public CMapMarker addMarker(final CtripMapMarkerModel markerModel, final CMapMarkerCallback<CMapMarker> markerCallback) {
        // Plain marker: no bubble, no extra info, no bitmap cache and no add animation.
        return addMarkerWithBubble(markerModel, null, markerCallback, null);
    }

    public CMapMarker addMarker(final CtripMapMarkerModel markerModel, final Bundle extraInfo, final boolean useCache,
                                final boolean hasAnimation, final CMapMarkerCallback<CMapMarker> markerCallback) {
        // Like the two-argument form but passing extra info and the cache and animation flags;
        // still no bubble.
        return addMarkerWithBubble(markerModel, null, extraInfo, useCache, hasAnimation, markerCallback, null);
    }

    /**
     * 添加标记物
     *
     * @param markerModel         标记物数据模型
     * @param bubbleModel         气泡数据模型
     * @param markerCallback      标记物Callback
     * @param bubbleMarkerCallback 气泡Callback
     * @return CMapMarker 添加失败返回空
     */
    public CMapMarker addMarkerWithBubble(final CtripMapMarkerModel markerModel, final CtripMapMarkerModel bubbleModel,
                                          final CMapMarkerCallback<CMapMarker> markerCallback,
                                          final CMapMarkerCallback<CMapMarker> bubbleMarkerCallback) {
        // Bubble variant with defaults: no extra info, no cache and no animation.
        return addMarkerWithBubble(markerModel, bubbleModel, null, false, false, markerCallback, bubbleMarkerCallback);
    }

    /**
     * 添加标记物
     *
     * @param markerModel         标记物数据模型
     * @param bubbleModel         气泡数据模型
     * @param extraInfo           extraInfo
     * @param useCache            是否使用cache
     * @param hasAnimation        是否有动画
     * @param markerCallback      标记物Callback
     * @param bubbleMarkerCallback 气泡Callback
     * @return CMapMarker 添加失败返回空
     */
    public CMapMarker addMarkerWithBubble(final CtripMapMarkerModel markerModel, final CtripMapMarkerModel bubbleModel,
                                          final Bundle extraInfo, final boolean useCache,
                                          final boolean hasAnimation,
                                          final CMapMarkerCallback<CMapMarker> markerCallback,
                                          final CMapMarkerCallback<CMapMarker> bubbleMarkerCallback) {
        // A null model returns null at once, before any coordinate conversion or backend work.
        if (markerModel == null) {
            return null;
        }
        // Runs before the backend check, with mMapView as the target; the bubble then copies the
        // coordinate from markerModel, so this conversion has to come first.
        GeoUtils.convertGeoTypeForModel(mMapView, markerModel);
        if (bubbleModel != null) {
            // The bubble shares the marker's coordinate object, so it sits at the marker's
            // converted position whatever its own model held.
            bubbleModel.mCoordinate = markerModel.mCoordinate;
        }
        if (mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                // The Baidu marker receives extraInfo and both flags. Its callback adapter passes
                // each CBaiduMarker event on to the caller's CMapMarker callback, which may be
                // null; events are then dropped.
                CBaiduMarker baiduMarker = new CBaiduMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView((CBaiduMapView) mMapView)
                        .setExtraInfo(extraInfo).canCacheBitmap(useCache).addWithAnimation(hasAnimation)
                        .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                            @Override
                            public void onMarkerClick(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerClick(marker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDrag(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragEnd(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CBaiduMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragStart(marker);
                                }
                            }
                        }).build();
                // The bubble gets its own model and callback but no extra info, cache or animation
                // settings. It is flagged isBubble and attached to the main marker before that
                // marker's add() runs, and only the main marker's add() is called here.
                if (bubbleModel != null) {
                    CBaiduMarker baiduBubbleMarker = new CBaiduMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CBaiduMapView) mMapView)
                            .setMarkerCallback(new CMapMarkerCallback<CBaiduMarker>() {
                                @Override
                                public void onMarkerClick(CBaiduMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerClick(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDrag(CBaiduMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDrag(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragEnd(CBaiduMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDragEnd(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragStart(CBaiduMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDragStart(marker);
                                    }
                                }
                            }).build();
                    baiduBubbleMarker.isBubble = true;
                    baiduMarker.setBubble(baiduBubbleMarker);
                }
                baiduMarker.add();
                return baiduMarker;
            } else if (mMapView instanceof CGoogleMapView) {
                // The Google builder is given extra info but neither useCache nor hasAnimation, so
                // those two flags have no effect on the Google backend.
                CGoogleMarker googleMarker = new CGoogleMarker.MarkerBuilder()
                        .setMapMarkerModel(markerModel)
                        .setBindedMapView((CGoogleMapView) mMapView)
                        .setExtraInfo(extraInfo)
                        .setMarkerCallback(new CMapMarkerCallback<CGoogleMarker>() {
                            @Override
                            public void onMarkerClick(CGoogleMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerClick(marker);
                                }
                            }

                            @Override
                            public void onMarkerDrag(CGoogleMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDrag(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragEnd(CGoogleMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragEnd(marker);
                                }
                            }

                            @Override
                            public void onMarkerDragStart(CGoogleMarker marker) {
                                if (markerCallback != null) {
                                    markerCallback.onMarkerDragStart(marker);
                                }
                            }
                        }).build();
                // Same bubble handling as on Baidu: shared coordinate, its own callback, isBubble
                // set and attached before add().
                if (bubbleModel != null) {
                    CGoogleMarker googleBubbleMarker = new CGoogleMarker.MarkerBuilder()
                            .setMapMarkerModel(bubbleModel)
                            .setBindedMapView((CGoogleMapView) mMapView)
                            .setMarkerCallback(new CMapMarkerCallback<CGoogleMarker>() {
                                @Override
                                public void onMarkerClick(CGoogleMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerClick(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDrag(CGoogleMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDrag(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragEnd(CGoogleMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDragEnd(marker);
                                    }
                                }

                                @Override
                                public void onMarkerDragStart(CGoogleMarker marker) {
                                    if (bubbleMarkerCallback != null) {
                                        bubbleMarkerCallback.onMarkerDragStart(marker);
                                    }
                                }
                            }).build();
                    googleBubbleMarker.isBubble = true;
                    googleMarker.setBubble(googleBubbleMarker);
                }

                googleMarker.add();
                return googleMarker;
            }
        }
        // Reached when there is no backend; the model's coordinate has already been passed through
        // conversion by then.
        return null;
    }

    /***********************marker相关操作************************/

    /**
     * 显示Marker气泡
     *
     * @param marker
     */
    public void showBubble(CMapMarker marker) {
        // The marker operations in this block go through checkIfMarkerMatchedMap, so a null
        // marker, or one built for the other backend, is silently ignored rather than applied to
        // the wrong map.
        if (checkIfMarkerMatchedMap(marker)) {
            marker.showBubble();
        }
    }

    /**
     * 显示Marker气泡
     *
     * @param marker
     * @param hasAnimation 是否需要加动画
     */
    public void showBubble(CMapMarker marker, boolean hasAnimation) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.showBubble(hasAnimation);
        }
    }

    /**
     * 隐藏Marker气泡
     *
     * @param marker
     */
    public void hideBubble(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.hideBubble();
        }
    }

    /**
     * 更新Marker选中状态
     *
     * @param isSelected true 选中状态，false 未选中状态
     */
    public void updateSelectedStatus(CMapMarker marker, boolean isSelected) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.updateSelectedStatus(isSelected);
        }
    }

    /**
     * 将Marker置于最上层
     */
    public void setToTop(CMapMarker marker) {
        if (checkIfMarkerMatchedMap(marker)) {
            marker.setToTop();
        }
    }

    /***********************marker相关操作************************/


    /*******************************定位*****************************************/
    public void showCurrentLocation() {
        // Both backends have a one-shot location mark; the padded, continuous and stop variants
        // below exist only for Baidu and do nothing on Google.
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMap();
            } else if (mMapView instanceof CGoogleMapView) {
                mMapLocation.showCurrentLocationMarkOnGoogleMap();
            }
        }
    }

    /**
     * Baidu only; on Google the insets are ignored and no location is shown.
     */
    public void showCurrentLocationWithPadding(Map<String, Integer> edgeInsets) {
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentLocationMarkOnBaiduMapWithPadding(edgeInsets);
            }
        }
    }

    /**
     * Baidu only; stopContinuousLocation is its counterpart and is likewise a no-op on Google.
     */
    public void showCurrentContinuousLocation() {
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.showCurrentContinuousLocationOnBaiduMap();
            }
        }
    }

    public void stopContinuousLocation() {
        if (mMapLocation != null && mMapView != null) {
            if (mMapView instanceof CBaiduMapView) {
                mMapLocation.stopContinuousLocationOnBaiduMap();
            }
        }
    }

    /*******************************气泡相关*****************************************/
    @Override
    public void disableInfoWindow() {
        if (mMapView != null) {
            mMapView.disableInfoWindow();
        }
    }

    @Override
    public void hideAllBubbles() {
        if (mMapView != null) {
            mMapView.hideAllBubbles();
        }
    }

    /**
     * 判断marker与地图类型是否匹配，如果不匹配则不操作
     * @param marker
     * @return
     */
    private boolean checkIfMarkerMatchedMap(CMapMarker marker) {
        // && binds tighter than ||, so this reads as (Baidu view and Baidu marker) or (Google view
        // and Google marker).
        return mMapView != null && marker != null && (mMapView instanceof CBaiduMapView && marker instanceof CBaiduMarker
                || mMapView instanceof CGoogleMapView && marker instanceof CGoogleMarker);
    }

    /**
     * remove marker
     *
     * @param removeMarker
     */
    @Override
    public void removeMarker(CMapMarker removeMarker) {
        // Unlike the bubble and selection calls above, removal is not type-matched here; the
        // backend receives whatever marker is passed.
        if (mMapView != null) {
            mMapView.removeMarker(removeMarker);
        }
    }

    /**
     * clear all markers
     */
    @Override
    public void clearMarker() {
        if (mMapView != null) {
            mMapView.clearMarker();
        }
    }

    /**
     * clear all routers
     */
    @Override
    public void clearRouter() {
        if (mMapView != null) {
            mMapView.clearRouter();
        }
    }

    @Override
    public void zoomToSpan(CtripMapLatLng sw, CtripMapLatLng ne) {
        if (mMapView != null) {
            mMapView.zoomToSpan(sw, ne);
        }
    }

    @Override
    public void zoomToSpanWithPadding(CtripMapLatLng sw, CtripMapLatLng ne, Map<String, Integer> edgeInsets, boolean animate) {
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(sw, ne, edgeInsets, animate);
        }
    }

    @Override
    public void zoomToSpanWithPadding(List<CtripMapLatLng> coordinates, Map<String, Integer> edgeInsets, boolean animate) {
        if (mMapView != null) {
            mMapView.zoomToSpanWithPadding(coordinates, edgeInsets, animate);
        }
    }

    @Override
    public void setMapCenter(CtripMapLatLng latLng) {
        if (mMapView != null) {
            mMapView.setMapCenter(latLng);
        }
    }

    @Override
    public void setMapCenterWithZoomLevel(CtripMapLatLng latLng, double zoomLevel, boolean animate) {
        if (mMapView != null) {
            mMapView.setMapCenterWithZoomLevel(latLng, zoomLevel, animate);
        }
    }

    @Override
    public void searchRoute(final CtripMapRouterModel routerModel) {
        if (mMapView != null) {
            mMapView.searchRoute(routerModel);
        }
    }

    @Override
    public void searchRoute(final CtripMapRouterModel routerModel, final CMapRouterCallback<BaseRouter> routerCallback) {
        if (mMapView != null) {
            mMapView.searchRoute(routerModel, routerCallback);
        }
    }

    /**
     * Returns null without a backend; both backends produce a BaseRouter.
     */
    @Override
    public BaseRouter buildRouter(CtripMapRouterModel routerModel, Bundle extraInfo, CMapRouterCallback<BaseRouter> routerCallback) {
        if (mMapView != null) {
            return mMapView.buildRouter(routerModel, extraInfo, routerCallback);
        }
        return null;
    }

    /**
     * @param coords   点集合
     * @param color    线颜色
     * @param  width   线宽度 dp为单位的值
     * @param dashLine 是否虚线
     */
    @Override
    public void drawPolyline(List<CtripMapLatLng> coords, int color, int width, boolean dashLine, boolean isFrontGroundRendering) {
        if (mMapView != null) {
            mMapView.drawPolyline(coords, color, width, dashLine, isFrontGroundRendering);
        }
    }

    @Override
    public void drawPolygon(List<CtripMapLatLng> coords, int fillColor, int outlineColor, int width, boolean dashLine) {
        if (mMapView != null) {
            mMapView.drawPolygon(coords, fillColor, outlineColor, width, dashLine);
        }
    }

    @Override
    public void drawArcLine(CtripMapLatLng startPoint, CtripMapLatLng endPoint, int color, int width, boolean dashLine, boolean isFrontGroundRendering) {
        if (mMapView != null) {
            mMapView.drawArcLine(startPoint, endPoint, color, width, dashLine, isFrontGroundRendering);
        }
    }

    @Override
    public void clearAllPolyLineForProxyView() {
        if (mMapView != null) {
            mMapView.clearAllPolyLineForProxyView();
        }
    }

    /**
     * 路线规划信息展示
     *
     * @param routerModel
     * @param routerCallback
     */
    @Override
    public void calculatePathInfo(CtripMapRouterModel routerModel, final RouterSearchCallback routerCallback) {
        if (mMapView != null) {
            mMapView.calculatePathInfo(routerModel, routerCallback);
        }
    }

    /**
     * 开启与关闭地图自定义样式
     *
     * @param enable
     */
    @Override
    public void enableMapCustomStyle(boolean enable) {
        if (mMapView != null) {
            mMapView.enableMapCustomStyle(enable);
        }
    }

    @Override
    public boolean isMapCustomStyleEnable() {
        // False without a backend; onDestroy relies on this to decide whether to switch the style
        // off.
        return mMapView != null && mMapView.isMapCustomStyleEnable();
    }

    /**
     * 设置自定义地图样式
     *
     * @param context
     * @param customFilePath
     */
    public void setCustomMapStyleFile(Context context, String customFilePath) {
        // Baidu only; nothing happens on Google. The instanceof test on its own already excludes a
        // null backend.
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setCustomMapStyleFileV2(context, customFilePath);
        }
    }

    /**
     * 异步判断点是不是在屏幕中
     *
     * @param coordinate
     * @param listener
     */
    @Override
    public void isPointInScreen(CtripMapLatLng coordinate, OnPointInScreenResultListener listener) {
        // The asynchronous form is forwarded to either backend, and its result arrives through the
        // listener.
        if (mMapView != null) {
            mMapView.isPointInScreen(coordinate, listener);
        }
    }

    /**
     * 同步判断点是不是在屏幕中，仅支持百度
     *
     * @param coordinate
     * @return
     */
    public boolean isPointInScreen(CtripMapLatLng coordinate) {
        // The synchronous check exists only for Baidu; with Google or no backend it answers false,
        // so use the listener form on Google.
        return mMapView != null && mMapView instanceof CBaiduMapView && ((CBaiduMapView) mMapView).isPointInScreen(coordinate);
    }

    @Override
    public void getMapRect(MapRectResultListener listener) {
        if (mMapView != null) {
            mMapView.getMapRect(listener);
        }
    }

    @Override
    public CtripMapLatLng getBoundsCenter(List<CtripMapLatLng> coordinates) {
        if (mMapView != null) {
            return mMapView.getBoundsCenter(coordinates);
        }
        return null;
    }

    @Override
    public void convertLatLngToPoint(CtripMapLatLng coordinate, OnMapCoordinateConvertedToPointListener listener) {
        if (mMapView != null) {
            mMapView.convertLatLngToPoint(coordinate, listener);
        }
    }

    @Override
    public void convertPointToLatLng(Point point, OnMapPointConvertedToCoordinateListener listener) {
        if (mMapView != null) {
            mMapView.convertPointToLatLng(point, listener);
        }
    }

    /**
     * 通过传点集合，依次转换后通过listener返回转换后的点集合
     *
     * @param points
     * @param listener
     */
    public void convertPointsToLatLngs(final List<Point> points, final OnMapPointConvertedToCoordinateListener listener) {
        // Converts points one at a time by chaining SyncTasks: each task converts its point and,
        // inside the conversion callback, runs the next task; the task in the last position hands
        // the collected list to the listener. Nothing happens for a null or empty list or a null
        // listener. Null results are skipped, so the list can be shorter than the input, and if a
        // callback never arrives the chain stops and the listener is never called.
        if (mMapView != null && points != null && !points.isEmpty() && listener != null) {
            final List<CtripMapLatLng> latLngs = new ArrayList<>();
            SyncTask[] tasks = new SyncTask[points.size()];
            for (int i = 0; i < points.size(); i++) {
                final Point point = points.get(i);
                // 1-based position of this task; the task whose count equals points.size() is the
                // one that reports. Example: with 3 points the callbacks come in order for counts
                // 1, 2 and 3, and only count 3 calls listener.onResult.
                final int count = i + 1;
                tasks[i] = new SyncTask() {
                    @Override
                    public void run() {
                        mMapView.convertPointToLatLng(point, new OnMapPointConvertedToCoordinateListener() {
                            @Override
                            public void onResult(CtripMapLatLng result) {
                                if (result != null) {
                                    latLngs.add(result);
                                }
                                // The next task starts before this task's count check, so for
                                // every task but the last the chain moves on first; the last task
                                // has no next and goes straight to the report.
                                if (next() != null) {
                                    next().run();
                                }
                                if (count == points.size()) {
                                    listener.onResult(latLngs);
                                }
                            }

                            // Single-point conversion here never uses the list overload, so it is
                            // left empty.
                            @Override
                            public void onResult(List<CtripMapLatLng> list) {

                            }
                        });
                    }
                };
            }
            // Links each task to its successor; with one point no link is made and the lone task
            // both converts and reports.
            if (tasks.length > 1) {
                for (int i = 0; i < tasks.length - 1; i++) {
                    tasks[i].setNext(tasks[i + 1]);
                }
            }
            // Only the first task is started here; points is non-empty, so tasks[0] exists.
            tasks[0].run();
        }
    }


    /**
     * Baidu converts the whole list itself. For Google, each screen point is mapped linearly into
     * the visible lat/lng box: latitude falls from the north edge as y grows, and longitude rises
     * from the west edge as x grows. instanceof is false for null, so with no backend the call
     * does nothing.
     */
    public void convertPointsToLatLngsV2(final List<Point> points, final OnMapPointConvertedToCoordinateListener listener) {
        if (points != null && !points.isEmpty() && listener != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).convertPointsToLatLngs(points, listener);
            } else if (mMapView instanceof CGoogleMapView) {
                //先获取可视区域的rect
                getMapProperties(new OnMapPropertiesGetListener() {
                    @Override
                    public void onMapPropertiesGet(CMapProperty mapProperty) {
                        // If the property, its visible bound or either corner is missing, the
                        // listener is never called.
                        if (mapProperty != null && mapProperty.getVisibleBound() != null && mapProperty.getVisibleBound().getNortheast() != null
                                && mapProperty.getVisibleBound().getSouthwest() != null) {
                            List<CtripMapLatLng> result = new ArrayList<>();
                            CtripMapLatLngBounds mapLatLngBounds = mapProperty.getVisibleBound();
                            double ne_lat = mapLatLngBounds.northeast.getLatitude();
                            double ne_lng = mapLatLngBounds.northeast.getLongitude();
                            double sw_lat = mapLatLngBounds.southwest.getLatitude();
                            double sw_lng = mapLatLngBounds.southwest.getLongitude();
                            // Absolute spans keep the scale positive whichever corner holds the
                            // larger value.
                            double abs_lat = Math.abs(sw_lat - ne_lat);
                            double abs_lng = Math.abs(sw_lng - ne_lng);
                            for (int i=0; i<points.size(); i++) {
                                Point point = points.get(i);
                                // Example: ne (40, 117), sw (39, 116), view 1000 px wide and 500
                                // px high, point (250, 250): lat = 40 - 250*1/500 = 39.5, lng =
                                // 116 + 250*1/1000 = 116.25. A view not yet measured has a width
                                // or height of 0, which in double arithmetic gives an infinite or
                                // NaN coordinate.
                                double temp_lat = ne_lat - (point.y * abs_lat / ((CGoogleMapView) mMapView).getMeasuredHeight());
                                double temp_lng = sw_lng + (point.x * abs_lng / ((CGoogleMapView) mMapView).getMeasuredWidth());
                                // Results are tagged WGS84 directly, with no conversion step.
                                CtripMapLatLng latLng = new CtripMapLatLng(GeoType.WGS84, temp_lat, temp_lng);
                                result.add(latLng);
                            }

                            // The listener gets one coordinate per input point, in input order.
                            listener.onResult(result);
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapts each SDK's load callback to OnMapLoadedCallback. The Baidu adapter only forwards
     * onMapLoaded, so onMapLoadFailed can only come from the Google backend. A null callback
     * registers nothing.
     */
    public void setMapLoadedCallbackListener(final OnMapLoadedCallback mapLoadedCallback) {
        if (mMapView != null && mapLoadedCallback != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).setMapLoadedCallbackListener(new BaiduMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoadedCallback.onMapLoaded();
                    }
                });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setGMapLoadCallback(new OnGMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        mapLoadedCallback.onMapLoaded();
                    }

                    @Override
                    public void onMapLoadFailed() {
                        mapLoadedCallback.onMapLoadFailed();
                    }
                });
            }
        }
    }

    public void setOnMapClickListener(final OnMapTouchListener mapClickListener) {
        if (mMapView != null && mapClickListener != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        if (latLng != null) {
                            // Baidu reports BD09 coordinates, so the point is tagged BD09; null
                            // points are dropped.
                            CtripMapLatLng touchPoint = new CtripMapLatLng(GeoType.BD09,latLng.latitude, latLng.longitude);
                            mapClickListener.onMapTouch(touchPoint);
                        }
                    }

                    // POI taps on Baidu are not forwarded to the caller.
                    @Override
                    public void onMapPoiClick(MapPoi mapPoi) {

                    }
                });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setOnMapClickListener(new OnGMapClickListener() {
                    // Google already delivers a CtripMapLatLng, so it is passed on unchanged; null
                    // points are dropped here too.
                    @Override
                    public void onGMapClick(CtripMapLatLng latLng) {
                        if (latLng != null) {
                            mapClickListener.onMapTouch(latLng);
                        }
                    }
                });
            }
        }
    }

    /**
     * Baidu reports only when a change finishes, and then sends both zoom and center; the start
     * and in-progress Baidu events are dropped. Google reports zoom and center through two
     * separate listeners.
     */
    public void setOnMapStatusChangeListener(final OnMapStatusChangeListener mapStatusChangeListener) {
        if (mMapView != null && mapStatusChangeListener != null) {
            if (mMapView instanceof CBaiduMapView) {
                ((CBaiduMapView) mMapView).setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

                    }

                    @Override
                    public void onMapStatusChange(MapStatus mapStatus) {

                    }

                    @Override
                    public void onMapStatusChangeFinish(MapStatus mapStatus) {
                        if (mapStatus != null) {
                            // Baidu's zoom is a float, widened to double for the listener.
                            mapStatusChangeListener.onZoomChange(mapStatus.zoom);
                            // The center is sent only when the status has a target, and it is
                            // tagged BD09 like map clicks.
                            if (mapStatus.target != null) {
                                CtripMapLatLng centerPoint = new CtripMapLatLng(GeoType.BD09, mapStatus.target.latitude, mapStatus.target.longitude);
                                mapStatusChangeListener.onMapCenterChange(centerPoint);
                            }
                        }
                    }
                });
            } else if (mMapView instanceof CGoogleMapView) {
                ((CGoogleMapView) mMapView).setZoomChangeListener(new OnGMapZoomChangeListener() {
                    // Zoom and center are registered as two listeners on Google, so they arrive as
                    // separate calls rather than as one finished change.
                    @Override
                    public void gMapZoomChange(double zoom) {
                        mapStatusChangeListener.onZoomChange(zoom);
                    }
                });
                ((CGoogleMapView) mMapView).setCenterChangeListener(new OnGMapCenterChangeListener() {
                    @Override
                    public void gMapCenterChange(CtripMapLatLng center) {
                        mapStatusChangeListener.onMapCenterChange(center);
                    }
                });
            }
        }
    }

    @Override
    public void setMapTouchable(boolean enable) {
        if (mMapView != null) {
            mMapView.setMapTouchable(enable);
        }
    }

    /**
     * 判断某个点是否在多边形内，通过异步回调
     *
     * @param polyPoints  多边形的顶点
     * @param point 待判断的点
     * @param listener
     */
    @Override
    public void isPolygonContainsPoint(List<CtripMapLatLng> polyPoints, CtripMapLatLng point, OnPolygonContainsPointResult listener) {
        if (mMapView != null) {
            mMapView.isPolygonContainsPoint(polyPoints, point, listener);
        }
    }

    /**
     * 判断某个点是否在多边形内，同步返回结果
     */
    public boolean isPolygonContainsPoint(List<CtripMapLatLng> polyPoints, CtripMapLatLng poi) {
        // Baidu only; false on Google or with no backend, so a false result does not on its own
        // mean the point is outside.
        return mMapView != null && mMapView instanceof CBaiduMapView && ((CBaiduMapView) mMapView).isPolygonContainsPoint(polyPoints, poi);
    }

    /**
     * 判断某个点是否在多边形内，通过异步回调
     *
     * @param polyPoints  多边形的顶点
     * @param poi 待判断的点
     * @param listener
     */
    @Override
    public void isPolygonContainsPointV2(List<android.graphics.Point> polyPoints, CtripMapLatLng poi, OnPolygonContainsPointResult listener) {
        if (mMapView != null) {
            mMapView.isPolygonContainsPointV2(polyPoints, poi, listener);
        }
    }

    /**
     * 判断某个点是否在多边形内，同步返回结果
     */
    public boolean isPolygonContainsPointV2(List<android.graphics.Point> polyPoints, CtripMapLatLng poi) {
        // Same rule as the synchronous check above, for polygon vertices given as screen points.
        return mMapView != null && mMapView instanceof CBaiduMapView && ((CBaiduMapView) mMapView).isPolygonContainsPointV2(polyPoints, poi);
    }

    @Override
    public CtripMapLatLng getCenterFromRegion(List<android.graphics.Point> polyPoints) {
        if (mMapView != null) {
            return mMapView.getCenterFromRegion(polyPoints);
        }
        return null;
    }

    /**
     * 定位到室内地图分区
     *
     * @param coordinate          坐标
     * @param hasAnimation        是否需要动画
     * @param listener            定位到室内地图分区Listener
     */
    public void targetToIndoorMapRegion(CtripMapLatLng coordinate, boolean hasAnimation, OnIndoorMapInfoObtainedListener listener) {
        // Baidu only; on Google nothing is called, including the listener.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).targetToIndoorMapRegion(coordinate, hasAnimation, listener);
        }
    }

    /**
     * 切换室内地图楼层
     *
     * @param indoorMapRegionName
     * @param listener
     */
    public void switchIndoorMapFloor(String indoorMapRegionName, OnIndoorMapFloorSwitchListener listener) {
        // Baidu only; the listener is not called on Google.
        if (mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).switchIndoorMapFloor(indoorMapRegionName, listener);
        }
    }

    /**
     * 改变比例尺的位置
     * @param p
     */
    public void setupScaleControlPoint(android.graphics.Point p) {
        // Moves Baidu's scale control to the given screen point; nothing happens on Google.
        if (mMapView != null && mMapView instanceof CBaiduMapView) {
            ((CBaiduMapView) mMapView).setupScaleControl(p);
        }
    }
}
