/*
 * Rebuilds a LatLng from a Parcel, and builds typed arrays of the requested size for the
 * Parcelable machinery.
 */
package com.ctrip.minotro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngCreator implements Parcelable.Creator<LatLng> {
    @Override
    public LatLng createFromParcel(final Parcel source) {
        // Parcel reads are positional, so the writer must write latitude before longitude, both as
        // doubles, or the values come back swapped.
        final double latitude = source.readDouble();
        final double longitude = source.readDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public LatLng[] newArray(final int size) {
        return new LatLng[size];
    }
}
