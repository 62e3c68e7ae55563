package com.ctrip.minotro.common.model;

import java.io.Serializable;

/** A point on the map in degrees. */
public class LatLng implements Serializable {
    private static final long serialVersionUID = -4716251402931722573L;

    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
