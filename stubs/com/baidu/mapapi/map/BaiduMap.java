// Stand-in for the Baidu map SDK's map controller (com.baidu.mapapi.map.BaiduMap): no renderer here; it keeps the
// overlays added to the map and the click listeners, and hands clicks on its overlays to them.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnPolylineClickListener> polylineClickListeners = new CopyOnWriteArrayList<>();

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        if (options != null) {
            for (OverlayOptions option : options) {
                added.add(addOverlay(option));
            }
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null) markerClickListeners.add(listener);
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        if (listener != null) polylineClickListeners.add(listener);
    }

    /** Delivers a tap on a marker of this map, as the renderer would. */
    public boolean performMarkerClick(Marker marker) {
        for (OnMarkerClickListener listener : markerClickListeners) {
            if (listener.onMarkerClick(marker)) return true;
        }
        return false;
    }

    /** Delivers a tap on a line of this map, as the renderer would. */
    public boolean performPolylineClick(Polyline polyline) {
        for (OnPolylineClickListener listener : polylineClickListeners) {
            if (listener.onPolylineClick(polyline)) return true;
        }
        return false;
    }
}
