package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The site info document (bundled as assets/sharkSiteInfo.json or given as JSON): its version
 * timestamp, the language sites and the currencies.
 */
public class SiteInfo {

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("localeList")
    private List<IBULocale> localeList;

    @Expose
    @SerializedName("currencyList")
    private List<IBUCurrency> currencyList;

    public long getTimestamp() {
        return timestamp;
    }

    public List<IBULocale> getLocaleList() {
        return localeList;
    }

    public List<IBUCurrency> getCurrencyList() {
        return currencyList;
    }
}
