/*
 * Converts latitude and longitude between the WGS84, GCJ02 and BD09 coordinate types.
 * convertByMapType infers the source type from the map provider and the point's area, then hands
 * off to convert. convert validates again and returns points that GeoUtil marks OVERSEA unchanged
 * as WGS84. Otherwise it dispatches to a pairwise transform, with GCJ02 as the hub between WGS84
 * and BD09.
 */
package ctrip.geo.convert;

public class GeoConvert {
    static double xPi                           = 52.35987755982988;
    static double pi                            = 3.141592653589793;
    static double semiMajorAxis                 = 6378245.0;
    static double eccentricitySq                = 0.006693421622965943;

    // 1.地图获取坐标经纬度，自动判断坐标类型。
    public static ConvertResult convertByMapType(double lat, double lng, MapType mapType, GeoType targetType) {
        // Checks run point first, then types, then area, so an invalid point reports
        // ERROR_INVALIDATE_GEOPOINT even when the types are null too.
        ConvertResult result = new ConvertResult();
        GeoPoint tempPoint = new GeoPoint(lat, lng, GeoType.UNKNOWN);
        if (GeoUtil.isValidGeoPoint(tempPoint) == false) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }

        if (mapType == null || targetType == null || targetType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }

        // A point GeoUtil marks OVERSEA comes back with its numbers unchanged and tagged WGS84; a
        // non-WGS84 target only swaps SUCCESS for the warning code.
        if (GeoUtil.getAreaType(lat, lng) == AreaType.OVERSEA) {
            result.geoPoint = new GeoPoint(lat, lng, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            if (targetType != GeoType.WGS84)
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            return result;
        }

        // 非海外：按地图类型推断源坐标类型
        GeoType sourceType = inferGeoType(tempPoint, mapType);

        return convert(lat, lng, sourceType, targetType);
    }

    // 2.直接转换经纬度坐标
    public static ConvertResult convert(double lat, double lng, GeoType sourceType, GeoType targetType) {
        ConvertResult result = new ConvertResult();

        // 1. 坐标不合法
        GeoPoint tempPoint = new GeoPoint(lat, lng, GeoType.UNKNOWN);
        if (GeoUtil.isValidGeoPoint(tempPoint) == false) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT;
            return result;
        }

        // 2.入参不合法
        if (sourceType == null || targetType == null || targetType == GeoType.UNKNOWN || sourceType == GeoType.UNKNOWN) {
            result.geoPoint = null;
            result.result = ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE;
            return result;
        }

        // 3.海外
        if (GeoUtil.getAreaType(lat, lng) == AreaType.OVERSEA) {
            // sourceType is ignored here, so even a BD09 input in an OVERSEA area is returned
            // untouched and labelled WGS84.
            result.geoPoint = new GeoPoint(lat, lng, GeoType.WGS84);
            result.result = ConvertResult.Result.SUCCESS;
            if (targetType != GeoType.WGS84)
                result.result = ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE;
            return result;
        }

        // 4.等类型直接返回
        if (sourceType == targetType) {
            result.geoPoint = new GeoPoint(lat, lng, targetType);
            result.result = ConvertResult.Result.SUCCESS;
            return result;
        }

        // Past the equal-type check, source and target differ, so each inner else takes any target
        // other than the one tested: GCJ02 to anything but BD09 goes to WGS84, and any source
        // other than GCJ02 or BD09 is handled as WGS84.
        result.result = ConvertResult.Result.SUCCESS;
        if (sourceType == GeoType.GCJ02) {
            if (targetType == GeoType.BD09) {
                result.geoPoint = gcj02ToBd09(lat, lng);
            } else {
                result.geoPoint = gcj02ToWgs84(lat, lng);
            }
        } else if (sourceType == GeoType.BD09) {
            if (targetType == GeoType.GCJ02) {
                result.geoPoint = bd09ToGcj02(lat, lng);
            } else {
                result.geoPoint = bd09ToWgs84(lat, lng);
            }
        } else {
            if (targetType == GeoType.GCJ02) {
                result.geoPoint = wgs84ToGcj02(lat, lng);
            } else {
                result.geoPoint = wgs84ToBd09(lat, lng);
            }
        }

        return result;
    }

    /**
     * Works in polar form: z is the distance of (lng, lat) from the origin and theta its angle,
     * each nudged by a small term, then the result is shifted 0.0065 in longitude and 0.006 in
     * latitude.
     */
    private static GeoPoint gcj02ToBd09(double gcj_lat, double gcj_lon) {
        double x = gcj_lon;
        double y = gcj_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;

        return new GeoPoint(bd_lat, bd_lon, GeoType.BD09);
    }

    /**
     * Removes the fixed shift first, then subtracts nudges computed from the shifted point rather
     * than the original GCJ02 one, so a round trip through gcj02ToBd09 comes back close but not
     * bit-for-bit equal.
     */
    private static GeoPoint bd09ToGcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new GeoPoint(gg_lat, gg_lng, GeoType.GCJ02);
    }

    private static GeoPoint wgs84ToGcj02(double lat, double lng) {
        // transformLat and transformLon give the offset of the point measured from longitude 105
        // and latitude 35, in the length unit of semiMajorAxis.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLon(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic is 1 - e² sin²(lat), with e² = eccentricitySq; dLat is then divided by the radius
        // a(1 - e²)/magic^1.5 and dLng by a cos(lat)/sqrt(magic), where a = semiMajorAxis, and
        // 180/π turns radians into degrees.
        magic = 1 - eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;

        return new GeoPoint(mgLat, mgLng, GeoType.GCJ02);
    }

    /**
     * Evaluates the forward WGS84-to-GCJ02 shift at the GCJ02 input and subtracts it: for input
     * lat 30 and a forward lat of 30.002, the output is 2 × 30 - 30.002 = 29.998. The shift is
     * taken at the GCJ02 position, not the unknown WGS84 one, so this is a one-step estimate.
     */
    private static GeoPoint gcj02ToWgs84(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLon(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySq * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySq)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;

        return new GeoPoint(lat * 2 - mgLat, lng * 2 - mgLng, GeoType.WGS84);
    }

    private static GeoPoint wgs84ToBd09(double lat, double lng) {
        GeoPoint g = wgs84ToGcj02(lat, lng);
        GeoPoint b = gcj02ToBd09(g.latitude, g.longitude);

        return b;
    }

    /**
     * Chains the two inverse steps through GCJ02, so their approximation errors add.
     */
    private static GeoPoint bd09ToWgs84(double lat, double lng) {
        GeoPoint g = bd09ToGcj02(lat, lng);
        GeoPoint w = gcj02ToWgs84(g.latitude, g.longitude);

        return w;
    }

    /**
     * A polynomial in x (longitude minus 105) and y (latitude minus 35) plus sine terms;
     * wgs84ToGcj02 takes the sum as the north-south offset before scaling it to degrees.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;

        return ret;
    }

    /**
     * Same shape for the east-west offset, with a base of 300 and every sine term in x.
     */
    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;

        return ret;
    }

    /**
     * Baidu gives BD09 everywhere; Amap gives WGS84 in TAIWAN and GCJ02 elsewhere; any other map
     * type gives GCJ02 only in MAINLAND and WGS84 otherwise; an OVERSEA area always gives WGS84.
     */
    private static GeoType inferGeoType(GeoPoint point, MapType mapType) {
        AreaType area = GeoUtil.getAreaType(point.latitude, point.longitude);
        if (area != AreaType.OVERSEA) {
            if (mapType == MapType.Baidu) {
                return GeoType.BD09;
            } else if (mapType == MapType.Amap) {
                if (area == AreaType.TAIWAN) {
                    return GeoType.WGS84;
                } else {
                    return GeoType.GCJ02;
                }
            } else {
                if (area == AreaType.MAINLAND) {
                    return GeoType.GCJ02;
                } else {
                    return GeoType.WGS84;
                }
            }

        } else {
            return GeoType.WGS84;
        }
    }
}
