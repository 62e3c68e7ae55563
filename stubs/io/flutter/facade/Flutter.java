// Stand-in for the Flutter engine host's entry (io.flutter.facade.Flutter): no engine here; records that
// initialisation was asked for.
package io.flutter.facade;

import android.content.Context;

public class Flutter {
    private static volatile boolean initialized;

    public static void startInitialization(Context applicationContext) {
        initialized = applicationContext != null;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
