/*
 * Reads business settings from Storage.getEbkConfig by key and keeps each one in a Kotlin lazy
 * delegate, so a key is only read on first access and then cached. The safe helpers turn any
 * exception into a toLogString call plus null or false. The public getters just return the cached
 * values, with fixed fallbacks: a built-in tip text, hours 8 and 23, and false for the flags.
 */
package com.ctrip.minotro.common.storage

import com.android.kotlinEx.toLogString
import org.json.JSONArray

/**
 * 应用业务配置
 */
object EbkConfigure {

    /**
     * Missing or empty text falls back to the built-in tip; safeString already maps exceptions to
     * null, and the outer catch covers anything else.
     */
    private val autoOrderTipsLazy = lazy {
        try {
            val result = safeString { Storage.getEbkConfig("orderAutoText") as String }
            if (result.isNullOrEmpty()) "5分钟内确认订单，提升服务分，试试自动接单" else result
        } catch (e: Exception) {
            "5分钟内确认订单，提升服务分，试试自动接单"
        }
    }

    /**
     * Takes element 0 of the call-time array, so [9, 22] gives 9; if the array is missing, null
     * cast to Int throws and the catch returns 8.
     */
    private val orderMorningTimeLazy = lazy {
        try {
            safeJsonArray { Storage.getEbkConfig("ebkOrderCanCallTime") as JSONArray }?.get(0) as Int
        } catch (e: Exception) {
            8
        }
    }

    /**
     * Takes element 1 of the same array; a one-element array throws on get(1) and falls back to
     * 23.
     */
    private val orderEveningTimeLazy = lazy {
        try {
            safeJsonArray { Storage.getEbkConfig("ebkOrderCanCallTime") as JSONArray }?.get(1) as Int
        } catch (e: Exception) {
            23
        }
    }

    /**
     * A missing key or a non-Boolean value becomes false through safeBoolean.
     */
    private val showStatisticsLazy = lazy {
        safeBoolean { Storage.getEbkConfig("isShowStatistics") as Boolean }
    }

    private val showThroughTrainLazy = lazy {
        safeBoolean { Storage.getEbkConfig("isShowThroughTrain") as Boolean }
    }

    private val showBiddingLazy = lazy {
        safeBoolean { Storage.getEbkConfig("isShowBidding") as Boolean }
    }

    private val showQunarLazy = lazy {
        safeBoolean { Storage.getEbkConfig("isShowQunar") as Boolean }
    }

    /**
     * Only the exception message goes to toLogString, and nothing is passed when the message is
     * null.
     */
    private fun safeJsonArray(function: () -> JSONArray): JSONArray? {
        return try {
            function()
        } catch (e: Exception) {
            e.message?.toLogString()
            null
        }
    }

    private fun safeString(function: () -> String): String? {
        return try {
            function()
        } catch (e: Exception) {
            e.message?.toLogString()
            null
        }
    }

    /**
     * Unlike the other helpers, failure yields false rather than null, so every flag defaults to
     * off.
     */
    private fun safeBoolean(function: () -> Boolean): Boolean {
        return try {
            function()
        } catch (e: Exception) {
            e.message?.toLogString()
            false
        }
    }

    /**
     * Reading this first runs the lazy initializer; later reads return the cached tip.
     */
    val autoOrderTips: String
        get() {
            return autoOrderTipsLazy.value
        }

    val orderMorningTime: Int
        get() {
            return orderMorningTimeLazy.value
        }

    val orderEveningTime: Int
        get() {
            return orderEveningTimeLazy.value
        }

    /**
     * 是否显示数据中心
     */
    val isShowStatistics: Boolean
        get() {
            return showStatisticsLazy.value
        }

    /**
     * 是否显示直通车
     */
    val isShowThroughTrain: Boolean
        get() {
            return showThroughTrainLazy.value
        }

    /**
     * 是否显示竞价
     */
    val isShowBidding: Boolean
        get() {
            return showBiddingLazy.value
        }

    /**
     * 是否显示去哪儿
     */
    val isShowQunar: Boolean
        get() {
            return showQunarLazy.value
        }

}
