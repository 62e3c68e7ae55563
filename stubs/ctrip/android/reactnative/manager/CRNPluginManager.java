// Stand-in for the CRN container's plugin registry (ctrip.android.reactnative.manager.CRNPluginManager):
// holds the registered plugins, lets a caller invoke a plugin method by plugin and method name, and builds
// the status maps plugins hand back through their callbacks.
package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class CRNPluginManager {
    private static final CRNPluginManager INSTANCE = new CRNPluginManager();
    private final Map<String, CRNPlugin> plugins = new LinkedHashMap<>();

    public static CRNPluginManager get() {
        return INSTANCE;
    }

    public synchronized void registCorePulgins(List<CRNPlugin> list) {
        if (list == null) return;
        for (CRNPlugin p : list) {
            if (p != null) plugins.put(p.getPluginName(), p);
        }
    }

    public synchronized CRNPlugin getPlugin(String pluginName) {
        return plugins.get(pluginName);
    }

    public synchronized List<CRNPlugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    /**
     * Calls the method of plugin pluginName whose @CRNPluginMethod value is methodName, as the page would.
     * Returns false when no such plugin/method is registered.
     */
    public boolean callFunction(Activity activity, String pluginName, String methodName, ReadableMap params, Callback callback) {
        CRNPlugin plugin = getPlugin(pluginName);
        if (plugin == null) return false;
        for (Method m : plugin.getClass().getMethods()) {
            CRNPluginMethod a = m.getAnnotation(CRNPluginMethod.class);
            if (a == null || !a.value().equals(methodName)) continue;
            try {
                m.invoke(plugin, activity, methodName, params, callback);
                return true;
            } catch (Exception e) {
                gotoCallback(callback, buildFailedMap(methodName, String.valueOf(e.getCause() != null ? e.getCause() : e)));
                return true;
            }
        }
        return false;
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        WritableNativeMap m = new WritableNativeMap();
        m.putInt("status", 0);
        m.putString("function", functionName);
        m.putString("errorDesc", "");
        return m;
    }

    public static WritableNativeMap buildFailedMap(String functionName, String errorDesc) {
        WritableNativeMap m = new WritableNativeMap();
        m.putInt("status", -1);
        m.putString("function", functionName);
        m.putString("errorDesc", errorDesc);
        return m;
    }

    /** Invokes the callback with the status map followed by the result values. */
    public static void gotoCallback(Callback callback, Object... results) {
        if (callback == null) return;
        callback.invoke(results == null ? new Object[]{null} : results);
    }

    /** The string param of that key, or null when it is missing, not a string or empty. */
    public static String checkValidString(ReadableMap map, String key) {
        if (map == null || key == null || !map.hasKey(key) || map.isNull(key)) return null;
        try {
            String v = map.getString(key);
            return v == null || v.length() == 0 ? null : v;
        } catch (ClassCastException e) {
            return null;
        }
    }
}
