package com.Hotel.MinoTro.sender.model.request

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.Hotel.MinoTro.sender.EbkSenderHandler
import com.Hotel.MinoTro.sender.model.LanguageType
import com.Hotel.MinoTro.sender.model.entity.InvokerTypeEnum
import com.android.common.utils.NetWorkUtils
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.common.storage.Storage

import common.android.sender.retrofit2.RetSenderFoundation
import common.android.sender.retrofit2.utils.RetUtils

import ctrip.android.service.clientinfo.ClientID

import java.util.TimeZone

/**
 * Base of the app's request bodies: the client, device and app fields the API server expects with
 * every request. They are read when the request is built (status token, language, device, app
 * version and channel, last known location), so build a request right before sending it.
 *
 * @param isZip marks a request whose body may be sent compressed; it is not part of the body.
 */
open class EbkBaseRequest @JvmOverloads constructor(
    @Transient @JvmField val isZip: Boolean = false
) : CTEbkBaseRequest() {

    /** Status token of the logged-in user; replaced by EbkTokenInterceptor after a re-login. */
    @JvmField
    var token: String? = EbkSenderHandler.getSToken()

    @JvmField
    var invokerType: InvokerTypeEnum = InvokerTypeEnum.EbkApp

    @JvmField
    var deviceType: String? = RetSenderFoundation.DEVICE_TYPE

    @JvmField
    var clientIP: String? = ipAddress()

    @JvmField
    var langType: LanguageType = EbkSenderHandler.getLanguageType()

    @JvmField
    var deviceId: String? = deviceId(appContext())

    @JvmField
    var ctripClientId: String? = ClientID.getClientID()

    @JvmField
    var appVersion: String? = RetSenderFoundation.appVersionName

    @JvmField
    var appVersionBuild: Int = RetSenderFoundation.appVersionBuild

    @JvmField
    var appProductModel: String? = RetUtils.getPhoneName()

    @JvmField
    var appSdkVersion: Int = RetUtils.getSdkVersion()

    @JvmField
    var appChannel: String? = if (appContext() != null) EbkAppGlobal.getBaiduMobadChannel() else null

    @JvmField
    var appTimeZone: String? = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)

    @JvmField
    var longitude: Double = lastLatLng()?.get(1) ?: 0.0

    @JvmField
    var latitude: Double = lastLatLng()?.get(0) ?: 0.0

    public override fun clone(): EbkBaseRequest {
        return super.clone() as EbkBaseRequest
    }

    private companion object {
        fun appContext(): Context? = RetSenderFoundation.context ?: EbkAppGlobal.getApplicationContext()

        fun ipAddress(): String? = try {
            NetWorkUtils.getIPAddress(true)
        } catch (e: Exception) {
            null
        }

        @SuppressLint("HardwareIds")
        fun deviceId(context: Context?): String? {
            if (context == null) return null
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }

        fun lastLatLng(): DoubleArray? {
            val context = appContext() ?: return null
            return Storage.getLastLatLng(context)
        }
    }
}
