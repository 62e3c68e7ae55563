/*
 * Reports content problems for localized lookups as log events: an illegal key, empty content, an
 * empty plural form, or a format failure. Each report method takes the app ID, key, locale and
 * source, copies them into a parameter map under fixed parameter names, and passes the map to the
 * log interceptor from the Shark config under that problem's event name. No event is logged in
 * debug mode. Format errors from the CRN source are also skipped. The platform and CRN names are
 * exposed through getters for callers that tag sources.
 */
package com.ctrip.ibu.localization.shark.util

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark

internal object SharkTrace {

    private var keyParam = "key"
    private var localeParam = "locale"
    private var appIdParam = "appid"
    private var sourceParam = "source"
    private var illegalKeyEvent = "ibu.l10n.shark.get.content.illegal.key"
    private var emptyContentEvent = "ibu.l10n.shark.get.content.empty"
    private var emptyPluralEvent = "ibu.l10n.shark.get.content.plural.empty"
    private var formatErrorEvent = "ibu.l10n.shark.get.content.format.error"
    private var platformName = "Android"
    private var crnName = "CRN"

    fun getPlatformName(): String{
        return platformName
    }

    fun getCrnName(): String{
        return crnName
    }

    fun reportEmptyContent(applicationId: String, key: String, locale: String, source: String) {
        // Debug builds log nothing, so these events come only from non-debug configs.
        if (Shark.getConfig().isDebug) {
            return
        }
        val param: MutableMap<String, Any> = HashMap()
        // A failure while filling the map is printed and swallowed, so the event is still logged
        // with whatever entries were added.
        try {
            param[keyParam] = key
            param[localeParam] = locale
            param[appIdParam] = applicationId
            param[sourceParam] = source
        }catch (e:Exception){
            e.printStackTrace()
        }
        // The event name picks the problem kind; the map carries the context for the report.
        Shark.getConfig().logIntercepter.logEvent(emptyContentEvent,param)
    }

    fun reportEmptyPlural(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.getConfig().isDebug) {
            return
        }
        val param: MutableMap<String, Any> = HashMap()
        try {
            param[keyParam] = key
            param[localeParam] = locale
            param[appIdParam] = applicationId
            param[sourceParam] = source
        }catch (e:Exception){
            e.printStackTrace()
        }
        Shark.getConfig().logIntercepter.logEvent(emptyPluralEvent,param)
    }


    fun reportFormatError(applicationId: String, key: String, locale: String, source: String, vararg arguments: Any) {
        // Checked before the debug flag and ignoring case, so a source of "crn" is skipped as well
        // as "CRN".
        if(source.equals(crnName,true)){
            // CRN sources are not reported here
            return
        }
        if (Shark.getConfig().isDebug) {
            return
        }
        val param: MutableMap<String, Any> = HashMap()
        try {
            param[keyParam] = key
            param[localeParam] = locale
            param[appIdParam] = applicationId
            param[sourceParam] = source
            // The varargs are joined with ", ", so the arguments 3 and "x" become "3, x".
            param["arguments"] = TextUtils.join(", ", arguments)
        }catch (e:Exception){
            e.printStackTrace()
        }
        Shark.getConfig().logIntercepter.logEvent(formatErrorEvent,param)
    }

    fun reportIllegalKey(applicationId: String, key: String, locale: String, source: String) {
        if (Shark.getConfig().isDebug) {
            return
        }
        val param: MutableMap<String, Any> = HashMap()
        try {
            param[keyParam] = key
            param[localeParam] = locale
            param[appIdParam] = applicationId
            param[sourceParam] = source
        }catch (e:Exception){
            e.printStackTrace()
        }
        Shark.getConfig().logIntercepter.logEvent(illegalKeyEvent,param)
    }
}
