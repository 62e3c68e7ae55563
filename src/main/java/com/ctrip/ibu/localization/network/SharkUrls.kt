package com.ctrip.ibu.localization.network

import kotlin.jvm.JvmStatic

/**
 * Each URL joins the shared base path, a service app id and an operation name; acquireConfig uses
 * its own id.
 */
internal object SharkUrls {
    @JvmStatic
    val apiAppId = "16250"

    @JvmStatic
    val incrQueryApi = "incrQueryTrans"

    @JvmStatic
    val incrQueryUrl = "https://m.service.example/restapi/soa2/" + apiAppId + "/" + incrQueryApi

    @JvmStatic
    internal val acquireConfigAppId = "13848"
    @JvmStatic
    internal val acquireConfigApi = "appacquireconfig"
    @JvmStatic
    val acquireConfigUrl = "https://m.service.example/restapi/soa2/" + acquireConfigAppId + "/" + acquireConfigApi

    @JvmStatic
    val reportRecentUsedApi = "reportRecentUsedKey"

    @JvmStatic
    val reportRecentUsedUrl = "https://m.service.example/restapi/soa2/" + apiAppId + "/" + reportRecentUsedApi
}
