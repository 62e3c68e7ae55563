/*
 * Immutable coordinate pair that can travel in a Parcel or through Java serialization. Equality
 * compares both doubles with Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
 * agrees with hashCode's use of doubleToLongBits.
 */
package com.ctrip.minotro.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 经纬度（度）
 */
public class LatLng implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Android finds this field by the name CREATOR when rebuilding an instance from a Parcel.
     */
    public static final LatLngCreator CREATOR = new LatLngCreator();

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 先写纬度再写经度，与 LatLngCreator 的读取顺序一致
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        // Each double's 64 bits are folded to 32 by XOR of the two halves, then latitude's fold
        // times 31 is added to longitude's.
        return 31 * (int) (a ^ (a >>> 32)) + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
