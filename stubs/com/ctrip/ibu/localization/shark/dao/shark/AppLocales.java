// Stands in for the localization library's generated greenDAO entity of table APP_LOCALES in the
// bundled translation database: each supported locale and the locale it falls back to.
package com.ctrip.ibu.localization.shark.dao.shark;

public class AppLocales {
    private Long id;
    /** hyphen form, "en-SG" */
    private String locale;
    /** the locale whose translations are used when this one has none, hyphen form; may be null */
    private String baseLocale;

    public AppLocales() {
    }

    public AppLocales(Long id, String locale, String baseLocale) {
        this.id = id;
        this.locale = locale;
        this.baseLocale = baseLocale;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getBaseLocale() { return baseLocale; }
    public void setBaseLocale(String baseLocale) { this.baseLocale = baseLocale; }
}
