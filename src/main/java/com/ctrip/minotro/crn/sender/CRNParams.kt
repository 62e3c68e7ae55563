/*
 * Pairs a page's stored React Native callback with its function name.
 */
package com.ctrip.minotro.crn.sender

import com.facebook.react.bridge.Callback

data class CRNParams(
    val callback: Callback?,
    val functionName: String?
)
