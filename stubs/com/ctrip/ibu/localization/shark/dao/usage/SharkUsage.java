// Stands in for the localization library's generated greenDAO entity of the key-usage database:
// one translation key used by the app, and whether it has been reported since.
package com.ctrip.ibu.localization.shark.dao.usage;

import java.util.Objects;

/** Equal when application id, key and locale are equal, so a set holds each usage once. */
public class SharkUsage {
    private Long id;
    private String appId;
    private String key;
    private String locale;
    private boolean isRecentlySended;

    public SharkUsage() {
    }

    public SharkUsage(String appId, String key, String locale) {
        this.appId = appId;
        this.key = key;
        this.locale = locale;
    }

    public SharkUsage(Long id, String appId, String key, String locale, boolean isRecentlySended) {
        this.id = id;
        this.appId = appId;
        this.key = key;
        this.locale = locale;
        this.isRecentlySended = isRecentlySended;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public boolean getIsRecentlySended() { return isRecentlySended; }
    public void setIsRecentlySended(boolean isRecentlySended) { this.isRecentlySended = isRecentlySended; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SharkUsage)) return false;
        SharkUsage that = (SharkUsage) o;
        return Objects.equals(appId, that.appId) && Objects.equals(key, that.key) && Objects.equals(locale, that.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, key, locale);
    }
}
