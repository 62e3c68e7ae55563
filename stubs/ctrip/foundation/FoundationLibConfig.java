// Stand-in for the maker's foundation set-up (ctrip.foundation.FoundationLibConfig): records the app
// identity for AppInfoConfig and the context for FoundationContextHolder.
package ctrip.foundation;

import android.app.Application;
import android.content.Context;

import ctrip.foundation.config.AppInfoConfig;

public class FoundationLibConfig {
    public static void init(Context context, String appId, String packageName, String version, String innerVersion,
                            String systemCode, String appName, String sourceId, BaseInfoProvider provider) {
        if (context != null) {
            if (FoundationContextHolder.getContext() == null) FoundationContextHolder.setContext(context.getApplicationContext());
            Context app = context.getApplicationContext();
            if (FoundationContextHolder.getApplication() == null && app instanceof Application) {
                FoundationContextHolder.setApplication((Application) app);
            }
        }
        AppInfoConfig.init(appId, packageName, version, innerVersion, systemCode, appName, sourceId, provider);
    }
}
