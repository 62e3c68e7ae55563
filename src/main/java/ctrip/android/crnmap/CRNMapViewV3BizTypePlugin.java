/*
 * Exposes two methods to React Native under the plugin name MapViewV3Biztype. Each reads one
 * string from the call's parameter map and hands it to a static registration method on
 * CRNMapProxyView.
 */
package ctrip.android.crnmap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class CRNMapViewV3BizTypePlugin implements CRNPlugin {

    private static final String MODULE_NAME = "MapViewV3Biztype";

    /**
     * 注册biztype
     */
    @CRNPluginMethod("registerBiztype")
    public void registerBizType(Activity activity, String methodName, ReadableMap params, Callback callback) {
        // A null map returns without calling back. A map lacking the key reports a "Missing
        // argument!" failure through the callback. A successful registration calls no callback.
        if (null == params) {
            return;
        }
        if (!params.hasKey("biztype")) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(methodName, "Missing argument!"));
            return;
        }
        String biztype = params.getString("biztype");
        CRNMapProxyView.registerBizType(biztype);
    }

    /**
     * 注册google key
     */
    @CRNPluginMethod("registerGoogleKey")
    public void registerGoogleKey(Activity activity, String methodName, ReadableMap params, Callback callback) {
        // The checks match registerBizType, keyed on "key" instead of "biztype".
        if (null == params) {
            return;
        }
        if (!params.hasKey("key")) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(methodName, "Missing argument!"));
            return;
        }
        String key = params.getString("key");
        CRNMapProxyView.registerKey(key);
    }

    @Override
    public String getPluginName() {
        return MODULE_NAME;
    }
}
