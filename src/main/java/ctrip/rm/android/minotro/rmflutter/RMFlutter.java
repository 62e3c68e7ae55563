/*
 * Starts Flutter initialization for the Application and launches RMFlutterActivity, optionally
 * passing Options through the launch Intent.
 */
package ctrip.rm.android.minotro.rmflutter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import io.flutter.facade.Flutter;

public class RMFlutter {
    public static void init(Application application) {
        Flutter.startInitialization(application);
    }

    public static void open(Context context) {
        open(context, null);
    }

    public static void open(Context context, Options options) {
        Intent intent = new Intent(context, RMFlutterActivity.class);

        // Without options the Intent has no action, type or extras; with options the params string
        // is put even when it is null.
        if (options != null) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");

            String jsonParams = options.params;
            intent.putExtra(Intent.EXTRA_TEXT, jsonParams);
            if (options.handler != null) {
                // The handler goes in as a Serializable extra under the EXTRA_QUIET_MODE key.
                intent.putExtra(Intent.EXTRA_QUIET_MODE, options.handler);
            }
        }

        context.startActivity(intent);
    }
}
