package com.ctrip.ibu.localization.shark

/**
 * Keys of the attribute map passed with a translation request.
 */
enum class SharkAttributesKey {
    AppID,
    Locale,
    Arguments,
    LanguageCode,
    TraceSource
}
