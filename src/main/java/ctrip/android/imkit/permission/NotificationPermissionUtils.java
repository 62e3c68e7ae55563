/*
 * Reports whether the app may post notifications, via NotificationManagerCompat, and treats a null
 * context as enabled.
 */
package ctrip.android.imkit.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionUtils {
    public static boolean areNotificationsEnabled(Context context) {
        if (context == null) {
            return true;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
