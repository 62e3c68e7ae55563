// Stand-in for the Baidu map SDK's overlay description (com.baidu.mapapi.map.OverlayOptions): builds the overlay
// BaiduMap.addOverlay puts on the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    abstract Overlay createOverlay();

    Overlay applyCommon(Overlay overlay) {
        overlay.zIndex = zIndex;
        overlay.visible = visible;
        overlay.extraInfo = extraInfo;
        return overlay;
    }
}
