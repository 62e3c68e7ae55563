// Stand-in for the maker's coordinate (ctrip.android.location.CTCoordinate2D): longitude first, then latitude.
package ctrip.android.location;

public class CTCoordinate2D {
    public double longitude;
    public double latitude;
    public double accuracy;

    public CTCoordinate2D(double longitude, double latitude) {
        this(longitude, latitude, 0);
    }

    public CTCoordinate2D(double longitude, double latitude, double accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
    }
}
