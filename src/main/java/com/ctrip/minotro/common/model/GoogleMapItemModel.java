/*
 * Wraps one map position, which getPoint returns exactly as stored, null included.
 */
package com.ctrip.minotro.common.model;

public class GoogleMapItemModel extends ObjectCloneable {

    public LatLng latLng;

    public LatLng getPoint() {
        return latLng;
    }
}
