/*
 * Reads and writes MultiLanguage rows through the MultiLanguageDao from SessionManager. The
 * database stores locales in hyphen form, so queries and inserts pass through toHyphenLocale, and
 * results are keyed in underscore form. Each query catches exceptions, logs them and retries with
 * a decreasing count, then returns null; with no DAO it returns null without error.
 * queryTranslations returns its result synchronously and also copies it into CacheProvider on an
 * io thread.
 */
package com.ctrip.ibu.localization.shark.datasource

import android.annotation.SuppressLint
import android.util.Log

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.shark.SharkDataModel
import com.ctrip.ibu.localization.shark.SharkDescription
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguage
import com.ctrip.ibu.localization.shark.dao.shark.MultiLanguageDao
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.dao.SessionManager

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * shark数据库对应的dao所在的类，
 * 仅负责提供数据库查询、插入请求，
 */
object DBProvider : ISharkDataSource {
    /**
     * Never returns null in practice, because toDescriptionMap turns a null query result into an
     * empty map.
     */
    override fun getTranslations(model: SharkDataModel): Map<SharkDescription, String>? = queryTranslations(model.key, model.locale)

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe() is ignored.
     */
    @SuppressLint("CheckResult")
    @JvmStatic
    fun queryTranslations(key: String, locale: String): Map<SharkDescription, String> {
        // 去数据库查DB里缓存的翻译
        val dbTranslations = queryByKeyAndLocale(key, locale, defaultRetryCount)
                .toDescriptionMap()
        // 缓存到内存中，每次访问Shark时，都会将更新放入内存中，使得每次更多次的访问都直接走内存；
        Observable
                .create(ObservableOnSubscribe<Any> {
                    // Runs on an io thread. CacheProvider.updateCacheEntry drops these entries if
                    // the in-memory cache has not been preloaded.
                    for ((k, v) in dbTranslations) {
                        CacheProvider.updateCacheEntry(k, v)
                    }
                    it.onComplete()
                })
                .subscribeOn(Schedulers.io())
                .subscribe()

        // Returns before the background copy finishes. The background task only reads this map and
        // does not change it.
        return dbTranslations
    }

    /**
     * A null or empty list gives an empty map. When two rows produce the same description, the
     * later row overwrites the earlier one.
     */
    private fun List<MultiLanguage>?.toDescriptionMap(): Map<SharkDescription, String> {
        val map = HashMap<SharkDescription, String>()
        if (this.isNullOrEmpty()) {
            return map
        }
        for (item in this) {
            map[SharkDescription(item.sharkApplicationId.toString(), LocaleUtil.toUnderscoreLocale(item.language),
                    item.key)] = item.value
        }
        return map
    }

    /**
     * A value of 1 allows two attempts in total: the first call and one retry with count 0.
     */
    private const val defaultRetryCount = 1

    private fun queryByKey(key: String, retryCount: Int): MutableList<MultiLanguage>? {
        try {
            val qb = getDao()?.queryBuilder()
            qb?.where(MultiLanguageDao.Properties.keyProperty.eq(key))
            return qb?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.config.logIntercepter.logErrorWithExtras("ibu.l10n.shark.multilanguage.getbykeyprefix.fail", e, hashMapOf(Pair("retryCount", retryCount.toString())))

            if (retryCount > 0) {
                return queryByKey(key, retryCount - 1)
            }

            return null
        }
    }

    /**
     * Matches both the key and the hyphen form of lc. For example, with retryCount 1 a failure
     * retries with 0, and a second failure returns null.
     */
    private fun queryByKeyAndLocale(key: String, lc: String, retryCount: Int): MutableList<MultiLanguage>? {
        try {
            val qb = getDao()?.queryBuilder()
            qb?.where(MultiLanguageDao.Properties.keyProperty.eq(key), MultiLanguageDao.Properties.languageProperty.eq(LocaleUtil.toHyphenLocale(lc)))
            return qb?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.config.logIntercepter.logErrorWithExtras("ibu.l10n.shark.multilanguage.getbykeyprefix.fail", e, hashMapOf(Pair("retryCount", retryCount.toString())))

            if (retryCount > 0) {
                return queryByKeyAndLocale(key, lc, retryCount - 1)
            }

            return null
        }
    }

    /**
     * The LIKE pattern "$languageCode-%" matches only stored languages that start with the code
     * followed by a hyphen, so a row stored as the bare code is not returned. Each retry logs the
     * query again.
     */
    @JvmStatic
    fun queryByLanguageCode(languageCode: String, retryCount: Int): MutableList<MultiLanguage>? {
        val lc = "[Shark] query db for languageCode: $languageCode"
        Log.i("DBProvider", lc)
        try {
            val qb = getDao()?.queryBuilder()
            qb?.where(MultiLanguageDao.Properties.languageProperty.like("$languageCode-%"))
            return qb?.build()?.list()
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.config.logIntercepter.logErrorWithExtras("ibu.l10n.shark.multilanguage.getbylangcode.fail", e, hashMapOf(Pair("retryCount", retryCount.toString())))

            if (retryCount > 0) {
                return queryByLanguageCode(languageCode, retryCount - 1)
            }

            return null
        }
    }

    /**
     * Any exception that escapes is logged and swallowed, and the Boolean result is not used.
     */
    @JvmStatic
    fun saveTranslations(translations: List<Translation>) {
        try {
            insertTranslations(translations, defaultRetryCount)
        } catch (e: Exception) {
            Shark.config.logIntercepter.logErrorWithExtras("ibu.l10n.shark.add.translations.fail", e, null)
        }
    }

    /**
     * Returns false on empty input or when every attempt throws. Returns true otherwise, even when there is no
     * DAO.
     */
    private fun insertTranslations(translations: List<Translation>, retryCount: Int): Boolean {
        if (translations.isEmpty()) {
            return false
        }
        return try {
            // All rows are built before any database call. A non-numeric appid makes toInt throw,
            // and that lands in the catch below, which rebuilds the whole batch.
            val multiLanguages = mutableListOf<MultiLanguage>()
            for (translation in translations) {
                if (translation.contentList.isNullOrEmpty()) {
                    continue
                }
                for (contentResponse in translation.contentList!!) {
                    val multiLanguage = MultiLanguage()
                    multiLanguage.sharkApplicationId = translation.appid?.toInt()
                    multiLanguage.key = contentResponse.translationKey
                    multiLanguage.language = LocaleUtil.toHyphenLocale(contentResponse.language?.trim())
                    multiLanguage.value = contentResponse.translationValue
                    multiLanguages.add(multiLanguage)
                }
            }
            val dao = getDao()
            // All rows go in as one transaction; an existing row with the same primary key is
            // replaced.
            dao?.insertOrReplaceInTx(multiLanguages)
            true
        } catch (e: Exception) {
            Log.e("DBProvider", e.message, e)
            Shark.config.logIntercepter.logErrorWithExtras("ibu.l10n.shark.add.translations.fail", e, hashMapOf(Pair("retryCount", retryCount.toString())))
            if (retryCount > 0) insertTranslations(translations, retryCount - 1) else false
        }
    }

    /**
     * The session is looked up on every call, so each operation uses whatever session
     * SessionManager returns at that time.
     */
    private fun getDao(): MultiLanguageDao? = SessionManager.getSharkSession(Shark.context).multiLanguageDao
}
