// Stand-in for the maker's app-identity holder (ctrip.foundation.config.AppInfoConfig): values given to
// FoundationLibConfig.init, user values read from the app's BaseInfoProvider at call time.
package ctrip.foundation.config;

import ctrip.foundation.BaseInfoProvider;

public class AppInfoConfig {
    private static String appId;
    private static String packageName;
    private static String version;
    private static String innerVersion;
    private static String systemCode;
    private static String appName;
    private static String sourceId;
    private static BaseInfoProvider provider;

    public static void init(String appId, String packageName, String version, String innerVersion, String systemCode,
                            String appName, String sourceId, BaseInfoProvider provider) {
        AppInfoConfig.appId = appId;
        AppInfoConfig.packageName = packageName;
        AppInfoConfig.version = version;
        AppInfoConfig.innerVersion = innerVersion;
        AppInfoConfig.systemCode = systemCode;
        AppInfoConfig.appName = appName;
        AppInfoConfig.sourceId = sourceId;
        AppInfoConfig.provider = provider;
    }

    public static String getAppId() { return appId; }
    public static String getAppVersionName() { return version; }
    public static String getAppInnerVersionCode() { return innerVersion; }
    public static String getSystemCode() { return systemCode; }
    public static String getSourceId() { return sourceId; }
    public static void setSourceId(String id) { sourceId = id; }
    public static String getAppLanguage() { return provider == null ? null : provider.getLocale(); }
    public static String getClientId() { return provider == null ? null : provider.getClientID(); }
    public static String getUserId() { return provider == null ? null : provider.getUserId(); }
    public static String getUserAuth() { return provider == null ? null : provider.getUserAuth(); }
    public static String getUserSAuth() { return provider == null ? null : provider.getUserSAuth(); }
}
