/*
 * Number parts used by plural rules, plus parsing of plural logic names.
 */
package com.ctrip.ibu.localization.shark

internal val Number.i get() = toInt()
/**
 * Fraction digits read from toString: 1.25 gives f 25 and v 2, while 3 gives 0 for both.
 */
internal val Number.f: Int
    get() = if (toString().contains('.')) toString().split('.').last().toInt() else 0
internal val Number.v: Int
    get() = if (toString().contains('.')) toString().split('.').last().length else 0

/**
 * Unknown names fall back to the default logic.
 */
internal fun String.toSharkPluralLogic() = try {
    SharkPluralLogic.valueOf(this)
} catch (e: IllegalArgumentException) {
    SharkPluralLogic.default
}
