/*
 * Immutable value describing one name field: its type, title and two samples.
 */
package com.ctrip.ibu.localization.l10n.Name

data class IBUL10nNameModel(
        val type: IBUL10nNameType = IBUL10nNameType.FIRST_NAME,
        val title: String = "",
        val sample: String = "",
        val sampleForEn: String = ""
)
