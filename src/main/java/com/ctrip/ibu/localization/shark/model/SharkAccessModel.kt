/*
 * Defines the shared lookup chain for translation access models: a key is looked up in the mock,
 * cache and database sources in that order, then in a base locale. The sources read the locale
 * from dataModel. findTranslation therefore writes desc.locale into it before querying and leaves
 * it there afterwards.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.datasource.MockProvider
import com.ctrip.ibu.localization.shark.util.SharkTrace

internal interface SharkAccessModel {

    var dataModel: SharkDataModel

    fun lookup(map: Map<SharkDescription, String>?, desc: SharkDescription?): Pair<String, SharkDescription>? {
        // Returns null for a missing entry as well as for a null map or description, and pairs the
        // found text with the description that matched.
        if (map == null || desc == null || map[desc] == null) return null
        return map[desc]!! to desc
    }

    // Looks the key up in mock, cache and database, then falls back to the base locale
    fun findTranslation(desc: SharkDescription): Pair<String, SharkDescription>? {
        var ret: Pair<String, SharkDescription>?
        if (!desc.key.startsWith("key.")) {
            SharkTrace.reportIllegalKey(desc.appId, desc.key, desc.locale, dataModel.traceSource)
            // A key without the "key." prefix is reported and echoed back as its own translation,
            // without touching dataModel.locale.
            return desc.key to desc
        }

        dataModel.locale = desc.locale

        val mockMap = MockProvider.getTranslations(dataModel)
        val cacheMap = CacheProvider.getTranslations(dataModel)
        // Lazy, so the database is queried only after the mock and cache sources both miss.
        val dbMap by lazy {
            DBProvider.getTranslations(dataModel)
        }

        ret = lookup(mockMap, desc)

        if (ret == null) ret = lookup(cacheMap, desc)

        if (ret == null) ret = lookup(dbMap, desc)

        if (ret == null) {
            val baseLocale = dataModel.config.keyTransform(desc.locale)

            if (baseLocale != null) {
                // Queries the database for the base locale only if the cache misses it. This
                // temporarily switches dataModel.locale, which is restored below.
                val baseMap by lazy {
                    dataModel.locale = baseLocale
                    DBProvider.getTranslations(dataModel)
                }

                ret = lookup(cacheMap, SharkDescription(desc.appId, baseLocale, desc.key))

                if (ret == null) ret = lookup(baseMap, SharkDescription(desc.appId, baseLocale, desc.key))
            }

            dataModel.locale = desc.locale
        }

        return ret
    }

}
