/*
 * Grid identifiers; its one value tags the order-list mapping in SchemeConfig.
 */
package com.ctrip.minotro.aphone.router

enum class AppGrid {
    ORDER_PROCESS
}
