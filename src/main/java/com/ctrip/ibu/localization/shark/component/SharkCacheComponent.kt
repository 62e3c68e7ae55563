/*
 * Reloads the in-memory translation cache for a locale from the database while holding a lock. It
 * then applies cached increments for the app's current locale and, in debug builds, reloads a
 * debug cache on a separate thread.
 */
package com.ctrip.ibu.localization.shark.component

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.datasource.TempCacheProvider
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import java.util.concurrent.locks.ReentrantLock

class SharkCacheComponent {

    private val lock = ReentrantLock()

    fun refreshLocale(locale: String) {
        try {
            lock.lock()
            // Only the first element returned by splitLocale is used for the query. The lock keeps
            // two refreshes from rebuilding the cache at once.
            val list = DBProvider.queryByLanguageCode(LocaleUtil.splitLocale(locale)[0], 1)
            rebuildCache(list)
        } finally {
            lock.unlock()
        }
    }

    fun clearCache() {
        CacheProvider.clearCache()
    }

    private fun rebuildCache(list: List<MultiLanguage>?) {
        CacheProvider.preloadCache(list)
        CacheProvider.cacheIncrement(IBULocaleManager.getInstance().currentLocale.locale)

        if (Shark.config.isDebug) {
            Thread {
                TempCacheProvider.reloadDebugCache()
            }.start()
        }
    }

}
