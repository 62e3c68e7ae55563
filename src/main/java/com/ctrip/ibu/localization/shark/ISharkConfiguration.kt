/*
 * Per-caller settings for translation lookup. Every member except supportedLanguages and
 * keyTransform defaults to the global Shark configuration, and attributes default to the locale
 * and app id.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.Shark

interface ISharkConfiguration {
    val defaultLanguage: String
        get() = Shark.config.defaultLocale

    val appId: String
        get() = Shark.config.defaultAppid

    val attributes: Map<SharkAttributesKey, Any>
        get() = mapOf(
                SharkAttributesKey.Locale to this.locale,
                SharkAttributesKey.AppID to this.appId
        )

    val locale: String
        get() = defaultLanguage

    val supportedLanguages: List<String>

    val keyTransform: (String) -> String?
}
