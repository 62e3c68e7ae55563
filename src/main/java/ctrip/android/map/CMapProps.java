/*
 * Plain settings that CMapView.initMap reads once when a map is set up. It takes the centre as
 * given and clamps the initial zoom between minZoomLevel and maxZoomLevel.
 */
package ctrip.android.map;

import java.util.ArrayList;

/**
 * How a map starts: its business type, centre, zoom (initial, min, max), language region and the
 * Google keys for the Google map.
 */
public class CMapProps {
    private String bizType;
    /**
     * Null until set; initMap then starts the map with no centre.
     */
    private CtripMapLatLng mapLatLng;
    /**
     * The defaults are an initial zoom of 15 within a range of 3 to 21. Min and max have getters
     * but no setters, so every map keeps these limits.
     */
    private double initalZoomLevel = 15;
    private double maxZoomLevel = 21;
    private double minZoomLevel = 3;
    private String languageReg;
    private ArrayList<String> googleKeys;

    public CMapProps() {
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public CtripMapLatLng getMapLatLng() {
        return mapLatLng;
    }

    public void setMapLatLng(CtripMapLatLng mapLatLng) {
        this.mapLatLng = mapLatLng;
    }

    public double getInitalZoomLevel() {
        return initalZoomLevel;
    }

    public void setInitalZoomLevel(double initalZoomLevel) {
        this.initalZoomLevel = initalZoomLevel;
    }

    public double getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public double getMinZoomLevel() {
        return minZoomLevel;
    }

    public String getLanguageReg() {
        return languageReg;
    }

    public void setLanguageReg(String languageReg) {
        this.languageReg = languageReg;
    }

    public ArrayList<String> getGoogleKeys() {
        return googleKeys;
    }

    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.googleKeys = googleKeys;
    }
}
