// Stand-in for the maker's base-info callback (ctrip.foundation.BaseInfoProvider): the app supplies
// identity values lazily through it.
package ctrip.foundation;

public abstract class BaseInfoProvider {
    public String getDeviceId() { return null; }
    public String getLocale() { return null; }
    public String getClientID() { return null; }
    public String getPushToken() { return null; }
    public String getFcmPushToken() { return null; }
    public String getUserId() { return null; }
    public String getUserAuth() { return null; }
    public String getUserSAuth() { return null; }
}
