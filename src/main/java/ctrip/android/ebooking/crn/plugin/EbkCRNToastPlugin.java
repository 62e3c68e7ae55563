/*
 * Exposes showToast to CRN pages: it reads the message and an optional duration from the params,
 * posts the toast to the activity's UI thread and reports true to the callback at once, before the
 * toast has appeared.
 */
package ctrip.android.ebooking.crn.plugin;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * Lets a CRN page show a toast: showToast {message, duration: "long" for a long one}.
 */
public class EbkCRNToastPlugin extends EbkCRNPlugin {

    @CRNPluginMethod("showToast")
    public void showToast(final Activity activity, String function, ReadableMap params, Callback callback) {
        // Without an activity, params or a message the call returns quietly and the callback is
        // never invoked.
        if (activity == null || params == null || !params.hasKey("message")) {
            return;
        }
        final String message = params.getString("message");
        // Any duration other than "long", in any letter case, or none at all, gives a short toast.
        final boolean longToast = params.hasKey("duration") && "long".equalsIgnoreCase(params.getString("duration"));
        activity.runOnUiThread(() -> Toast.makeText(activity, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
        if (callback != null) {
            callback.invoke(true);
        }
    }
}
