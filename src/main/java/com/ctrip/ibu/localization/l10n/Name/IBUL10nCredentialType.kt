package com.ctrip.ibu.localization.l10n.Name

/**
 * Kinds of identity document whose name fields are laid out; the lower-cased name is part of the
 * translation keys ("key.l10n.name.order.usual").
 */
enum class IBUL10nCredentialType {
    Usual,
    UsualNoMidName,
    Passport
}
