/*
 * Callback contract for the outcome of a permission request, covering grant, denial, rationale
 * display and error cases, each reported with its request code.
 */
package com.android.app.permission;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, int[] grantResults, String... deniedPermissions);

    void onPermissionsDenied(int requestCode, int[] grantResults, String... deniedPermissions);

    void onShowRequestPermissionRationale(int requestCode, boolean hasNoneShowPermissions, String... noneShowPermissions);

    void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions);
}
