package ctrip.android.imkit.permission;

/**
 * Told how a permission request of the chat kit ended.
 */
public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions);

    void onShowRequestPermissionRationale(int requestCode, boolean fromSystem, String... permissions);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions);
}
