/*
 * Holds the settings for the translation library, and only its builder can create them because the
 * constructor is private. The builder collects values, then build() copies them onto a fresh
 * instance. By then the init block has already filled in a UbtLogger, an OKHttpSender and the
 * default locale, so builder fields left unset keep those defaults. Fields without a builder
 * method, such as isDebug and serviceHost, keep their initial values unless assigned on the built
 * instance.
 */
package com.ctrip.ibu.localization.cfg

import android.text.TextUtils
import com.ctrip.ibu.localization.log.UbtLogger
import com.ctrip.ibu.localization.network.INetworkProxy
import com.ctrip.ibu.localization.network.OKHttpSender

class SharkConfiguration private constructor(appVersion: String, defaultAppid: String) {
    var uid: String? = null
    var nameSuffix: String = ""
    var isDebug = false
    var isDoubleTranslation = false
    var env: SharkEnvType = SharkEnvType.PROD
    /**
     * The setter is private to this class, so after construction this changes only through
     * Builder.build.
     */
    var logIntercepter: LogIntercepter
        private set
    var autoUpdate = false
    var networkProxy: INetworkProxy
    var clientId: String = ""
    var trackingEnabled: Boolean = false
    /**
     * These have no initializer here; the init block assigns them, along with logIntercepter and
     * networkProxy, during construction.
     */
    var appVersion: String
    var defaultAppid: String
    var defaultLocale: String
    /** Base URL of the translation, festival and key-usage services (SharkUrls); ends with "/". */
    var serviceHost: String = "https://m.service.example/"
    class Builder(private val appVersion: String, private val defaultAppid: String) {
        private var uid: String? = null
        private var nameSuffix: String = ""
        private var env: SharkEnvType = SharkEnvType.PROD
        private var logIntercepter: LogIntercepter? = null
        private var autoUpdate = false
        private var networkProxy: INetworkProxy? = null
        private var clientId: String = ""
        private var trackingEnabled: Boolean = false
        private var defaultLocale: String = "en_XX"
        fun withNameSuffix(nameSuffixForEnv: String): Builder {
            nameSuffix = nameSuffixForEnv
            return this
        }

        /**
         * Returns the suffix this builder currently holds, so callers can read it before build().
         */
        fun getNameSuffix(): String {
            return nameSuffix
        }

        fun withEnv(sharkEnv: SharkEnvType): Builder {
            env = sharkEnv
            return this
        }

        fun withUid(uid: String): Builder {
            this.uid = uid
            return this
        }

        fun withClientId(clientId: String): Builder {
            this.clientId = clientId
            return this
        }

        fun withLogIntercepter(logIntercepter: LogIntercepter): Builder {
            this.logIntercepter = logIntercepter
            return this
        }

        /**
         * A null argument is ignored, so an earlier proxy or the OKHttpSender default is kept.
         */
        fun withNetworkProxy(networkProxy: INetworkProxy?): Builder {
            if (null != networkProxy) {
                this.networkProxy = networkProxy
            }
            return this
        }

        fun withAutoUpdate(autoUpdate: Boolean): Builder {
            this.autoUpdate = autoUpdate
            return this
        }

        fun withTrackingEnabled(trackingEnabled: Boolean): Builder {
            this.trackingEnabled = trackingEnabled
            return this
        }

        /**
         * Empty strings are ignored, and the builder keeps its previous value, initially en_XX.
         */
        fun withDefaultLocale(defaultLocale: String): Builder {
            if (!TextUtils.isEmpty(defaultLocale)) {
                this.defaultLocale = defaultLocale
            }
            return this
        }

        fun build(): SharkConfiguration {
            val configuration = SharkConfiguration(appVersion, defaultAppid)
            configuration.uid = uid
            configuration.clientId = clientId
            configuration.nameSuffix = nameSuffix
            configuration.env = env
            // These override the init defaults only when a value was given; otherwise the built
            // instance keeps UbtLogger and OKHttpSender.
            logIntercepter?.let {
                configuration.logIntercepter = it
            }
            configuration.autoUpdate = autoUpdate
            networkProxy?.let {
                configuration.networkProxy = it
            }
            configuration.trackingEnabled = trackingEnabled
            configuration.defaultLocale = defaultLocale
            return configuration
        }
    }

    /**
     * Runs during construction and supplies the required non-null values, which build() may then
     * overwrite.
     */
    init {
        logIntercepter = UbtLogger()
        networkProxy = OKHttpSender()
        this.appVersion = appVersion
        this.defaultAppid = defaultAppid
        defaultLocale = "en_XX"
    }
}
