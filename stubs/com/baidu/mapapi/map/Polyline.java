// Stand-in for the Baidu map SDK's line overlay (com.baidu.mapapi.map.Polyline): its points, width, colour, dash
// and focus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points = new ArrayList<>();
    int width = 5;
    int color = 0xFF000000;
    boolean dottedLine;
    boolean focus;

    public List<LatLng> getPoints() { return points; }
    /**
     * The SDK throws IllegalArgumentException for null or fewer than 2 points; this stub checks
     * neither.
     */
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public boolean isDottedLine() { return dottedLine; }
    public void setDottedLine(boolean dottedLine) { this.dottedLine = dottedLine; }
    public boolean isFocus() { return focus; }
    public void setFocus(boolean focus) { this.focus = focus; }
}
