/*
 * Gson-mapped payload holding one application's translations: an appid string plus its list of
 * TranslationContent entries. CacheProvider and DBProvider unpack these lists into per-key
 * entries.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Translation : Serializable {
    @Expose
    @SerializedName("appid")
    var appid: String? = null

    @Expose
    @SerializedName("contentList")
    var contentList: MutableList<TranslationContent>? = null

    override fun toString() = "Translation{" +
            "appid='" + appid + '\'' +
            ", contentList=" + contentList +
            '}'
}
