/*
 * Sends analytics events and exception reports through UBTMobileAgent as a LogIntercepter. Plain
 * events are traced under the caller's tag. Errors and warnings are flattened into one map holding
 * the tag, the throwable's text and its stack trace as a JSON array of frame strings, then traced
 * under one fixed event name. In debug builds, errors are rethrown instead of reported.
 */
package com.ctrip.ibu.localization.log

import android.text.TextUtils

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.cfg.LogIntercepter
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import com.ctrip.ubt.mobile.UBTMobileAgent

class UbtLogger : LogIntercepter {
    private val eventName = "ibu.exception"
    private val tagKey = "exception.tag"
    private val messageKey = "exception.message"
    private val stackTraceKey = "exception.stacktrace"
    private val defaultTagKey = "exception.default.tag"

    override fun logEvent(tag: String, extra: Map<String, Any?>?) {
        UBTMobileAgent.getInstance().trace(tag, extra)
    }

    override fun logError(tag: String, e: Throwable?) {
        this.logErrorWithExtras(tag, e, null)
    }

    /**
     * In debug builds this rethrows: a RuntimeException as it is, and any other throwable wrapped
     * in a new RuntimeException.
     */
    override fun logErrorWithExtras(tag: String, e: Throwable?, extras: Map<String, Any?>?) {
        if (!Shark.config.isDebug) {
            this.logWarningWithExtras(tag, e, extras)
        } else if (e is RuntimeException) {
            throw e
        } else {
            throw RuntimeException(e)
        }
    }

    override fun logWarning(tag: String, e: Throwable?) {
        this.logWarningWithExtras(tag, e, null)
    }

    override fun logWarningWithExtras(tag: String, e: Throwable?, extras: Map<String, Any?>?) {
        // stack trace
        var stacktrace = ""
        if (e != null) {
            val stackArr = e.stackTrace
            stacktrace = toJsonStackTrace(stackArr)
        }

        // message
        val message = e.toString()

        // extras
        val logMap = HashMap<String, Any?>()
        if (extras != null && !extras.isEmpty()) {
            logMap.putAll(extras)
        }

        // tag
        logMap[tagKey] = if (TextUtils.isEmpty(tag)) defaultTagKey else tag
        logMap[messageKey] = message
        logMap[stackTraceKey] = stacktrace

        // log
        UBTMobileAgent.getInstance().trace(
                eventName,
                logMap,
                99)
    }

    private fun toJsonStackTrace(stackArr: Array<StackTraceElement>): String {
        val elementList: MutableList<String> = ArrayList()
        for (element in stackArr) {
            elementList.add(element.toString())
        }
        return LocalizationJsonUtil.toJson3(elementList as List<Any>?)
    }
}
