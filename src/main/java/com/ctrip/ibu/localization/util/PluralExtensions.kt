/*
 * isPlural is true only for a non-null, non-empty arguments list. pluralNumber reads the first
 * argument as a Number, unwrapping L10nNumberSpannableString, and gives null for anything else.
 */
package com.ctrip.ibu.localization.util

import com.ctrip.ibu.localization.l10n.entity.L10nNumberSpannableString
import com.ctrip.ibu.localization.shark.SharkDataModel

fun SharkDataModel.isPlural(): Boolean {
    return arguments?.isNotEmpty() ?: false
}

fun SharkDataModel.pluralNumber(): Number? {
    return when (val arg = arguments?.firstOrNull() ?: return null) {
        is Number -> arg
        is L10nNumberSpannableString -> arg.number
        else -> null
    }
}
