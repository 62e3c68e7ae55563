// Stand-in for the maker's app-identity provider (ctrip.android.config.BusinessConfigProvider): the app
// supplies these values.
package ctrip.android.config;

public interface BusinessConfigProvider {
    String getDefaultSourceId();
    String getAppId();
    String getSystemCode();
    String getVersion();
    String getInnerVersion();
    String getLanguage();
    String getUbtAppID();
}
