/*
 * Holds a latitude and longitude pair with an accuracy and a provider name, cloneable through its
 * base class.
 */
package com.ctrip.minotro.common.model.location;

import com.ctrip.minotro.common.model.ObjectCloneable;

public class Coordinate2D extends ObjectCloneable {
    /**
     * Sentinels for an unset position; -180 lies outside the valid latitude range of -90 to 90.
     */
    public static final double kInvalidLatitude = -180;
    public static final double kInvalidLongitude = -180;

    public double latitude;
    public double longitude;
    public double accuracy;
    /**
     * Starts empty rather than null, so reads need no null check unless it is reassigned.
     */
    public String provider = "";

    public Coordinate2D(double lat, double lng) {
        // Accuracy defaults to 1 when not given.
        this(lat, lng, 1);
    }

    public Coordinate2D(double lat, double lng, double accuracy) {
        this.latitude = lat;
        this.longitude = lng;
        this.accuracy = accuracy;
    }
}
