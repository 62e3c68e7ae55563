/*
 * Callback contract for reporting events, errors and warnings; the extras variants attach an
 * optional key-value map, and throwables may be null.
 */
package com.ctrip.ibu.localization.cfg

interface LogIntercepter {
    fun logEvent(eventName: String, extras: Map<String, Any?>?)
    fun logError(message: String, throwable: Throwable?)
    fun logWarning(message: String, throwable: Throwable?)
    fun logErrorWithExtras(message: String, throwable: Throwable?, extras: Map<String, Any?>?)
    fun logWarningWithExtras(message: String, throwable: Throwable?, extras: Map<String, Any?>?)
}
