// Stand-in for the maker's region checks (ctrip.android.location.CTLocationUtil), by coarse bounding boxes:
// mainland China lon 73.5..135.1 / lat 18.1..53.6; Taiwan lon 119.3..122.1 / lat 21.8..25.4.
package ctrip.android.location;

public class CTLocationUtil {
    private static boolean in(CTCoordinate2D c, double lonMin, double lonMax, double latMin, double latMax) {
        return c != null && c.longitude >= lonMin && c.longitude <= lonMax && c.latitude >= latMin && c.latitude <= latMax;
    }

    public static boolean isTaiwanLocation(CTCoordinate2D c) {
        return in(c, 119.3, 122.1, 21.8, 25.4);
    }

    /** True outside the China bounding box. */
    public static boolean isOverseaLocation(CTCoordinate2D c) {
        return c != null && !in(c, 73.5, 135.1, 18.1, 53.6);
    }
}
