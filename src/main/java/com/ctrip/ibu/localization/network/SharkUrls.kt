package com.ctrip.ibu.localization.network

import com.ctrip.ibu.localization.Shark
import kotlin.jvm.JvmStatic

/**
 * Each URL joins the shared base path, a service app id and an operation name; acquireConfig uses
 * its own id. The base is the configuration's serviceHost.
 */
internal object SharkUrls {
    @JvmStatic
    val apiAppId = "16250"

    @JvmStatic
    val incrQueryApi = "incrQueryTrans"

    @JvmStatic
    val incrQueryUrl get() = Shark.getConfig().serviceHost + "restapi/soa2/" + apiAppId + "/" + incrQueryApi

    @JvmStatic
    internal val acquireConfigAppId = "13848"
    @JvmStatic
    internal val acquireConfigApi = "appacquireconfig"
    @JvmStatic
    val acquireConfigUrl get() = Shark.getConfig().serviceHost + "restapi/soa2/" + acquireConfigAppId + "/" + acquireConfigApi

    @JvmStatic
    val reportRecentUsedApi = "reportRecentUsedKey"

    @JvmStatic
    val reportRecentUsedUrl get() = Shark.getConfig().serviceHost + "restapi/soa2/" + apiAppId + "/" + reportRecentUsedApi
}
