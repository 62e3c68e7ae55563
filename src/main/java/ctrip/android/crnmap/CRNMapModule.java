/*
 * React Native module, registered as "CRNMapModule", that converts one coordinate between WGS84,
 * GCJ02 and BD09. convertCoordinate checks that all four arguments are present, maps the from and
 * to names to GeoType through geoTypeOf, calls GeoConvert, and reports through a single result
 * map. The map holds either the converted latitude, longitude and type, or an error string. The
 * callback is null-checked and invoked at most once per call, which React Native callbacks
 * require.
 */
package ctrip.android.crnmap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.geo.convert.ConvertResult;
import ctrip.geo.convert.GeoConvert;
import ctrip.geo.convert.GeoType;

/**
 * The map functions CRN pages call natively ("CRNMapModule"): coordinate conversion between
 * WGS84, GCJ02 and BD09.
 */
public class CRNMapModule extends ReactContextBaseJavaModule {

    public CRNMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CRNMapModule";
    }

    /**
     * params: latitude, longitude, from and to (each "wgs84", "gcj02" or "bd09"). The callback gets
     * a map with latitude and longitude, or with an error text.
     */
    @ReactMethod
    public void convertCoordinate(ReadableMap params, Callback callback) {
        // One map is built for both outcomes, so JS tells success from failure by the presence of
        // the error key.
        WritableNativeMap result = new WritableNativeMap();
        // Only checks that the keys exist; an unknown from or to name still passes and becomes
        // GeoType.UNKNOWN.
        if (params == null || !params.hasKey("latitude") || !params.hasKey("longitude")
                || !params.hasKey("from") || !params.hasKey("to")) {
            result.putString("error", "Missing argument!");
            if (callback != null) callback.invoke(result);
            return;
        }
        ConvertResult converted = GeoConvert.convert(params.getDouble("latitude"), params.getDouble("longitude"),
                geoTypeOf(params.getString("from")), geoTypeOf(params.getString("to")));
        // A null geoPoint is treated as failure, and the error map is sent instead of coordinates.
        if (converted.geoPoint == null) {
            result.putString("error", "convert failed");
        } else {
            result.putDouble("latitude", converted.geoPoint.latitude);
            result.putDouble("longitude", converted.geoPoint.longitude);
            // The type is the enum constant's name, such as GCJ02, in upper case, unlike the
            // lower-case names accepted on input.
            result.putString("type", converted.geoPoint.geoType.name());
        }
        if (callback != null) callback.invoke(result);
    }

    /**
     * Matches without regard to case, so "WGS84" and "wgs84" both give GeoType.WGS84; null or any
     * other name gives GeoType.UNKNOWN instead of throwing.
     */
    static GeoType geoTypeOf(String name) {
        if (name == null) {
            return GeoType.UNKNOWN;
        }
        switch (name.toLowerCase()) {
            case "wgs84":
                return GeoType.WGS84;
            case "gcj02":
                return GeoType.GCJ02;
            case "bd09":
                return GeoType.BD09;
            default:
                return GeoType.UNKNOWN;
        }
    }
}
