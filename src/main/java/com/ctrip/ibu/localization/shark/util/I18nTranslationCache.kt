/*
 * Holds translation lists keyed by a string in an ArrayMap; put, remove and clear are synchronized
 * on the instance, so concurrent callers never change the map at the same time.
 */
package com.ctrip.ibu.localization.shark.util

import androidx.collection.ArrayMap
import com.ctrip.ibu.localization.shark.component.entity.Translation

internal class I18nTranslationCache {

    private val cache:ArrayMap<String, List<Translation>> = ArrayMap()

    @Synchronized
    fun put(key: String?, list: List<Translation?>?) {
        // The cast lets a null key or null list be stored, which the declared non-null map type
        // would not accept.
        @Suppress("UNCHECKED_CAST")
        (cache as MutableMap<String?, List<Translation?>?>)[key] = list
    }

    @Synchronized
    fun remove(local:String):List<Translation>?{
        return cache.remove(local)
    }

    @Synchronized
    fun clear(){
        cache.clear()
    }

    override fun toString(): String {
        return "I18nTranslationCache{" +
                "cache=" + cache +
                '}'
    }


}
