/*
 * Sends a JSON request with headers to a URI, answering via callback.
 */
package com.ctrip.ibu.localization.network

import android.net.Uri

import org.json.JSONObject

interface INetworkProxy {
    fun request(jsonParams: JSONObject, uri: Uri, callBack: NetworkCallBack, head: Map<String, String>)
}
