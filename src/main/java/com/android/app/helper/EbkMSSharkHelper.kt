/*
 * Looks up localized strings through Shark.formatForApp under one of two fixed channel ids,
 * nativeChannelId or commonChannelId, and falls back to a caller value when the lookup comes back
 * empty. Each channel has two overloads: one returns a given default string, and the other reads
 * an Android string resource through FEbkBaseApplicationImpl.mContext.
 */
package com.android.app.helper

import com.android.common.app.FEbkBaseApplicationImpl
import com.android.common.utils.StringUtils
import com.ctrip.ibu.localization.Shark
import kotlin.jvm.JvmStatic

/**
 * 通过key从shark中获取多语言字符串，获取不到时返回默认值
 */

object EbkMSSharkHelper {

    // 用来获取native层的shark文件
    const val nativeChannelId = "5219001"
    // 用来获取公共的shark文件
    const val commonChannelId = "5219"

    /**
     * 通过key从shark中获取native相关的映射
     * @param key          映射key
     * @param defaultValue 获取不到的默认返回值
     */
    @JvmStatic
    fun getNativeString(key: String?, defaultValue: String?): String? {
        val shark = Shark.formatForApp(nativeChannelId, key)
        // Falls back only when StringUtils.isEmptyOrNull flags the lookup result; any other result
        // wins over defaultValue, which may itself be null.
        return if (StringUtils.isEmptyOrNull(shark)) defaultValue else shark
    }

    /**
     * 通过key从shark中获取native相关的映射
     * @param key          映射key
     * @param resId        需要的字符串资源Id
     */
    @JvmStatic
    fun getNativeString(key: String?, resId: Int): String? {
        val shark = Shark.formatForApp(nativeChannelId, key)
        return if (StringUtils.isEmptyOrNull(shark))
            // The resource is only read on a miss, so resId is only resolved then, and
            // FEbkBaseApplicationImpl.mContext must be set by that point.
            FEbkBaseApplicationImpl.mContext.getString(resId) else shark
    }

    /**
     * 通过key从shark中获取公共的映射
     * @param key          映射key
     * @param defaultValue 获取不到的默认返回值
     */
    @JvmStatic
    fun getCommonString(key: String?, defaultValue: String?): String? {
        val shark = Shark.formatForApp(commonChannelId, key)
        return if (StringUtils.isEmptyOrNull(shark)) defaultValue else shark
    }

    /**
     * 通过key从shark中获取公共的映射
     * @param key          映射key
     * @param resId        需要的字符串资源Id
     */
    @JvmStatic
    fun getCommonString(key: String?, resId: Int): String? {
        // Same lookup as the native overload, only under the common channel id.
        val shark = Shark.formatForApp(commonChannelId, key)
        return if (StringUtils.isEmptyOrNull(shark))
            FEbkBaseApplicationImpl.mContext.getString(resId) else shark
    }
}
