package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * A language site: the locale string ("en_US"), its display name, flag, host and the currencies
 * shown first for it. Stored in the "site_locale" table by IBULocaleDao and read from the site info
 * JSON.
 */
public class IBULocale implements Serializable {

    private Long id;

    @Expose
    @SerializedName("host")
    private String host;

    @Expose
    @SerializedName("locale")
    private String locale;

    @Expose
    @SerializedName("localeName")
    private String localeName;

    @Expose
    @SerializedName("topCurrency")
    private List<String> topCurrency;

    @Expose
    @SerializedName("flagUrl")
    private String flagUrl;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("site")
    private String site;

    @Expose
    @SerializedName("rank")
    private int rank;

    public IBULocale() {
    }

    public IBULocale(Long id, String host, String locale, String localeName, List<String> topCurrency,
                     String flagUrl, String language, String site, int rank) {
        this.id = id;
        this.host = host;
        this.locale = locale;
        this.localeName = localeName;
        this.topCurrency = topCurrency;
        this.flagUrl = flagUrl;
        this.language = language;
        this.site = site;
        this.rank = rank;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public List<String> getTopCurrency() {
        return topCurrency;
    }

    public void setTopCurrency(List<String> topCurrency) {
        this.topCurrency = topCurrency;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The language part of the locale string: "en" for "en_US" (or "en-US"); the whole string when
     * it has no country part.
     */
    public String getLauangeCode() {
        String[] parts = splitLocale();
        return parts[0];
    }

    /**
     * The country part of the locale string: "US" for "en_US"; empty when there is none.
     */
    public String getCountryCode() {
        String[] parts = splitLocale();
        return parts.length > 1 ? parts[1] : "";
    }

    /**
     * The locale string in hyphen form, as the translation server names it: "en-US" for "en_US".
     */
    public String getLocaleHyphen() {
        return locale == null ? null : locale.replace('_', '-');
    }

    /**
     * The java.util.Locale of this site, for system formatters.
     */
    public Locale getSystemLocale() {
        return new Locale(getLauangeCode(), getCountryCode());
    }

    private String[] splitLocale() {
        if (locale == null) {
            return new String[]{""};
        }
        return locale.split("[_-]", 2);
    }

    @Override
    public String toString() {
        return "IBULocale{locale='" + locale + "', localeName='" + localeName + "'}";
    }
}
