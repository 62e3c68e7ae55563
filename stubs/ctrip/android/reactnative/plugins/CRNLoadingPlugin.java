// Stand-in for the CRN container's loading-mask types (ctrip.android.reactnative.plugins.CRNLoadingPlugin).
package ctrip.android.reactnative.plugins;

public class CRNLoadingPlugin {
    public static class ProgressParams {
        public String text;
        public boolean cancelable;
    }

    public interface OnMaskBackCallback {
        void onBack();
    }
}
