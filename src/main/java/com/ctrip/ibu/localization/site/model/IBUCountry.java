/*
 * Holds a country's code and short name; both fields carry @Expose and @SerializedName, so Gson
 * keeps them, under the JSON keys "code" and "shortName", even when it only writes exposed fields.
 */
package com.ctrip.ibu.localization.site.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IBUCountry {

    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("shortName")
    private String shortName;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

}
