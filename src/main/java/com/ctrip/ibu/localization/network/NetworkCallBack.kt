/*
 * Receives a request's outcome: a success flag and the JSON body.
 */
package com.ctrip.ibu.localization.network

import org.json.JSONObject

interface NetworkCallBack {
    fun onResult(isSuccess: Boolean, json: JSONObject)
}
