/*
 * Key names for locale, language code, app ID, arguments and plural number, plus a version string
 * readable outside but settable only inside.
 */
package com.ctrip.ibu.localization.shark.util

object I18nConstant {
    const val localeKey = "Locale"

    const val languageCodeKey = "LanguageCode"

    const val appIdKey = "AppID"

    const val argumentsKey = "Arguments"

    const val pluralNumberKey = "PluralNumber"

    var version: String = "37"
        private set
}
