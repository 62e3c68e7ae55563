/*
 * Gson-mapped single translation entry: key, language, value and last change time. The JSON names
 * come from @SerializedName and differ from two Kotlin names: translationKey reads
 * translationContentKey, and translationValue reads translationContentValue.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

class TranslationContent {
    @Expose
    @SerializedName("translationContentKey")
    var translationKey: String? = null

    @Expose
    @SerializedName("language")
    var language: String? = null

    @Expose
    @SerializedName("translationContentValue")
    var translationValue: String? = null

    @Expose
    @SerializedName("datachangeLastTime")
    var datachangeLastTime: DateTime? = null

    /**
     * The text is labelled TranslationContentResponse and shows the JSON field names, not the
     * Kotlin property names.
     */
    override fun toString(): String = "TranslationContentResponse{" +
            "translationContentKey='" + translationKey + '\'' +
            ", language='" + language + '\'' +
            ", translationContentValue='" + translationValue + '\'' +
            ", datachangeLastTime=" + datachangeLastTime +
            '}'

}
