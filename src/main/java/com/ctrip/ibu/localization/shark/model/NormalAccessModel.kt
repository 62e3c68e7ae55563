/*
 * Resolves a non-plural key by trying the requested locale, then the configured default language,
 * and in debug builds finally the temporary debug translations.
 */
package com.ctrip.ibu.localization.shark.model

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.util.I18nConstant

internal class NormalAccessModel(sharkDataModel: SharkDataModel) : SharkAccessModel {
    override var dataModel: SharkDataModel = sharkDataModel

    override fun findTranslation(desc: SharkDescription): Pair<String, SharkDescription>? {
        var ret: Pair<String, SharkDescription>? = super.findTranslation(desc)

        if (ret == null) ret = super.findTranslation(SharkDescription(desc.appId, dataModel.config.defaultLanguage, desc.key))

        if (ret == null && Shark.config.isDebug) {
            val tmpMap = TempCacheProvider.getTranslations(dataModel)
            // The temporary entries are stored with I18nConstant.version as their appId, so the
            // key is rebuilt with it rather than with desc.appId.
            ret = lookup(tmpMap, SharkDescription(I18nConstant.version, desc.locale, desc.key))
        }

        //如果没有找到翻译返回null
        return ret
    }
}
