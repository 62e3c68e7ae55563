/*
 * Draws a walking route passed to setData as one polyline per step, and draws a raw point list
 * passed to setPoints as one more polyline. Each step's polyline begins at the previous drawn
 * step's last way point, so the pieces join without gaps. getOverlayStepsLatLng instead returns
 * step entrance locations plus the final exit. Polyline clicks are forwarded to the inherited
 * listener without changing focus.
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
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class CtripBaiduWalkingRouteOverlay extends CtripBaiduOverlayManager {
    private WalkingRouteLine mRouteLine = null;
    /**
     * A separate point list that is drawn as a plain polyline next to any route steps.
     */
    private List<LatLng> mPoints = null;

    private int mRouteLineColor = 0;
    private int mRouteLineWidth = 0;

    public CtripBaiduWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        this.mRouteLine = line;
    }

    public void setPoints(List<LatLng> points) {
        this.mPoints = points;
    }

    public void setRouteLineColor(int routeLineColor) {
        this.mRouteLineColor = routeLineColor;
    }

    public void setRouteLineWidth(int routeLineWidth) {
        this.mRouteLineWidth = routeLineWidth;
    }

    public int getRouteLineColor() {
        // Zero means unset here too, so a color of 0 is replaced by the default, and a width of 0
        // becomes 12.
        return mRouteLineColor == 0 ? 0xFF69D200 : mRouteLineColor;
    }

    public int getRouteLineWidth() {
        return mRouteLineWidth == 0 ? 12 : mRouteLineWidth;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // Unlike the driving overlay, this never returns null; with neither a route nor points set
        // the list is empty.
        List<OverlayOptions> lineOverlayOptions = new ArrayList<OverlayOptions>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null
            && mRouteLine.getAllStep().size() > 0) {
            // 每段折线以前一段的终点为起点，保证连续
            LatLng exitLatLng = null;
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                List<LatLng> waypoints = null;
                try {
                    waypoints = step.getWayPoints();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                // Skipped steps leave exitLatLng unchanged, so the next drawn step still links to
                // the last drawn point.
                if (waypoints != null && !waypoints.isEmpty()) {
                    List<LatLng> wpoints = new ArrayList<>();
                    // For steps [a,b] and [c,d] this yields the polylines [a,b] and [b,c,d].
                    if (exitLatLng != null) {
                        wpoints.add(exitLatLng);
                    }
                    wpoints.addAll(waypoints);

                    PolylineOptions polylineOpions = new PolylineOptions()
                        .points(wpoints).width(getRouteLineWidth()).color(getRouteLineColor())
                        .dottedLine(isDash || isShowDirection())
                        .zIndex(0);
                    // With direction shown, the width is forced to 20 and one custom texture
                    // replaces the plain line.
                    if (isShowDirection()) {
                        polylineOpions.width(20).customTexture(getCustomTexture());
                    }
                    lineOverlayOptions.add(polylineOpions);
                    exitLatLng = waypoints.get(waypoints.size() - 1);
                }
            }
        }

        // Dotted only by isDash; direction textures never apply to these points.
        if (mPoints != null && !mPoints.isEmpty()) {
            PolylineOptions polylineOpions = new PolylineOptions()
                .points(mPoints).width(getRouteLineWidth()).color(getRouteLineColor())
                .dottedLine(isDash)
                .zIndex(0);
            lineOverlayOptions.add(polylineOpions);
        }

        return lineOverlayOptions;
    }


    @Override
    public List<LatLng> getOverlayStepsLatLng() {
        List<LatLng> routePoints = new ArrayList<>();
        if (mRouteLine != null && mRouteLine.getAllStep() != null
            && mRouteLine.getAllStep().size() > 0) {
            for (WalkingRouteLine.WalkingStep step : mRouteLine.getAllStep()) {
                // Entrance locations come from every step, whatever their way points; exits are
                // used only for the last step.
                if (step.getEntrance() != null) {
                    routePoints.add(step.getEntrance().getLocation());
                }
                // indexOf returns the first equal step, so this checks that step's first position
                // against the last index.
                if (mRouteLine.getAllStep().indexOf(step) == mRouteLine.getAllStep()
                    .size() - 1) {
                    // The final exit is added only when that step also has an entrance.
                    if (step.getExit() != null && step.getEntrance() != null) {
                        routePoints.add(step.getExit().getLocation());
                    }
                }
            }
        }
        return routePoints;
    }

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
            Log.i("baidumapsdk", "WalkingRouteOverlay onRouteNodeClick");
        }
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        for (Overlay mMarker : this.mOverlayList) {
            if (mMarker instanceof Marker && mMarker.equals(marker)) {
                if (marker.getExtraInfo() != null) {
                    this.onRouteNodeClick(marker.getExtraInfo().getInt("index"));
                }
            }
        }
        // Reports the click as handled for any marker.
        return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        if (mPolineClick != null) {
            mPolineClick.onPolylineClick(polyline);
        }
        // Returns false, whereas the driving overlay returns true, and sets no focus.
        return false;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

}
