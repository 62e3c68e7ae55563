package com.ctrip.ibu.localization.site.model;

/**
 * The translation version stored per locale (hyphen form, "en-US"): the action version of the last
 * translation update received for it.
 */
public class ModuleUpdate {

    private String localeName;
    private String localeVersion;

    public ModuleUpdate() {
    }

    public ModuleUpdate(String localeName, String localeVersion) {
        this.localeName = localeName;
        this.localeVersion = localeVersion;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getLocaleVersion() {
        return localeVersion;
    }

    public void setLocaleVersion(String localeVersion) {
        this.localeVersion = localeVersion;
    }
}
