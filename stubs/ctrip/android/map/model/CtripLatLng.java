// Stand-in for the map module's lat/lng model (ctrip.android.map.model.CtripLatLng): a coordinate with its system
// (GPS = WGS84, COMMON = GCJ02, BAIDU = BD09).
package ctrip.android.map.model;

public class CtripLatLng {
    public enum CTLatLngType {
        GPS, COMMON, BAIDU
    }

    public double latitude;
    public double longitude;
    public CTLatLngType latLngType = CTLatLngType.GPS;

    public CtripLatLng() {
    }

    public CtripLatLng(double latitude, double longitude, CTLatLngType latLngType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.latLngType = latLngType;
    }
}
