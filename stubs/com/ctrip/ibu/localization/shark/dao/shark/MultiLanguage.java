// Stands in for the localization library's generated greenDAO entity of the bundled translation
// database (table MULTI_LANGUAGE); written from its callers in DBProvider and the cache.
package com.ctrip.ibu.localization.shark.dao.shark;

/**
 * One translation: application id, key, language (hyphen form, "en-US") and text.
 */
public class MultiLanguage {
    private Long id;
    private Integer sharkApplicationId;
    private String key;
    private String language;
    private String value;

    public MultiLanguage() {
    }

    public MultiLanguage(Long id, Integer sharkApplicationId, String key, String language, String value) {
        this.id = id;
        this.sharkApplicationId = sharkApplicationId;
        this.key = key;
        this.language = language;
        this.value = value;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public Integer getSharkApplicationId() { return sharkApplicationId; }
    public void setSharkApplicationId(Integer sharkApplicationId) { this.sharkApplicationId = sharkApplicationId; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
