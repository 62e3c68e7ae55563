/*
 * Builds the labelled name fields for a credential type by reading translation keys under a fixed
 * app id. The value of the order key decides which fields exist and in what sequence. Each part
 * then yields a title and a sample in the requested locale plus an English sample, all read
 * through queryValue and SharkCore.format.
 */
package com.ctrip.ibu.localization.l10n.Name

import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.site.IBULocaleManager
import java.util.Locale

object IBUL10nName {
    private var appId = "6002"

    @JvmStatic
    fun getNameModels(credentialType: IBUL10nCredentialType): ArrayList<IBUL10nNameModel>? {
        val locale = IBULocaleManager.currentLocale.locale
        return getNameModelsForLocale(credentialType, locale)
    }

    @JvmStatic
    fun getNameModelsForLocale(credentialType: IBUL10nCredentialType, locale: String): ArrayList<IBUL10nNameModel>? {
        // For credential type UsualNoMidName this builds key.l10n.name.order.usualnomidname.
        val orderKey =
            String.format("key.l10n.name.order.%s", credentialType.toString().lowercase(Locale.ROOT))
        val nameOrder = queryValue(orderKey, locale)
        // Any value other than these two orders makes the result null instead of a list.
        if (!setOf("FIRST_LAST", "LAST_FIRST").contains(nameOrder)) {
            return null
        }
        // Splitting LAST_FIRST gives LAST then FIRST, so the returned models follow the locale's
        // display order.
        return nameOrder.split('_').map {
            val titleKey = String.format(
                "key.l10n.%s.%s.name.title",
                credentialType.toString().lowercase(Locale.ROOT), it.lowercase(Locale.ROOT)
            )
            var sampleKey = String.format(
                "key.l10n.%s.name.sample", it.lowercase(Locale.ROOT)
            )
            var sampleForEnKey = String.format(
                "key.l10n.%s.name.english.sample", it.lowercase(Locale.ROOT)
            )
            // Credentials without a middle name use their own sample keys for the first name
            if (it == "FIRST" && credentialType == IBUL10nCredentialType.UsualNoMidName) {
                sampleKey = String.format(
                    "key.l10n.%s.no.middle.name.sample", it.lowercase(Locale.ROOT)
                )
                sampleForEnKey = String.format(
                    "key.l10n.%s.no.middle.name.english.sample", it.lowercase(Locale.ROOT)
                )
            }
            // Maps FIRST to FIRST_NAME and LAST to LAST_NAME.
            val nameType = IBUL10nNameType.valueOf("${it.uppercase()}_NAME")
            val title = queryValue(titleKey, locale)
            val sample = queryValue(sampleKey, locale)
            // The English sample is always read with en_US, whatever locale was requested.
            val sampleForEn = queryValue(sampleForEnKey, "en_US")
            return@map IBUL10nNameModel(nameType, title, sample, sampleForEn)
        } as ArrayList<IBUL10nNameModel>
    }

    /**
     * Passes the key to SharkCore.format with the fixed appId and the given locale as attributes,
     * and returns its result.
     */
    @JvmStatic
    private fun queryValue(key: String, locale: String): String {
        val sharkAttributes = HashMap<SharkAttributesKey, String>()
        sharkAttributes[SharkAttributesKey.AppID] = appId
        sharkAttributes[SharkAttributesKey.Locale] = locale
        return SharkCore.format(key, sharkAttributes)
    }
}
