/*
 * CRN plugin, named "MapProxyViewStyleHelper", that keeps one map style per business type in a
 * static map shared by every instance. Pages call setMapStyle to store or clear a style, and
 * native code reads it back with getMapStyle. The map is separate from the one in
 * CRNMapV3StyleHelperPlugin, so a style set through one plugin is not visible through the other.
 */
package ctrip.android.crnmap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the custom map style a CRN page chooses for a business type, under the name "MapProxyViewStyleHelper".
 */
public class CRNMapProxyViewStyleHelperPlugin implements CRNPlugin {

    private static final String MODULE_NAME = "MapProxyViewStyleHelper";
    /**
     * ConcurrentHashMap lets the JS thread write while UI code reads; it rejects null keys and
     * values, which the checks below keep out.
     */
    private static final Map<String, String> styles = new ConcurrentHashMap<>();

    public CRNMapProxyViewStyleHelperPlugin() {
    }

    /**
     * params: biztype and style (the style's name or path).
     */
    @CRNPluginMethod("setMapStyle")
    public void setMapStyle(Activity activity, String methodName, ReadableMap params, Callback callback) {
        // With no params the call returns without invoking the callback.
        if (null == params) {
            return;
        }
        // Both keys must be present, but only biztype must be non-null; a null style is allowed
        // and means clear.
        if (!params.hasKey("biztype") || !params.hasKey("style") || params.isNull("biztype")) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(methodName, "Missing argument!"));
            return;
        }
        if (params.isNull("style")) {
            // A null style removes the entry, so getMapStyle returns null again for that business
            // type.
            styles.remove(params.getString("biztype"));
        } else {
            styles.put(params.getString("biztype"), params.getString("style"));
        }
        // Success is reported for both store and remove.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(methodName));
    }

    public static String getMapStyle(String bizType) {
        // The null check is needed because ConcurrentHashMap.get throws NullPointerException on a
        // null key.
        return bizType == null ? null : styles.get(bizType);
    }

    @Override
    public String getPluginName() {
        return MODULE_NAME;
    }
}
