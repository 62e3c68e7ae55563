/*
 * Holds one React Native callback and function name per page in shared maps, then fires that
 * callback through CRNPluginManager with a success map built from the name. addCRNParams must run
 * for a page before invokeCallback, or invoking does nothing; cleanCRNParams empties both maps for
 * every page.
 */
package com.ctrip.minotro.crn.sender

import com.facebook.react.bridge.Callback
import ctrip.android.reactnative.manager.CRNPluginManager
import ctrip.crn.utils.ReactNativeJson
import org.json.JSONObject

object EbkCRNCallbackHelper {
    private val callbackMap = mutableMapOf<String, Callback>()
    private val functionMap = mutableMapOf<String, String>()

    fun addCRNParams(pageName: String, callback: Callback, functionName: String) {
        // The first registration per page wins: a later call for "home" is ignored until
        // cleanCRNParams, because the check looks only at the "home_functionName" key.
        if (!functionMap.containsKey("${pageName}_functionName")) {
            callbackMap["${pageName}_callback"] = callback
            functionMap["${pageName}_functionName"] = functionName
        }
    }

    private fun getCRNParams(pageName: String): CRNParams {
        return CRNParams(
            callbackMap["${pageName}_callback"],
            functionMap["${pageName}_functionName"]
        )
    }

    fun cleanCRNParams() {
        callbackMap.clear()
        functionMap.clear()
    }

    fun invokeCallback(pageName: String) {
        val crnParams = getCRNParams(pageName)
        crnParams.callback?.let { callback ->
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(crnParams.functionName), true)
        }
    }

    fun invokeCallback(pageName: String, params: Any) {
        val crnParams = getCRNParams(pageName)
        crnParams.callback?.let { callback ->
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(crnParams.functionName), params)
        }
    }

    /**
     * Kotlin picks this over the Any overload for a JSONObject argument; it converts the object to
     * a React Native map before sending.
     */
    fun invokeCallback(pageName: String, jsonObject: JSONObject) {
        val crnParams = getCRNParams(pageName)
        crnParams.callback?.let { callback ->
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(crnParams.functionName), ReactNativeJson.convertJsonToMap(jsonObject))
        }
    }
}
