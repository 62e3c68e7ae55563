package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson payload of a translation query: the translations per application and the server's version
 * of this answer.
 */
class TranslationContentResponse : Serializable {
    @Expose
    @SerializedName("translationList")
    @JvmField
    var translationList: MutableList<Translation>? = null

    @Expose
    @SerializedName("newActionVersion")
    var newActionVersion: String = ""
}
