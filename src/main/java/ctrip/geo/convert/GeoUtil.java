package ctrip.geo.convert;

/**
 * Point checks for GeoConvert: whether a point is a valid coordinate, and whether it lies in
 * mainland China, Taiwan or elsewhere (where no shift applies).
 */
public class GeoUtil {

    // Mainland China's outline as a coarse polygon (longitude, latitude pairs), used with a
    // ray-casting point-in-polygon test. Hong Kong falls outside it.
    private static final double[][] MAINLAND = {
            {73.50, 39.50}, {75.00, 40.60}, {80.20, 42.20}, {80.30, 45.00}, {82.50, 45.60},
            {83.00, 47.20}, {85.80, 48.50}, {87.30, 49.20}, {90.00, 47.80}, {91.00, 45.50},
            {95.50, 44.30}, {96.50, 42.80}, {100.80, 42.70}, {105.00, 41.60}, {110.00, 42.70},
            {111.90, 43.70}, {111.30, 44.90}, {116.00, 46.30}, {115.50, 47.90}, {117.80, 49.50},
            {119.20, 50.30}, {120.80, 52.60}, {123.30, 53.60}, {126.10, 52.80}, {127.50, 49.80},
            {130.60, 48.90}, {131.30, 47.70}, {134.70, 48.30}, {134.00, 45.00}, {131.20, 44.90},
            {131.00, 42.90}, {129.60, 42.40}, {128.10, 41.40}, {124.30, 39.90}, {121.50, 38.70},
            {119.00, 37.50}, {120.70, 36.20}, {119.20, 34.50}, {121.90, 31.80}, {122.50, 30.00},
            {120.50, 26.50}, {119.00, 25.00}, {116.50, 22.90}, {114.50, 22.55}, {113.90, 22.50},
            {113.50, 22.10}, {111.00, 21.40}, {110.20, 20.20}, {111.20, 19.60}, {110.50, 18.20},
            {109.50, 18.10}, {108.60, 18.50}, {108.60, 19.40}, {109.70, 20.40}, {109.70, 21.35},
            {108.50, 21.40}, {107.90, 21.50}, {106.70, 22.00}, {105.30, 23.30}, {103.00, 22.60}, {101.70, 21.20},
            {100.10, 21.60}, {99.20, 22.10}, {98.70, 24.10}, {97.50, 23.90}, {98.50, 27.20},
            {97.50, 28.20}, {96.00, 29.20}, {92.00, 27.80}, {89.00, 28.00}, {86.00, 27.90},
            {82.00, 30.10}, {79.00, 30.90}, {78.70, 32.50}, {79.50, 33.20}, {78.20, 35.40},
            {76.00, 35.80}, {74.80, 37.20}, {73.50, 39.50}
    };

    // Macau lies against Zhuhai, inside the coarse outline, so it is cut out by its own box.
    private static final double MACAU_MIN_LAT = 22.10;
    private static final double MACAU_MAX_LAT = 22.22;
    private static final double MACAU_MIN_LNG = 113.52;
    private static final double MACAU_MAX_LNG = 113.60;

    // Taiwan with its outlying islands as a bounding box.
    private static final double TAIWAN_MIN_LAT = 21.85;
    private static final double TAIWAN_MAX_LAT = 25.35;
    private static final double TAIWAN_MIN_LNG = 119.30;
    private static final double TAIWAN_MAX_LNG = 122.10;

    /**
     * A point is valid when it is not null, its values are numbers, latitude lies in [-90, 90],
     * longitude in [-180, 180], and it is not the (0, 0) placeholder.
     */
    public static boolean isValidGeoPoint(GeoPoint point) {
        if (point == null) {
            return false;
        }
        double lat = point.latitude;
        double lng = point.longitude;
        if (Double.isNaN(lat) || Double.isNaN(lng) || Double.isInfinite(lat) || Double.isInfinite(lng)) {
            return false;
        }
        if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
            return false;
        }
        return !(lat == 0 && lng == 0);
    }

    public static AreaType getAreaType(double lat, double lng) {
        if (lat >= TAIWAN_MIN_LAT && lat <= TAIWAN_MAX_LAT && lng >= TAIWAN_MIN_LNG && lng <= TAIWAN_MAX_LNG) {
            return AreaType.TAIWAN;
        }
        if (lat >= MACAU_MIN_LAT && lat <= MACAU_MAX_LAT && lng >= MACAU_MIN_LNG && lng <= MACAU_MAX_LNG) {
            return AreaType.OVERSEA;
        }
        if (isInPolygon(MAINLAND, lng, lat)) {
            return AreaType.MAINLAND;
        }
        return AreaType.OVERSEA;
    }

    private static boolean isInPolygon(double[][] polygon, double x, double y) {
        boolean inside = false;
        for (int i = 0, j = polygon.length - 1; i < polygon.length; j = i++) {
            double xi = polygon[i][0], yi = polygon[i][1];
            double xj = polygon[j][0], yj = polygon[j][1];
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
                inside = !inside;
            }
        }
        return inside;
    }
}
