/*
 * Requests external-storage write permission through PermissionsDispatcher and reports the outcome
 * to one caller-supplied callback. A single shared instance keeps the latest activity and callback
 * in fields, so checkCameraPermission must run before any listener event, and a second request
 * replaces the first caller's callback.
 */
package com.ctrip.minotro.aphone.manager;

import android.Manifest;
import android.app.Activity;

import com.android.app.permission.PermissionListener;
import com.android.app.permission.PermissionsDispatcher;

public class EbkPermissionHelper {
    public static final int PERMISSION_REQUEST_CODE_STORAGE = 100;

    private static EbkPermissionHelper INSTANCE = new EbkPermissionHelper();

    private EbkPermissionHelper() {
    }

    public static EbkPermissionHelper getInstance() {
        return INSTANCE;
    }

    private PermissionCallback callback;

    private Activity mActivity;

    /**
     * 回调接口
     */
    public interface PermissionCallback {

        void onPermissionsGranted(); // 权限获取通过

        void onPermissionsDenied(); // 权限被拒绝

    }

    // 申请存储写入权限
    public void checkCameraPermission(Activity activity, PermissionCallback c) {
        callback = c;
        mActivity = activity;
        String[] permissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsDispatcher.checkPermissions(activity, PERMISSION_REQUEST_CODE_STORAGE,  permissionListener, permissions);
    }

    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
            switch (requestCode) {
                // On a grant, only the storage request code reaches the callback; other codes are
                // ignored.
                case PERMISSION_REQUEST_CODE_STORAGE:
                    callback.onPermissionsGranted();
                    break;
            }

        }

        @Override
        public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
            // Denial calls the callback for any request code, unlike the grant path.
            callback.onPermissionsDenied();
        }

        @Override
        public void onPermissionsError(int requestCode, int[] grantResults, String message, String... permissions) {
        }

        @Override
        public void onShowRequestPermissionRationale(int requestCode, boolean isRequest, String... permissions) {
            // Asks again using the activity saved by the last checkCameraPermission call, keeping
            // the same request code.
            if (permissions != null && permissions.length > 0) {
                PermissionsDispatcher.requestPermissions(mActivity, requestCode, permissions);
            }
        }
    };

}
