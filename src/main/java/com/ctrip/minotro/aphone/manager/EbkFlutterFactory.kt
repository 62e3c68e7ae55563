/*
 * Opens the Flutter auto-order page. It logs a page view, then gathers session, hotel, device and
 * network values into a map. It serializes that map to JSON and hands it, with a root route, to
 * RMFlutter. Every value is read fresh on each call, so the Flutter side gets the current login
 * and device state.
 */
package com.ctrip.minotro.aphone.manager

import android.app.Activity

import com.Hotel.MinoTro.sender.EbkSenderHandler
import com.Hotel.MinoTro.sender.model.entity.InvokerTypeEnum
import com.android.common.ubtsdk.EbkUBTAgent
import com.android.common.utils.JSONUtils
import com.android.common.utils.NetWorkUtils
import com.android.common.utils.NumberUtils
import com.android.common.utils.ResourceUtils
import com.ctrip.minotro.common.storage.Storage
import com.ebkMSK.app.R
import com.google.gson.GsonBuilder

import common.android.sender.retrofit2.utils.RetUtils

import ctrip.rm.android.minotro.rmflutter.Options
import ctrip.rm.android.minotro.rmflutter.RMFlutter

import java.util.HashMap
import java.util.TimeZone

object EbkFlutterFactory {
    fun openAutoOrder(context: Activity) {
        EbkUBTAgent.startPageView(
            ResourceUtils.getStringByKey(
                context,
                R.string::class.java,
                "page_AutoOrderActivity"
            )
        )
        val params = HashMap<String, Any?>()
        // Falls back to "prd" when getSubEnv returns null for the "fat2" argument.
        params["env"] = EbkSenderHandler.getSubEnv("fat2")?:"prd"
        params["username"] = Storage.getUserName(EbkAppGlobal.getApplicationContext())
        params["masterhotelid"] = Storage.getMasterHotelIdFromContext(context).toString()
        params["companyid"] = Storage.getHotelCompanyFromContext(EbkAppGlobal.getApplicationContext())
        params["huid"] = NumberUtils.parseInteger(Storage.getHuId(), null)
        params["invokerType"] = InvokerTypeEnum.EbkApp.toString()
        params["langType"] = EbkSenderHandler.getLanguageType().toString()
        params["token"] = EbkSenderHandler.getSToken()
        params["appChannel"] = EbkAppGlobal.getBaiduMobadChannel()
        params["appProductModel"] = RetUtils.getPhoneName()
        params["appSdkVersion"] = RetUtils.getSdkVersion()
        params["appTimeZone"] =
            TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        // Version and build are fixed literals here, not read from the installed package.
        params["appVersion"] = "1.0.1"
        params["appVersionBuild"] = 2
        params["clientIP"] = NetWorkUtils.getIPAddress(true)
        params["deviceType"] = "android"

        val options = Options().apply {
            url = "/"
            // Complex map key serialization is enabled on the Gson instance, but with only String
            // keys here the map is still written as a plain JSON object.
            this.params = JSONUtils.toJson(
                GsonBuilder().enableComplexMapKeySerialization().create(),
                params)
        }
        RMFlutter.open(context, options)
    }
}
