/*
 * Maps deep-link prefixes to SchemeOption templates and finds the first prefix contained in a
 * given uri.
 */
package com.ctrip.minotro.aphone.router

import com.ctrip.minotro.common.storage.Storage

object SchemeConfig {
    // Longest prefixes first, so the most specific mapping wins
    private val optionsByPrefix = mapOf(
        "http://" to SchemeOption(type = SchemeType.H5),
        "https://" to SchemeOption(type = SchemeType.H5),
        "/h5?" to SchemeOption(type = SchemeType.H5),
        "/rn/" to SchemeOption(type = SchemeType.ReactNative),
        "/native/" to SchemeOption(type = SchemeType.Native),
        "/homepage/orderList" to SchemeOption(
            grid = AppGrid.ORDER_PROCESS,
            typeProvider = { if (Storage.getEbkConfig("isRNOrderList") != null && Storage.getEbkConfig("isRNOrderList") as Boolean) SchemeType.ReactNative else SchemeType.Native },
            schemeProvider = { if (Storage.getEbkConfig("isRNOrderList") != null && Storage.getEbkConfig("isRNOrderList") as Boolean) "/rn/rn_ebkOrder/ebk_Order/OrderListPage" else "/native/com.ctrip.minotro.aphone.ui.order.EbkOrderListActivity" }
        ),
    ).entries.sortedBy { -it.key.length }.associate { it.key to it.value }

    fun findOption(uri: String?) : SchemeOption? {
        var option: SchemeOption? = null
        if (uri != null) {
            for (prefix in optionsByPrefix.keys) {
                if (uri.contains(prefix)
                    || uri.contains("ctripebkms://wireless$prefix")) {
                    option = optionsByPrefix[prefix]
                    // parseUri is called on the instance stored in the map, not on a copy, so the
                    // returned object is shared across lookups.
                    option?.parseUri(uri)
                    break
                }
            }
        }
        return option
    }
}
