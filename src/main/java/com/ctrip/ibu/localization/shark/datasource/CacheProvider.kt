/*
 * Keeps translations in memory, keyed by SharkDescription built from app id, underscore-form
 * locale and key. preloadCache builds the map from database rows and replaces any earlier map.
 * addIncrementTranslations stores incremental downloads per locale, and cacheIncrement later moves
 * one locale's entries into the map. updateCacheEntry writes single entries; DBProvider calls it
 * after each database lookup. Until preloadCache runs with a non-empty list the map is null, so
 * getTranslations returns null and the other writers store nothing.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.util.I18nTranslationCache
import com.ctrip.ibu.localization.shark.util.LocaleUtil

import java.util.concurrent.ConcurrentHashMap

/**
 * 内存中缓存 shark key & value 的地方。
 */
object CacheProvider : ISharkDataSource {
    /**
     * Stays null until preloadCache receives a non-empty list. It is a ConcurrentHashMap because
     * DBProvider writes to it from an io thread while readers use it.
     */
    private var cache: ConcurrentHashMap<SharkDescription, String>? = null

    private var callbacksRegistered = false

    /**
     * Ignores the model and returns the whole map, or null before preloading.
     */
    override fun getTranslations(model: SharkDataModel): Map<SharkDescription, String>? {
        return cache
    }

    /**
     * 为app发布版本提供本地缓存
     * @param list 需要缓存的翻译列表
     */
    @JvmStatic
    fun preloadCache(list: List<MultiLanguage>?) {
        // memory alarm
        if (!callbacksRegistered) Shark.context.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
            }

            // Only the entries are cleared. The map object stays non-null, so updateCacheEntry and
            // cacheIncrement can refill it afterwards.
            override fun onLowMemory() {
                cache?.clear()
            }

        })
        // Set after the first call, so later preloads do not register a second callback.
        callbacksRegistered = true

        Log.i("SharkCache", "i18n开始缓存release DB翻译")
        // A null or empty list returns here before the map is replaced, so any earlier cache is
        // kept.
        if (list.isNullOrEmpty()) {
            Log.i("SharkCache", "需要缓存的翻译列表为空，不需要缓存")
            return
        }
        // Replaces the previous map outright, which drops entries added since by updateCacheEntry
        // or cacheIncrement. When rows share the same description, the row put last wins.
        cache = ConcurrentHashMap(list.size, 0.75f)
        list.forEach {
            cache!!.put(SharkDescription(it.sharkApplicationId.toString(), LocaleUtil.toUnderscoreLocale(it.language), it.key), it.value)
        }
        Log.i("SharkCache", String.format("i18n缓存DB翻译完成，当前共有%s条release翻译缓存", cache!!.size))
    }

    /**
     * 将指定语种的增量翻译
     * 更新到内存中缓存的release模式下的翻译
     */
    @JvmStatic
    fun cacheIncrement(locale: String) {
        // This format check only runs in debug builds. In release builds any locale string goes on
        // to the comparison further down.
        if (Shark.config.isDebug && !LocaleUtil.isUnderscoreLocale(locale)) {
            throw IllegalStateException(String.format("cacheIncrementTranslation locale[%s] must be ISOLocaleFormat", locale))
        }

        Log.i("SharkCache", "i18n开始缓存release增量翻译")
        // translationCache is created lazily by addIncrementTranslations, so it is null until that
        // method has been called once.
        if (translationCache == null) {
            Log.i("SharkCache", "增量翻译为null，不需要缓")
            return
        }
        // remove means each stored increment is applied only once. A second call for the same
        // locale finds nothing and returns.
        val translations = translationCache?.remove(locale)
        if (translations.isNullOrEmpty()) {
            Log.i("SharkCache", "增量翻译内容为空，不需要缓存")
            return
        }
        for (app in translations) {
            if (app.contentList.isNullOrEmpty()) {
                continue
            }
            app.contentList!!.forEach {
                // Each entry's language is converted to underscore form unless it already is, and
                // then trimmed before the comparison below.
                val currentLanguage = if (!LocaleUtil.isUnderscoreLocale(it.language)) {
                    LocaleUtil.toUnderscoreLocale(it.language)
                } else {
                    it.language
                }
                // Only entries whose language matches the requested locale are written. Entries
                // for other locales are discarded, because their list has already been removed
                // from translationCache. If the map is still null, the whole increment is lost.
                if (cache != null && currentLanguage != null && currentLanguage.trim() == locale) {
                    // The key uses the requested locale, not the entry's own string. Each matching
                    // entry must have non-null appid, key and value, because `!!` throws on null.
                    val key = SharkDescription(app.appid!!, locale, it.translationKey!!)
                    cache!!.put(key, it.translationValue!!)
                }
            }
        }
    }

    /**
     * @param locale 用于存储翻译内容的语种
     * @param translations 翻译内容
     */
    @JvmStatic
    fun addIncrementTranslations(locale: String?, translations: List<Translation>?) {
        // Debug-only check. A null locale is allowed through in release builds.
        if (Shark.config.isDebug && !LocaleUtil.isUnderscoreLocale(locale)) {
            throw IllegalStateException(String.format("IncrementTraslation product locale[%s] must be ISOLocaleFormat", locale))
        }
        if (translationCache == null) {
            translationCache = I18nTranslationCache()
        }
        translationCache?.put(locale, translations)
        Log.i("SharkCache", String.format("获取到增量更新，保存到增量更新临时缓存中，当前增量更新内容:%s", translationCache))
    }

    @JvmStatic
    fun clearCache() {
        // Both stores are emptied but stay non-null.
        cache?.clear()
        translationCache?.clear()
    }

    /**
     * Holds downloaded increments by locale. addIncrementTranslations fills it and cacheIncrement
     * drains it one locale at a time.
     */
    private var translationCache: I18nTranslationCache? = null

    /**
     * Synchronized on CacheProvider. A null key or value is ignored, and nothing is stored while
     * the map is still null (before preloading).
     */
    @JvmStatic
    @Synchronized
    fun updateCacheEntry(key: SharkDescription?, value: String?) {
        if (value == null || key == null) {
            return
        }

        if (Shark.config.isDebug && !LocaleUtil.isUnderscoreLocale(key.locale)) {
            throw IllegalStateException(String.format("updateTranslationCacheForRelease translationKey locale[%s] must be ISOLocaleFormat", key.locale))
        }

        cache?.apply {
            put(key, value)
            Log.i("SharkCache", String.format("更新release单条翻译缓存，KEY:%s, VALUE:%s", key, value))
        }
    }
}
