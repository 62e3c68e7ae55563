/*
 * Stores latitude and longitude together with the coordinate system they are given in.
 * convertBD02LatLng converts them through GeoConvert for the Baidu map when that system is not
 * already BD09. Equality and hashCode include the system, so the same numbers tagged GCJ02 and
 * WGS84 are not equal.
 */
package ctrip.android.map;

import com.baidu.mapapi.model.LatLng;

import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

import java.io.Serializable;

/**
 * A map coordinate with the system it is given in (WGS84, GCJ02 or BD09).
 */
public class CtripMapLatLng implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to UNKNOWN, which convertBD02LatLng passes through unconverted; setCoordinateType
     * can also set null, which is handled the same way.
     */
    private GeoType coordinateType = GeoType.UNKNOWN;
    private double latitude;
    private double longitude;

    public CtripMapLatLng() {
    }

    public CtripMapLatLng(GeoType coordinateType, double latitude, double longitude) {
        this.coordinateType = coordinateType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoType getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(GeoType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Changes both numbers but keeps the coordinate type, so the new values must be in the same
     * system.
     */
    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * This point in BD09, as the Baidu map takes it. A point given in another system is converted
     * with GeoConvert; one of unknown type, or one GeoConvert cannot convert, keeps its values.
     */
    public LatLng convertBD02LatLng() {
        // BD09, null and UNKNOWN skip conversion and return the stored values as they are.
        if (coordinateType == GeoType.BD09 || coordinateType == null || coordinateType == GeoType.UNKNOWN) {
            return new LatLng(latitude, longitude);
        }
        ConvertResult result = GeoConvert.convert(latitude, longitude, coordinateType, GeoType.BD09);
        // When GeoConvert returns no result or no point, the stored values are used unconverted
        // instead of failing.
        if (result == null || result.geoPoint == null) {
            return new LatLng(latitude, longitude);
        }
        return new LatLng(result.geoPoint.latitude, result.geoPoint.longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CtripMapLatLng)) return false;
        CtripMapLatLng other = (CtripMapLatLng) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hashCode below.
        return coordinateType == other.coordinateType
                && Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Folds each double's 64 bits into 32 with a shift and XOR, as Double.hashCode does; a
        // null type counts as 0.
        long a = Double.doubleToLongBits(latitude);
        long b = Double.doubleToLongBits(longitude);
        int result = coordinateType != null ? coordinateType.hashCode() : 0;
        result = 31 * result + (int) (a ^ (a >>> 32));
        return 31 * result + (int) (b ^ (b >>> 32));
    }

    @Override
    public String toString() {
        return "CtripMapLatLng{" + coordinateType + ", " + latitude + ", " + longitude + "}";
    }
}
