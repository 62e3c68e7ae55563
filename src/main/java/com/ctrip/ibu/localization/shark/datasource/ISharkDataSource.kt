/*
 * Common contract for every translation layer: given a SharkDataModel, return description-to-value
 * translations, or null.
 */
package com.ctrip.ibu.localization.shark.datasource

import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription

/**
 * shark数据调用请求的接口
 * 用于分层获取翻译的统一封装
 */
interface ISharkDataSource {
    fun getTranslations(model: SharkDataModel): Map<SharkDescription, String>?
}
