package com.ctrip.ibu.localization.shark

/**
 * The plural rule of a language code ("en", "ru"); languages without their own rule use the default,
 * which selects no plural suffix.
 */
internal fun pluralRule(language: String): SharkPluralLogic {
    return SharkPluralLogic.values().firstOrNull { it.name.equals(language, ignoreCase = true) }
            ?: SharkPluralLogic.default
}
