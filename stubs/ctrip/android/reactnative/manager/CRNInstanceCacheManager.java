// Stand-in for the CRN container's instance-cache settings (ctrip.android.reactnative.manager.CRNInstanceCacheManager).
package ctrip.android.reactnative.manager;

public class CRNInstanceCacheManager {
    public static class ReuseInstanceConfig {
        public boolean reuseInstance;
        public int maxCachedInstances;
    }
}
