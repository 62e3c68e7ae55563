// Stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map.MapView): no map renderer here; a plain
// container that keeps the custom-style settings the app sets.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static volatile boolean mapCustomEnable;
    private static volatile String customMapStylePath;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public static boolean isMapCustomEnable() {
        return mapCustomEnable;
    }

    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public static String getCustomMapStylePath() {
        return customMapStylePath;
    }
}
