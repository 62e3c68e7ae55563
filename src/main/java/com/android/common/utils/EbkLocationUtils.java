/*
 * Validates coordinates, reports whether a location provider is switched on, and returns the most
 * accurate last known fix among enabled providers. It also normalises latitude by clamping and
 * longitude by wrapping. The three isValidLocation overloads all funnel into the Coordinate2D
 * version.
 */
package com.android.common.utils;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ctrip.minotro.common.model.LatLng;
import com.ctrip.minotro.common.model.location.Coordinate2D;
import com.orhanobut.logger.Logger;

public class EbkLocationUtils {
    public static boolean isValidLocation(Coordinate2D coordinate) {
        if (coordinate == null) {
            return false;
        }
        // 是否在合法地理范围内
        boolean inRange = Math.abs(coordinate.latitude) <= 90 && Math.abs(coordinate.longitude) <= 180;
        // 纬度或经度是否为0
        if (coordinate.latitude * coordinate.longitude == 0) {
            // Reached when the product is zero, meaning either axis is exactly 0, so (0, 120) is
            // rejected even though it is inside the range.
            return false;
        } else if (coordinate.latitude == -1 && coordinate.longitude == -1) {
            // Reached only for exactly (-1, -1); other negative pairs such as (-1, 2) fall through
            // to the range check.
            return false;
        } else {
            // Only now does the range test decide, so (91, 10) returns false. NaN coordinates also
            // end here and give false, since Math.abs(NaN) <= 90 is false.
            return inRange;
        }
    }

    public static boolean isValidLocation(double latitude, double longitude) {
        Coordinate2D coordinate2D = new Coordinate2D(latitude, longitude);
        return isValidLocation(coordinate2D);
    }

    public static boolean isValidLocation(LatLng latLng) {
        return latLng != null && isValidLocation(latLng.latitude, latLng.longitude);
    }

    /**
     * 是否开启定位功能。
     */
    public static boolean isLocationFeatureEnabled(@NonNull Context context) {
        if (context == null) {
            return false;
        }

        // Counts as enabled if the GPS provider or the network location provider is on. Any
        // exception means disabled.
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Logger.d(ex);
            return false;
        }
    }

    public static Location getLastLocation(@NonNull Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so null is returned unless fine or
        // coarse location has been granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != 0 && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            return null;
        }
        // Only enabled providers are asked. The fix with the smallest accuracy radius wins, and
        // null is returned when no provider has a cached fix.
        for (String provider : locationManager.getProviders(true)) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (location == null || l.getAccuracy() < location.getAccuracy()) {
                location = l;
            }
        }
        return location;
    }




    /**
     * 保证 纬度 [-90,90] 范围
     */
    public static double clampLatitudeIntoRange(double latitude) {
        // Values beyond the poles are pinned, so 95 becomes 90 and -100 becomes -90.
        if (latitude < -90) {
            latitude = -90;
        } else if (latitude > 90) {
            latitude = 90;
        }
        return latitude;
    }

    /**
     * 保证 经度 [-180,180) 范围
     */
    public static double wrapLogitudeIntoRange(double logitude) {
        // Shifts by whole turns into the half-open range: 190 becomes -170, 180 becomes -180 and
        // -540 becomes -180.
        while (logitude < -180) {
            logitude += 360;
        }
        while (logitude >= 180) {
            logitude -= 360;
        }
        return logitude;
    }

}
