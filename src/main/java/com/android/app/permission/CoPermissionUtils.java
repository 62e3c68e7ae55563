/*
 * Checks whether runtime permissions are held and asks for the missing ones. The request itself
 * goes through PermissionsDispatcher.requestPermissions, so the answer arrives in the activity's
 * onRequestPermissionsResult.
 */
package com.android.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查与申请
 */
public class CoPermissionUtils {

    private CoPermissionUtils() {
    }

    /**
     * 列表中的权限是否都已授予；列表为空时为 true
     */
    public static boolean isAllPermissionGrantedByList(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) return true;
        // A non-empty list with no context counts as not granted, the reverse of the empty-list
        // case above.
        if (context == null) return false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * 申请列表中尚未授予的权限，结果回到 Activity 的 onRequestPermissionsResult
     *
     * @return 是否发起了申请；全部已授予（或系统低于 6.0）时为 false
     */
    public static boolean requestPermissionsByActivity(Activity activity, int requestCode, List<String> permissions, PermissionListener listener) {
        if (activity == null || permissions == null || permissions.isEmpty()) return false;
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        // Only permissions not yet granted are requested; e.g. CAMERA held and LOCATION not gives
        // a request for LOCATION alone and a true result.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        if (denied.isEmpty()) return false;
        PermissionsDispatcher.requestPermissions(activity, requestCode, denied.toArray(new String[0]));
        return true;
    }
}
