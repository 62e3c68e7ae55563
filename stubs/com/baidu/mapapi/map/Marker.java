// Stand-in for the Baidu map SDK's marker (com.baidu.mapapi.map.Marker): a point overlay with its position,
// icon, anchor and title.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    String title;
    boolean draggable;

    public LatLng getPosition() { return position; }
    /**
     * The SDK throws IllegalArgumentException on a null position; this stub stores null.
     */
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getAnchorX() { return anchorX; }
    public float getAnchorY() { return anchorY; }
    public void setAnchor(float anchorX, float anchorY) { this.anchorX = anchorX; this.anchorY = anchorY; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
}
