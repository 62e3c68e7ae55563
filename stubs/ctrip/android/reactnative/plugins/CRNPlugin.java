// Stand-in for the CRN container's plugin contract (ctrip.android.reactnative.plugins.CRNPlugin): a named set of @CRNPluginMethod methods
// taking (Activity, String functionName, ReadableMap params, Callback callback).
package ctrip.android.reactnative.plugins;

public interface CRNPlugin {
    String getPluginName();
}
