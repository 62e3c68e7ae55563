/*
 * Carries a permission request from check to outcome. checkPermissions either reports success at
 * once, hands an explanation to the listener, or calls requestPermissions. The system's answer
 * then goes to onRequestPermissionsResult, which sorts each denied permission into can-ask-again
 * or never-ask using shouldShowRequestPermissionRationale. Never-ask permissions bring up a modal
 * dialog leading to the app's settings page. That dialog sits in one static field shared by all
 * callers and is released only through its buttons or dismissPermissionSettingDialog.
 */
package com.android.app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ctrip.minotro.aphone.manager.ActivityStack;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限申请的分发：发起申请、把结果分给 PermissionListener；被永久拒绝的权限弹出去设置页的对话框
 */
public class PermissionsDispatcher {

    private static AlertDialog permissionSettingDialog;

    private PermissionsDispatcher() {
    }

    /**
     * 已全部授予时直接回调 onPermissionsGranted；有需要解释的权限时回调 onShowRequestPermissionRationale；
     * 否则发起申请
     */
    public static void checkPermissions(Activity activity, int requestCode, PermissionListener listener, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) return;
        List<String> denied = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
                // Rationale is checked only for missing permissions; it is true when the user
                // denied before without choosing never ask again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) rationale.add(permission);
            }
        }
        if (denied.isEmpty()) {
            // grantedResults gives an array of zeros, and PERMISSION_GRANTED is 0, so every entry
            // reads as granted.
            if (listener != null) listener.onPermissionsGranted(requestCode, grantedResults(permissions.length), permissions);
        } else if (!rationale.isEmpty() && listener != null) {
            // No request is made on this branch, so it has to come later from the listener; with
            // no listener the request goes ahead below.
            listener.onShowRequestPermissionRationale(requestCode, true, rationale.toArray(new String[0]));
        } else {
            requestPermissions(activity, requestCode, denied.toArray(new String[0]));
        }
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        if (activity == null || permissions == null || permissions.length == 0) return;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 全部授予时回调 onPermissionsGranted；否则仍可再次申请的回调 onShowRequestPermissionRationale，
     * 被永久拒绝的弹出设置对话框并回调 onPermissionsDenied
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionListener listener) {
        if (listener == null) return;
        // The system returns empty arrays when the request is interrupted, so missing or
        // mismatched answers are reported as an error rather than read.
        if (permissions == null || grantResults == null || permissions.length == 0 || permissions.length != grantResults.length) {
            listener.onPermissionsError(requestCode, grantResults, "permission request was interrupted", permissions);
            return;
        }
        // With no activity, rationale cannot be checked and every denied permission falls into
        // neverAsk. The dialog is then skipped, but onPermissionsDenied still fires.
        Activity activity = listener instanceof Activity ? (Activity) listener : ActivityStack.Instance().curr();
        List<String> canAskAgain = new ArrayList<>();
        List<String> neverAsk = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            // Example: CAMERA denied with rationale and STORAGE denied without it give canAskAgain
            // [CAMERA] and neverAsk [STORAGE], so the denied callback and then the rationale
            // callback both fire in one call.
            if (activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                canAskAgain.add(permissions[i]);
            } else {
                neverAsk.add(permissions[i]);
            }
        }
        if (canAskAgain.isEmpty() && neverAsk.isEmpty()) {
            listener.onPermissionsGranted(requestCode, grantResults, permissions);
            return;
        }
        if (!neverAsk.isEmpty()) {
            showPermissionSettingDialog(activity, neverAsk);
            listener.onPermissionsDenied(requestCode, grantResults, neverAsk.toArray(new String[0]));
        }
        if (!canAskAgain.isEmpty()) {
            listener.onShowRequestPermissionRationale(requestCode, true, canAskAgain.toArray(new String[0]));
        }
    }

    private static void showPermissionSettingDialog(Activity activity, List<String> permissions) {
        if (activity == null || activity.isFinishing()) return;
        // Keeps at most one dialog: any earlier one is closed and forgotten before the new one
        // takes the field.
        dismissPermissionSettingDialog();
        permissionSettingDialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(getUnShowPermissionsMessage(permissions))
                .setCancelable(false)
                .setNegativeButton("取消", (dialog, which) -> permissionSettingDialog = null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    // The field is cleared before leaving; the intent opens this app's details
                    // page, where its permissions can be changed.
                    permissionSettingDialog = null;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }

    public static void dismissPermissionSettingDialog() {
        AlertDialog dialog = permissionSettingDialog;
        // The field is cleared first so a failing dismiss cannot leave a stale reference; any
        // exception from dismiss is ignored.
        permissionSettingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 被拒绝且不再询问的权限说明，例如 "请在设置-应用-权限中开启：存储、相机"
     */
    public static StringBuilder getUnShowPermissionsMessage(List<String> permissions) {
        // The LinkedHashSet drops repeated names and keeps first-seen order; e.g. CAMERA,
        // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE give 请在设置-应用-权限中开启：相机、存储. A null or empty
        // list leaves just the prefix.
        Set<String> names = new LinkedHashSet<>();
        if (permissions != null) {
            for (String permission : permissions) names.add(permissionName(permission));
        }
        StringBuilder sb = new StringBuilder("请在设置-应用-权限中开启：");
        boolean first = true;
        for (String name : names) {
            if (!first) sb.append("、");
            sb.append(name);
            first = false;
        }
        return sb;
    }

    private static String permissionName(String permission) {
        if (permission == null) return "";
        // Checks run in this order and the first match wins, so ACCESS_MEDIA_LOCATION reads as 存储
        // and CALL_PHONE as 电话.
        if (permission.contains("STORAGE") || permission.contains("MEDIA_")) return "存储";
        if (permission.contains("CAMERA")) return "相机";
        if (permission.contains("LOCATION")) return "位置信息";
        if (permission.contains("PHONE") || permission.contains("CALL")) return "电话";
        if (permission.contains("RECORD_AUDIO")) return "麦克风";
        if (permission.contains("CONTACTS")) return "通讯录";
        if (permission.contains("SMS")) return "短信";
        if (permission.contains("CALENDAR")) return "日历";
        if (permission.contains("NOTIFICATIONS")) return "通知";
        // Unmatched names fall back to the text after the last dot; e.g.
        // android.permission.BODY_SENSORS gives BODY_SENSORS.
        int dot = permission.lastIndexOf('.');
        return dot >= 0 ? permission.substring(dot + 1) : permission;
    }

    private static int[] grantedResults(int size) {
        return new int[size];
    }
}
