/*
 * Resolves a key whose text depends on a count by appending a plural suffix chosen by a
 * per-language rule. The count, the suffixed keys and the fallbacks are all computed once at
 * construction from the data model. findTranslation then walks from the most specific key to the
 * least, reporting when only the bare key exists.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.pluralRule
import com.ctrip.ibu.localization.shark.util.SharkTrace
import com.ctrip.ibu.localization.util.pluralNumber

internal class PluralAccessModel(sharkDataModel: SharkDataModel) : SharkAccessModel {
    override var dataModel: SharkDataModel = sharkDataModel
    val count: Number? = dataModel.pluralNumber()

    val formatArgs = dataModel.arguments as? Array<Any>

    /**
     * Only the language part before the first underscore picks the rule, so "en_US" gives "en".
     */
    val keyRoot = dataModel.locale.split('_').first()
    /**
     * With no count the suffix is empty, so pluralKey equals the plain key and the first two
     * lookups ask for the same description.
     */
    private val pluralSuffix = if (count != null) pluralRule(keyRoot).suffix(count).toString() else ""
    val pluralKey = dataModel.key + pluralSuffix

    private val baseLocaleSuffix = if (count != null) pluralRule(dataModel.config.defaultLanguage.split("_").first()).suffix(count).toString() else ""
    private val baseLocaleKey = dataModel.key + baseLocaleSuffix

    override fun findTranslation(desc: SharkDescription): Pair<String, SharkDescription>? {
        // The first four lookups ignore desc and use the data model's appId, locale and derived
        // keys instead.
        var ret: Pair<String, SharkDescription>? = super.findTranslation(SharkDescription(dataModel.appId, dataModel.locale, pluralKey))

        if (ret == null) {
            ret = super.findTranslation(SharkDescription(dataModel.appId, dataModel.locale, dataModel.key))
            if (ret != null) {
                SharkTrace.reportEmptyPlural(dataModel.appId, pluralKey, dataModel.locale, dataModel.traceSource)
            }
        }

        if (ret == null) {
            ret = super.findTranslation(SharkDescription(dataModel.appId, dataModel.config.defaultLanguage, baseLocaleKey))
        }

        if (ret == null) {
            ret = super.findTranslation(SharkDescription(dataModel.appId, dataModel.config.defaultLanguage, dataModel.key))
            if (ret != null) {
                SharkTrace.reportEmptyPlural(dataModel.appId, pluralKey, dataModel.config.defaultLanguage, dataModel.traceSource)
            }
        }

        if (ret == null) {
            val tmpMap = TempCacheProvider.getTranslations(dataModel)
            // Unlike NormalAccessModel, this step is not gated on debug mode, and it builds the
            // key from Shark.config.defaultAppid.
            ret = lookup(tmpMap, SharkDescription(Shark.config.defaultAppid, desc.locale, desc.key))
        }
        return ret
    }

}
