/*
 * Holds the common header fields sent with service requests and exposes them as JSON. The fields
 * are filled once, when the object is first accessed, from the Shark configuration, the current
 * locale and the SDK version string resource. jsonHead builds a new JSONObject on every read from
 * whatever the mutable fields hold at that moment.
 */
package com.ctrip.ibu.localization.network

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.android.R
import com.ctrip.ibu.localization.shark.util.VersionUtil
import com.ctrip.ibu.localization.site.IBULocaleManager

import java.io.Serializable
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

import org.json.JSONObject

internal object SharkHeadHelper : Serializable {
    var Source: String? = "ANDROID"

    var Version: String?

    var Locale: String?

    var uid: String?

    var clientId: String?

    var sharkSdkVersion: Double?

    @JvmStatic val jsonHead: JSONObject
        get() {
            val json = JSONObject()
            json.put("Source", Source)
            json.put("Version", Version)
            json.put("Locale", Locale)
            json.put("UID", uid)
            json.put("ClientID", clientId)
            json.put("SharkSdkVersion", sharkSdkVersion)
            return json
        }

    init {
        Version = Shark.config.appVersion
        // 版本号为 x.y.z 形式时转换格式
        val pattern = Pattern.compile("\\d{1,2}\\.\\d{1,2}.\\d{1,2}")
        val matcher = pattern.matcher(Version)
        if (matcher.matches()) {
            Version = VersionUtil.formatVersion(Version)
        }
        val localeManager = IBULocaleManager.getInstance()
        val locale = localeManager.currentLocale
        Locale = locale.locale
        uid = Shark.config.uid
        clientId = Shark.config.clientId
        sharkSdkVersion = VersionUtil.parseVersion(Shark.getContext().resources.getString(R.string.shark_version))
    }
}
