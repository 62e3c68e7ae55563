/*
 * Resolves a key's lookup attributes against a configuration: locale, app id, trace source,
 * category and format arguments. Each falls back to the configuration or the platform when absent.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.util.SharkTrace

class SharkDataModel(
        val key: String,
        val attributes: Map<SharkAttributesKey, Any?>,
        val config: ISharkConfiguration
) {
    var locale: String
    val appId: String
    val traceSource: String
    val category: String
    val arguments: Array<out Any?>?

    init {
        // An explicit Locale wins. Otherwise a language code picks the first supported language
        // containing it, e.g. ja selects ja_JP from [en_US, ja_JP], or the default language if
        // none matches. Without either, config.locale is used.
        this.locale = attributes[SharkAttributesKey.Locale]?.let {
            it as String
        } ?: attributes[SharkAttributesKey.LanguageCode]?.let {
            code ->
            (config.supportedLanguages.firstOrNull {
                it.contains(code as String)
            } ?: config.defaultLanguage)
        } ?: config.locale

        this.appId = attributes[SharkAttributesKey.AppID]?.toString() ?: config.appId
        this.traceSource = attributes[SharkAttributesKey.TraceSource]?.toString() ?: SharkTrace.getPlatformName()
        // ja_JP gives ja; a locale without an underscore makes substring throw.
        this.category = locale.substring(0, locale.indexOf("_"))
        // Lists become arrays; any other value, including null, is wrapped as a single element.
        this.arguments = attributes[SharkAttributesKey.Arguments].let {
            if (it is Array<*>) {
                (it as? Array<Any?>)
            } else if (it is List<*>) {
                it.toTypedArray()
            } else {
                arrayOf(it)
            }
        }
    }

    override fun toString(): String {
        return "SharkAttributes:\n" +
                "key: $key\n" +
                "attributes: $attributes\n" +
                "locale: $locale\n" +
                "appId: $appId\n" +
                "source: $traceSource\n"
    }
}
