/*
 * Dispatches an incoming deep-link string to a native activity, a React Native module or an in-app
 * web page. handleUri first gates on app state. Without HomeActivity in the stack, it stores the
 * link and restarts through the launch route; without a sender token, it goes to login. Otherwise
 * SchemeConfig supplies a SchemeOption whose type selects one of three private openers, and each
 * opener rebuilds its target from the option's scheme and uri.
 */
package com.ctrip.minotro.aphone.router

import android.app.Activity
import android.content.Intent

import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.ctrip.minotro.aphone.manager.ActivityStack
import com.ctrip.minotro.aphone.manager.EbkActivityFactory
import com.ctrip.minotro.aphone.ui.WebActivity
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity
import com.ctrip.minotro.common.storage.Storage
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper

import java.net.URLDecoder

object Scheme {

    fun handleUri(activity: Activity, uri: String) : Boolean {
        if (!ActivityStack.Instance().exist4Class(HomeActivity::class.java)) {
            Storage.setOutUrlScheme(uri)
            ARouter.getInstance().build("/launch/launch").navigation()
            activity.finish()
            return true
        }

        // The home screen exists, so any stored pending link is cleared before this one is
        // handled.
        Storage.setOutUrlScheme("")
        if (Storage.getSenderToken(activity).isNullOrEmpty()) {
            ARouter.getInstance().build("/login/login").navigation()
            activity.finish()
            return true
        }

        // Returns false only when no prefix matches; every other path returns true, even if the
        // chosen opener then does nothing.
        val option = SchemeConfig.findOption(uri) ?: return false
        when (option.type) {
            SchemeType.Native -> openNativeActivity(activity, option)
            SchemeType.ReactNative -> openReactNative(activity, option)
            SchemeType.H5 -> openH5(activity, option)
        }
        if (activity is SchemeFilterActivity) {
            activity.finish()
        }
        return true
    }

    private fun openNativeActivity(activity: Activity, schemeOption: SchemeOption) {
        // When the option supplies its own scheme, the query of the original uri is appended to
        // it. For example, scheme /native/com.a.B with uri .../homepage/orderList?id=1 gives
        // /native/com.a.B?id=1.
        val uri = if(schemeOption.scheme.isNotEmpty()) {
            val paramsIndex = schemeOption.uri.indexOf("?")
            if(paramsIndex > -1) {
                schemeOption.scheme + schemeOption.uri.substring(paramsIndex)
            } else {
                schemeOption.scheme
            }
        } else {
            schemeOption.uri
        }
        if (!uri.contains("/native/")) {
            return
        }
        // The 8 skipped characters are the length of "/native/". The rest, up to "?", is loaded as
        // a class name, and any failure to load or start it is swallowed.
        val className = uri.substring(uri.indexOf("/native/") + 8).substringBefore("?")
        try {
            val intent = Intent(activity, Class.forName(className))
            for (key in schemeOption.params.keys) {
                intent.putExtra(key, schemeOption.params[key])
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun openReactNative(activity: Activity, schemeOption: SchemeOption) {
        val uri = if(schemeOption.scheme.isNotEmpty()) {
            val paramsIndex = schemeOption.uri.indexOf("?")
            if(paramsIndex > -1) {
                schemeOption.scheme + schemeOption.uri.substring(paramsIndex)
            } else {
                schemeOption.scheme
            }
        } else {
            schemeOption.uri
        }
        if (!uri.contains("ctripebkms://wireless/rn/") && !uri.contains("/rn/")) {
            return
        }
        val moduleName = uri.substring(uri.indexOf("/rn/") + 4)
        val paramsIndex = moduleName.indexOf("?")
        val name = if(paramsIndex > -1) {
            moduleName.substring(0, paramsIndex)
        } else {
            moduleName
        }
        // The path must have exactly three segments. For example,
        // rn_ebkOrder/ebk_Order/OrderListPage gives the entry file /rn_ebkOrder/main.js, while
        // ebk_Order and OrderListPage go in as the second and fifth arguments.
        val rnModule = name.split("/")
        if (rnModule.size != 3) {
            return
        }
        val realEntryFile = "/" + rnModule[0] + "/main.js"
        EbkCRNJumpHelper.openURL(
            EbkApplicationImpl.mContext, rnModule[1], realEntryFile,
            EbkCRNJumpHelper.CRNCommonRequest(), rnModule[2], schemeOption.params
        )
    }

    private fun openH5(activity: Activity, schemeOption: SchemeOption) {
        val url = if(schemeOption.uri.startsWith("http")) {
            schemeOption.uri
        } else {
            // Non-http uris take their target from the url parameter, which is URL-decoded; a
            // malformed escape ends the call without opening anything.
            val urlValue = schemeOption.params["url"]
            val encodedUrl = urlValue ?: ""
            try {
                URLDecoder.decode(encodedUrl, "UTF-8")
            } catch (e: IllegalArgumentException) {
                return
            }
        }
        if (url.isNullOrEmpty()) {
            return
        }
        val builder = WebActivity.Params.Builder()
        builder.title("")
        builder.url(url)
        EbkActivityFactory.openWebActivity(activity, builder.build())
    }
}
