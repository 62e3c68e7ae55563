package ctrip.business.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays: a subclass describes its lines (getOverlayOptions) and route points
 * (getOverlayStepsLatLng); this class puts them on the Baidu map, keeps the overlays it added in
 * mOverlayList, takes them off again, and receives the map's marker and line clicks. A route may
 * be drawn dashed, or with direction arrows from a custom texture (or one texture per traffic
 * state).
 */
public abstract class CtripBaiduOverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    protected BaiduMap mBaiduMap;
    protected final List<Overlay> mOverlayList = new ArrayList<>();
    protected boolean isDash;
    protected BaiduMap.OnPolylineClickListener mPolineClick;
    /**
     * Whether the route is drawn with one texture per traffic state (set with the texture list).
     */
    protected boolean supportTraffic;

    private boolean showDirection;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;

    public CtripBaiduOverlayManager(BaiduMap baiduMap) {
        this.mBaiduMap = baiduMap;
        if (baiduMap != null) {
            baiduMap.setOnMarkerClickListener(this);
            baiduMap.setOnPolylineClickListener(this);
        }
    }

    public abstract List<OverlayOptions> getOverlayOptions();

    public abstract List<LatLng> getOverlayStepsLatLng();

    @Override
    public abstract boolean onMarkerClick(Marker marker);

    @Override
    public abstract boolean onPolylineClick(Polyline polyline);

    public void setDash(boolean dash) {
        this.isDash = dash;
    }

    public void setOnPolylineClickListener(BaiduMap.OnPolylineClickListener listener) {
        this.mPolineClick = listener;
    }

    /**
     * Draws the route with direction arrows from the texture.
     */
    public void setShowDirection(boolean showDirection, BitmapDescriptor texture) {
        this.showDirection = showDirection;
        this.customTexture = texture;
    }

    /**
     * Textures by traffic state, used with the steps' traffic lists.
     */
    public void setCustomTextureList(List<BitmapDescriptor> textures) {
        this.customTextureList = textures;
        this.supportTraffic = textures != null && !textures.isEmpty();
    }

    public boolean isShowDirection() {
        return showDirection && (customTexture != null || (customTextureList != null && !customTextureList.isEmpty()));
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public List<BitmapDescriptor> getCustomTextureList() {
        return customTextureList;
    }

    /**
     * Replaces what this overlay drew before with its current lines.
     */
    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options == null) {
            return;
        }
        for (OverlayOptions option : options) {
            Overlay overlay = mBaiduMap.addOverlay(option);
            if (overlay != null) {
                mOverlayList.add(overlay);
            }
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }
}
