/*
 * Checks a set of runtime permissions and reports through a PermissionListener; checkPermissions
 * itself never requests anything. It either reports everything granted or hands the missing subset
 * to the listener. The listener is expected to explain and then call requestPermissions, whose
 * reply arrives in the activity's own result callback.
 */
package ctrip.android.imkit.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the chat kit's permissions: all granted is reported at once; otherwise the listener decides (it is
 * told to explain, or the missing ones are requested with requestPermissions).
 */
public class PermissionsDispatcher {

    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        if (activity == null || listener == null) {
            return;
        }
        try {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                // A new int array is all zeros, which equals PERMISSION_GRANTED, so every entry
                // reads as granted.
                int[] results = new int[permissions.length];
                listener.onPermissionsGranted(requestCode, results, permissions);
                return;
            }
            // explain becomes true if the system advises a rationale for at least one missing
            // permission; the listener receives only the missing ones.
            boolean explain = false;
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    explain = true;
                    break;
                }
            }
            listener.onShowRequestPermissionRationale(requestCode, explain, missing.toArray(new String[0]));
        } catch (Exception e) {
            // An exception from the checks is reported with an empty result array and the full
            // permission list, not just the missing ones.
            listener.onPermissionsError(requestCode, new int[0], e.getMessage(), permissions);
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity != null && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
