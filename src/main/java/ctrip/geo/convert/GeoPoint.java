/*
 * Holds one coordinate with the system it is expressed in; all three fields are public and can
 * change after construction.
 */
package ctrip.geo.convert;

public class GeoPoint {
    public double latitude;
    public double longitude;
    public GeoType geoType;

    public GeoPoint(double latitude, double longitude, GeoType geoType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.geoType = geoType;
    }

    @Override
    public String toString() {
        return "GeoPoint{latitude=" + latitude + ", longitude=" + longitude + ", geoType=" + geoType + "}";
    }
}
