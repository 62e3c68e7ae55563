package ctrip.android.map;

/**
 * A rectangle of the map given by its north-east and south-west corners.
 */
public class CtripMapLatLngBounds {
    public CtripMapLatLng northeast;
    public CtripMapLatLng southwest;

    public CtripMapLatLngBounds() {
    }

    public CtripMapLatLngBounds(CtripMapLatLng northeast, CtripMapLatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }
}
