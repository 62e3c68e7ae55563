/*
 * Forwards lookups to an installed delegate data source. With no delegate, getTranslations returns
 * null.
 */
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription

/**
 * 用于Mock翻译
 */
object MockProvider : ISharkDataSource {
    /**
     * Public and mutable, so it can also be set or cleared without calling installDelegate.
     */
    var delegate: ISharkDataSource? = null

    @JvmStatic
    fun installDelegate(delegate: ISharkDataSource) {
        this.delegate = delegate
    }

    override fun getTranslations(model: SharkDataModel): Map<SharkDescription, String>? {
        return delegate?.getTranslations(model)
    }
}
