package com.ctrip.minotro.common.model.view

/**
 * Kotlin 页面与 Fragment 的数据模型基类：即 EbkViewModel，可直接实例化
 */
open class EbkViewModelKt : EbkViewModel(), Cloneable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
