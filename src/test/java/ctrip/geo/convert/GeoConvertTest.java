/*
 * Checks GeoConvert.convert under Robolectric using fixed points in Beijing and Paris. assertPoint
 * requires SUCCESS and matches the returned type and both coordinates within 1e-5 degrees. The map
 * point's own BD09 conversion must give the latitude of the direct GCJ02-to-BD09 call. The second
 * test covers a point outside China, a latitude out of range and an UNKNOWN source type.
 */
package ctrip.geo.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X5 rules: the shifts between WGS84, GCJ02 and BD09 in China; points abroad are never shifted. */
@RunWith(RobolectricTestRunner.class)
public class GeoConvertTest {

    private static void assertPoint(double lat, double lng, GeoType type, ConvertResult r) {
        assertEquals(ConvertResult.Result.SUCCESS, r.result);
        assertEquals(type, r.geoPoint.geoType);
        assertEquals(lat, r.geoPoint.latitude, 1e-5);
        assertEquals(lng, r.geoPoint.longitude, 1e-5);
    }

    @Test
    public void shiftsPointsInChinaBetweenTheThreeSystems() {
        // Beijing, the published reference values of these conversions
        assertPoint(39.91640428, 116.41024450, GeoType.GCJ02, GeoConvert.convert(39.915, 116.404, GeoType.WGS84, GeoType.GCJ02));
        // Both directions move this point by the same amounts, 0.00140428 in latitude and
        // 0.0062445 in longitude: added for WGS84 to GCJ02 and subtracted for GCJ02 to WGS84.
        assertPoint(39.91359572, 116.39775550, GeoType.WGS84, GeoConvert.convert(39.915, 116.404, GeoType.GCJ02, GeoType.WGS84));
        assertPoint(39.92133699, 116.41036949, GeoType.BD09, GeoConvert.convert(39.915, 116.404, GeoType.GCJ02, GeoType.BD09));
        assertPoint(39.90865674, 116.39762729, GeoType.GCJ02, GeoConvert.convert(39.915, 116.404, GeoType.BD09, GeoType.GCJ02));
        // a map view takes BD09: the app's map point converts itself through these rules
        ctrip.android.map.CtripMapLatLng onMap = new ctrip.android.map.CtripMapLatLng(GeoType.GCJ02, 39.915, 116.404);
        assertEquals(39.92133699, onMap.convertBD02LatLng().latitude, 1e-5);
    }

    @Test
    public void keepsPointsAbroadAndRefusesBadInput() {
        // Paris lies outside China, so the result is a warning and the point keeps its WGS84 type
        // and its exact latitude (delta 0) instead of becoming BD09.
        ConvertResult paris = GeoConvert.convert(48.8584, 2.2945, GeoType.WGS84, GeoType.BD09);
        assertEquals(ConvertResult.Result.WARNING_INCORRECT_TARGET_GEOTYPE, paris.result);
        assertEquals(GeoType.WGS84, paris.geoPoint.geoType);
        assertEquals(48.8584, paris.geoPoint.latitude, 0);
        // A latitude of 95 is beyond the ±90 range, so the result is an error.
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_GEOPOINT, GeoConvert.convert(95, 116.4, GeoType.WGS84, GeoType.GCJ02).result);
        ConvertResult noType = GeoConvert.convert(39.9, 116.4, GeoType.UNKNOWN, GeoType.GCJ02);
        assertEquals(ConvertResult.Result.ERROR_INVALIDATE_INPUT_TYPE, noType.result);
        assertNull(noType.geoPoint);
    }
}
