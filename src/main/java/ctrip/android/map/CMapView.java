package ctrip.android.map;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.map.model.MapParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of the map screen with its controls: a close button, the action items of the page and a
 * navigation button. It keeps the centre and zoom it was started with, the markers added to it
 * (with their bubbles), and tells its listeners when the map has loaded, moved or zoomed. The map
 * picture itself comes from the map SDK, a host that is not part of this build.
 */
public class CMapView extends FrameLayout {

    public interface OnMapLoadedCallBack {
        void onMapLoaded(boolean isSuccess);
    }

    public interface OnMapCenterChange {
        void onMapCenterChange(CtripMapLatLng latlng);
    }

    public interface OnMapZoomChange {
        void onMapZoomChange(double newZoom);
    }

    public interface OnCloseMapClickListener {
        void onCloseMap();
    }

    public interface OnNavigationClickListener {
        void onNavigate();
    }

    private final List<CMapMarker> markers = new ArrayList<>();
    private final TextView closeButton;
    private final TextView navigationButton;
    private final LinearLayout actionBar;
    private CMapProps props;
    private CtripMapLatLng center;
    private double zoomLevel;
    private OnMapCenterChange centerChangeListener;
    private OnMapZoomChange zoomChangeListener;
    private OnCloseMapClickListener closeMapClickListener;
    private OnNavigationClickListener navigationClickListener;
    private List<MapParams.ActionItem> actionItems = Collections.emptyList();

    public CMapView(Context context) {
        super(context);
        closeButton = new TextView(context);
        closeButton.setText("×");
        closeButton.setTextSize(24);
        closeButton.setPadding(24, 24, 24, 24);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeMapClickListener != null) {
                    closeMapClickListener.onCloseMap();
                }
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        actionBar = new LinearLayout(context);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        addView(actionBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        navigationButton = new TextView(context);
        navigationButton.setText("导航");
        navigationButton.setPadding(24, 24, 24, 24);
        navigationButton.setVisibility(GONE);
        navigationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationClickListener != null) {
                    navigationClickListener.onNavigate();
                }
            }
        });
        addView(navigationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Starts the map at the props' centre and zoom (kept between the min and max zoom); the
     * callback hears that the map has loaded once the view is attached.
     */
    public void initMap(CMapProps props, Bundle savedInstanceState, final OnMapLoadedCallBack callBack) {
        this.props = props != null ? props : new CMapProps();
        this.center = this.props.getMapLatLng();
        this.zoomLevel = clampZoom(this.props.getInitalZoomLevel());
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onMapLoaded(true);
                }
            }
        });
    }

    public CMapProps getMapProps() {
        return props;
    }

    public CtripMapLatLng getMapCenter() {
        return center;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Moves the map: the centre listener hears the new centre.
     */
    public void setMapCenter(CtripMapLatLng latLng) {
        this.center = latLng;
        if (centerChangeListener != null) {
            centerChangeListener.onMapCenterChange(latLng);
        }
    }

    /**
     * Zooms the map within the props' limits: the zoom listener hears the new level.
     */
    public void setZoomLevel(double zoom) {
        this.zoomLevel = clampZoom(zoom);
        if (zoomChangeListener != null) {
            zoomChangeListener.onMapZoomChange(zoomLevel);
        }
    }

    private double clampZoom(double zoom) {
        if (props == null) {
            return zoom;
        }
        return Math.max(props.getMinZoomLevel(), Math.min(props.getMaxZoomLevel(), zoom));
    }

    public CMapMarker addMarker(CtripMapMarkerModel model) {
        CMapMarker marker = new CMapMarker(model, null);
        markers.add(marker);
        return marker;
    }

    /**
     * Adds the marker of bubbleModel with a bubble marker of model attached to it.
     */
    public CMapMarker addMarkerWithBubble(CtripMapMarkerModel bubbleModel, CtripMapMarkerModel model) {
        CMapMarker marker = new CMapMarker(bubbleModel, null);
        marker.setBubble(new CMapMarker(model, null));
        markers.add(marker);
        return marker;
    }

    /**
     * Takes a changed marker (e.g. a new bubble) into the map; one not yet on it is added.
     */
    public void updateMarker(CMapMarker marker) {
        if (marker != null && !markers.contains(marker)) {
            markers.add(marker);
        }
    }

    public List<CMapMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void showActionItems(List<MapParams.ActionItem> items) {
        actionItems = items != null ? new ArrayList<>(items) : Collections.<MapParams.ActionItem>emptyList();
        actionBar.removeAllViews();
        for (MapParams.ActionItem item : actionItems) {
            TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setPadding(16, 24, 16, 24);
            actionBar.addView(view);
        }
    }

    public List<MapParams.ActionItem> getActionItems() {
        return actionItems;
    }

    public void showNavigation() {
        navigationButton.setVisibility(VISIBLE);
    }

    public void setOnMapCenterChange(OnMapCenterChange listener) {
        this.centerChangeListener = listener;
    }

    public void setOnMapZoomChange(OnMapZoomChange listener) {
        this.zoomChangeListener = listener;
    }

    public void setCloseMapClickListener(OnCloseMapClickListener listener) {
        this.closeMapClickListener = listener;
    }

    public void setNavigationClickListener(OnNavigationClickListener listener) {
        this.navigationClickListener = listener;
    }
}
