package com.ctrip.ibu.localization.l10n.Name

/**
 * The name field a model describes.
 */
enum class IBUL10nNameType {
    FIRST_NAME,
    LAST_NAME
}
