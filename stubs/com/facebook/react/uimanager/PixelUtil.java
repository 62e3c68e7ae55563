// Stand-in for React Native's pixel conversion (com.facebook.react.uimanager.PixelUtil), from the system display density.
package com.facebook.react.uimanager;

import android.content.res.Resources;

public class PixelUtil {
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float toPixelFromDIP(double dip) {
        return (float) (dip * density());
    }

    public static float toDIPFromPixel(float px) {
        return px / density();
    }
}
