/*
 * Holds a lazily created, process-wide instance that decides how a permission explanation dialog
 * is shown. An app can register its own PermissionConfigInterface through config.
 * showPermissionDialog then passes it the message, the activity and both button listeners. With
 * none registered, it builds a default AlertDialog whose positive button runs set and whose
 * negative button runs cancel.
 */
package ctrip.android.imkit.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class PermissionConfig {

    private PermissionConfigInterface config;
    private static PermissionConfig instance;

    public static PermissionConfig instance() {
        if (instance == null) {
            instance = new PermissionConfig();
        }
        return instance;
    }

    /**
     * Passing null brings back the default AlertDialog.
     */
    public void config(PermissionConfigInterface config) {
        this.config = config;
    }

    public PermissionConfigInterface getConfig() {
        return config;
    }

    void showPermissionDialog(String message,
                              Activity activity,
                              DialogInterface.OnClickListener cancel,
                              DialogInterface.OnClickListener set) {
        if (config == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton("设置", set);
            builder.setNegativeButton("取消", cancel);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            config.showPermissionDialog(message, activity, cancel, set);
        }
    }

    /**
     * Once an implementation is registered no default dialog is shown, so it must show the message
     * itself and attach cancel and set to its own buttons.
     */
    public interface PermissionConfigInterface {

        void showPermissionDialog(String message,
                                  Activity activity,
                                  DialogInterface.OnClickListener cancel,
                                  DialogInterface.OnClickListener set);

    }
}
