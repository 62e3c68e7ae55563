// Stand-in for the Baidu map SDK's line description (com.baidu.mapapi.map.PolylineOptions): the points, width,
// colour, dash, focus and textures of a line to draw.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color = 0xFF000000;
    private boolean dottedLine;
    private boolean focus;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> customTextureList;
    private List<Integer> textureIndex;

    public PolylineOptions points(List<LatLng> points) {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("a polyline needs at least 2 points");
        }
        this.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions width(int width) { if (width > 0) this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions dottedLine(boolean dottedLine) { this.dottedLine = dottedLine; return this; }
    public PolylineOptions focus(boolean focus) { this.focus = focus; return this; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions customTexture(BitmapDescriptor texture) { this.customTexture = texture; return this; }
    public PolylineOptions customTextureList(List<BitmapDescriptor> textures) { this.customTextureList = textures; return this; }
    public PolylineOptions textureIndex(List<Integer> index) { this.textureIndex = index; return this; }

    public List<LatLng> getPoints() { return points; }
    public int getWidth() { return width; }
    public int getColor() { return color; }
    public boolean isDottedLine() { return dottedLine; }
    public BitmapDescriptor getCustomTexture() { return customTexture; }
    public List<BitmapDescriptor> getCustomTextureList() { return customTextureList; }
    public List<Integer> getTextureIndex() { return textureIndex; }

    /**
     * Only the points, width, colour, dash, focus and common fields reach the Polyline built here.
     * The textures set through customTexture, customTextureList and textureIndex stay on these
     * options, whereas the SDK draws the line with its textures.
     */
    @Override
    Overlay createOverlay() {
        Polyline line = new Polyline();
        line.points = new ArrayList<>(points);
        line.width = width;
        line.color = color;
        line.dottedLine = dottedLine;
        line.focus = focus;
        return applyCommon(line);
    }
}
