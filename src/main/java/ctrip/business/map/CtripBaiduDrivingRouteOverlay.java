/*
 * Builds one map polyline for a driving route passed to setData, and handles marker and polyline
 * clicks against the overlays held in the inherited mOverlayList. getOverlayOptions joins the way
 * points of every step into a single point list, keeping each step's shared end point only once.
 * While doing so it collects each step's traffic values as texture indices. getOverlayStepsLatLng
 * joins the points the same way but builds no drawing options. Color and width fall back to
 * defaults while they are left at zero.
 */
package ctrip.business.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduDrivingRouteOverlay extends CtripBaiduOverlayManager {
    /**
     * Set only through setData; getOverlayOptions returns null while it is null.
     */
    private DrivingRouteLine mRouteLine = null;
    /**
     * Zero means unset, for both this field and the width below; the getters substitute defaults.
     */
    private int mRouteLineColor = 0;
    private int mRouteLineWidth = 0;
    /**
     * Holds the last value given to setFocus.
     */
    boolean focus = false;

    public CtripBaiduDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setRouteLineColor(int routeLineColor) {
        this.mRouteLineColor = routeLineColor;
    }

    public void setRouteLineWidth(int routeLineWidth) {
        this.mRouteLineWidth = routeLineWidth;
    }

    public int getRouteLineColor() {
        // Because zero is read as unset, a color value of 0 can never take effect through the
        // setter; it is replaced by the default.
        return mRouteLineColor == 0 ? 0xFF00A8FF : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        // Same zero-as-unset rule: setRouteLineWidth(0) makes this return 12.
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // Null means no route was set, while an empty list means a route was set but produced
        // nothing drawable.
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> lineOverlayOptions = new ArrayList<OverlayOptions>();
        if (this.mRouteLine.getAllStep() != null && this.mRouteLine.getAllStep().size() > 0) {
            List<DrivingRouteLine.DrivingStep> steps = this.mRouteLine.getAllStep();
            int size = steps.size();
            List<LatLng> routePoints = new ArrayList<>();
            ArrayList<Integer> routeTextures = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                DrivingRouteLine.DrivingStep step = steps.get(i);
                // A null step, a step whose getWayPoints throws (the exception is only printed),
                // and a step with null or empty way points are all skipped.
                if (step != null) {
                    List<LatLng> waypoints = null;
                    try {
                        waypoints = step.getWayPoints();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    if (waypoints == null || waypoints.isEmpty()) {
                        continue;
                    }
                    // Each step's last point is dropped except in the final step, so for steps
                    // [p1,p2,p3] and [p3,p4] the list becomes [p1,p2,p3,p4] with no repeated
                    // boundary point.
                    if (i == size - 1) {
                        routePoints.addAll(waypoints);//最后一步时，加进去
                    } else {
                        routePoints.addAll(waypoints.subList(0, waypoints.size() - 1));//除了最后一步都不加最后一个点
                    }
                    int waypointsCount = waypoints.size();
                    // Traffic values are appended in step order, one texture index per value,
                    // independent of how many way points the step added.
                    if (step.getTrafficList() != null && step.getTrafficList().length > 0) {
                        for (int j = 0; j < step.getTrafficList().length; j++) {
                            routeTextures.add(step.getTrafficList()[j]);
                        }
                    }
                }
            }

            // A polyline needs at least two points; a route that yields fewer leaves the list
            // empty.
            if (routePoints.size() >= 2) {
                OverlayOptions overlayOptions = new PolylineOptions().points(routePoints)
                    .width(getLineWidth()).dottedLine(isShowDirection() || isDash).focus(true)
                    .color(getLineColor()).zIndex(0);
                // With direction shown, the width is forced to 20, overriding getLineWidth. With
                // supportTraffic the collected indices select entries from getCustomTextureList;
                // otherwise one texture is applied.
                if (isShowDirection()) {
                    if (supportTraffic) {
                        ((PolylineOptions) overlayOptions).textureIndex(routeTextures);
                        ((PolylineOptions) overlayOptions).width(20)
                            .customTextureList(getCustomTextureList());
                    } else {
                        ((PolylineOptions) overlayOptions).width(20).customTexture(getCustomTexture());
                    }
                }
                lineOverlayOptions.add(overlayOptions);
            }
        }
        return lineOverlayOptions;
    }


    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        List<LatLng> routePoints = new ArrayList<>();
        // Repeats the joining rules of getOverlayOptions, so changes to one loop should be made to
        // both to keep the returned points matching the drawn line.
        if (this.mRouteLine.getAllStep() != null && this.mRouteLine.getAllStep().size() > 0) {
            List<DrivingRouteLine.DrivingStep> steps = this.mRouteLine.getAllStep();
            int size = steps.size();
            for (int i = 0; i < size; i++) {
                DrivingRouteLine.DrivingStep step = steps.get(i);
                if (step != null) {
                    List<LatLng> waypoints = null;
                    try {
                        waypoints = step.getWayPoints();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    if (waypoints == null || waypoints.isEmpty()) {
                        continue;
                    }
                    if (i == size - 1) {
                        routePoints.addAll(waypoints);//最后一步时，加进去
                    } else {
                        routePoints.addAll(waypoints.subList(0, waypoints.size() - 1));//除了最后一步都不加最后一个点
                    }
                }
            }
        }
        return routePoints;
    }

    /**
     * Only stores the route; getOverlayOptions reads it on its next call.
     */
    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * getOverlayOptions takes its color and width from these two delegating methods rather than
     * from the route getters directly.
     */
    public int getLineColor() {
        return getRouteLineColor();
    }

    public int getLineWidth() {
        return getRouteLineWidth();
    }

    /**
     * Only logs when the step at index i is non-null, and returns false in every case.
     */
    public boolean onRouteNodeClick(int i) {
        if (this.mRouteLine.getAllStep() != null && this.mRouteLine.getAllStep().get(i) != null) {
            Log.i("baidumapsdk", "CtripBaiduDrivingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Looks up the step index under the "index" key of the extra info of the matching marker.
        for (Overlay mMarker : this.mOverlayList) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null) {
                    this.onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                }
            }
        }
        // Reports the click as handled for any marker, matched or not.
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        // True only when the clicked polyline is one of this overlay's own. setFocus then applies
        // it, so clicking a foreign polyline unfocuses this route. The listener is called either
        // way.
        boolean focus = false;
        for (Overlay mPolyline : this.mOverlayList) {
            if (mPolyline instanceof Polyline && mPolyline.equals(polyline)) {
                focus = true;
                break;
            }
        }
        setFocus(focus);
        if (mPolineClick != null) {
            mPolineClick.onPolylineClick(polyline);
        }

        return true;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;

        // The flag is set only on the first Polyline found in mOverlayList.
        for (Overlay mPolyline : this.mOverlayList) {
            if (mPolyline instanceof Polyline) {
                ((Polyline) mPolyline).setFocus(this.focus);
                break;
            }
        }
    }

    /**
     * No start or terminal icon is supplied; both getters return null.
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

}
