/*
 * Fetches incremental translation updates from the server for each requested locale and stores
 * them. updateLocales starts one network request per locale. Each callback parses the response and
 * hands the translations to saveTranslations. saveTranslations patches the in-memory cache at once
 * when the locale is the current one, then writes the translations and the new action version to
 * the database on an IO thread. The saved version is read back by getActionVersion and sent as
 * actionVersion on that locale's next request. Outcomes are reported through the configured log
 * interceptor.
 */
package com.ctrip.ibu.localization.shark.component

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.network.NetworkCallBack
import com.ctrip.ibu.localization.network.SharkHeadHelper
import com.ctrip.ibu.localization.network.SharkUrls
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.service.ModuleUpdateService
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object UpdateComponent {
    private val TAG = UpdateComponent::class.java.simpleName

    private var moduleUpdateService = ModuleUpdateService()

    private var batchUpdateEvent = "ibu.l10n.shark.batch.update"

    /**
     * Monitor for syncCacheToDB, so background writes of translations and versions do not
     * interleave.
     */
    private val lock = Any()

    fun updateLocales(appid: String, localeList: List<String>) {
        // Locks on the caller's list instance, and an empty list sends nothing. A list of two
        // locales starts two independent requests, whose callbacks may arrive in either order.
        synchronized(localeList) {
            if (localeList.isEmpty()) {
                return
            }
            for (currentLocale in localeList) {
                startUpdateTranslationTask(appid, currentLocale)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Synchronized
    private fun saveTranslations(list: List<Translation>, locale: String, newVersion: String) {
        val param: MutableMap<String, Any?> = HashMap()
        try {
            if (list.isNotEmpty()) {
                val parsedLocale = LocaleUtil.toUnderscoreLocale(locale).trim { it <= ' ' }
                // Only the current locale is patched in memory; other locales are only written to
                // the database below.
                if (TextUtils.equals(parsedLocale, IBULocaleManager.getInstance().currentLocale.locale)) {
                    CacheProvider.addIncrementTranslations(parsedLocale, list)
                    CacheProvider.cacheIncrement(parsedLocale)
                }
            }
            // This runs even for an empty list, so the new version is still saved.
            Observable
                .create(ObservableOnSubscribe<List<Translation>> { emitter ->
                    syncCacheToDB(locale, list, newVersion)
                    emitter.onNext(list)
                })
                .subscribeOn(Schedulers.io())
                .subscribe { translations ->
                    try {
                        Log.d("UpdateComponent", "更新" + translations?.size + "条翻译")
                    } catch (ignored: Exception) {
                    }
                }
        } catch (e: Exception) {
            // Only the cache update and the scheduling are covered here; errors thrown later on
            // the IO thread do not reach this catch.
            Log.e(TAG, "update download data to language db fail")
            param["result"] = "failed"
            param["error"] = e.toString()
        } finally {
            // The event is logged either way. On success param stays empty, so only failures carry
            // result and error.
            Shark.config.logIntercepter.logEvent(batchUpdateEvent, param)
        }
    }

    private fun syncCacheToDB(locale: String, newTranslates: List<Translation>, newVersion: String) {
        synchronized(lock) {
            val requestKey: MutableMap<String, Any?> = HashMap()
            // Translations are saved before the version, so a version is recorded only after its
            // translations were written without throwing.
            DBProvider.saveTranslations(newTranslates)
            moduleUpdateService.saveLocaleVersion(locale, newVersion)
            object : HashMap<String, String?>() {
                init {
                    put(locale, newVersion)
                }
            }
            requestKey["result"] = "success"
            Log.d("UpdateComponent", "sysnCacheToDB")
        }
    }

    fun getActionVersion(localeName: String): String? {
        return moduleUpdateService.getLocaleVersionSafely(localeName)
    }

    private fun startUpdateTranslationTask(appId: String, locale: String) {
        try {
            val actionVersion = getActionVersion(locale)
            // actionVersion may be null when no version is stored for the locale.
            val bodyMap = mapOf<String?, Any?>(
                "appID" to appId,
                "actionVersion" to actionVersion,
                "locale" to locale,
                "head" to SharkHeadHelper.jsonHead,
                "needDefault" to true,
            )
            val uri = Uri.parse(SharkUrls.incrQueryUrl)
            val auth: MutableMap<String, String> = HashMap()
            auth["serviceCode"] = SharkUrls.apiAppId
            auth["businessKey"] = SharkUrls.incrQueryApi
            Shark.config.networkProxy.request(JSONObject(bodyMap), uri, object : NetworkCallBack {
                override fun onResult(success: Boolean, result: JSONObject) {
                    val param: MutableMap<String, Any?> = HashMap()
                    val versionInfos: MutableMap<String, Any?> = HashMap()
                    val trackInfo: MutableMap<String, Any?> = HashMap()
                    if (success) {
                        val updateDownload = LocalizationJsonUtil.fromJson5(result.toString(), TranslationContentResponse::class.java)
                        // A successful response with no translation list leaves param and
                        // trackInfo empty, and both events are still logged.
                        if (updateDownload?.translationList != null) {
                            val newTranslations = updateDownload.translationList!!
                            val newVersion = updateDownload.newActionVersion
                            saveTranslations(newTranslations, locale, newVersion)
                            param["result"] = "success"
                            versionInfos[locale] = updateDownload.newActionVersion
                            // Each translation group adds one entry holding its appid and its
                            // number of keys, and either value is left out when null.
                            val contentList: MutableList<Map<String?, Any?>> = ArrayList()
                            for (translation in updateDownload.translationList!!) {
                                val item: MutableMap<String?, Any?> = HashMap()
                                if (translation.appid != null) {
                                    item["appid"] = translation.appid!!
                                }
                                if (translation.contentList != null) {
                                    item["countOfKeys"] = translation.contentList!!.size
                                }
                                contentList.add(item)
                            }
                            param["contentInfos"] = contentList
                            param["versionInfos"] = versionInfos
                            // For example, a request sent with version 5 that returns 8 logs
                            // currentTimestamp 5 and newTimestamp 8.
                            trackInfo["currentTimestamp"] = actionVersion
                            trackInfo["newTimestamp"] = updateDownload.newActionVersion
                            trackInfo["resultCode"] = "success"
                            trackInfo["locale"] = locale
                        }
                    } else {
                        param["result"] = "failed"
                        trackInfo["resultCode"] = "failed"
                    }
                    Shark.config.logIntercepter.logEvent("ibu.l10n.shark.content.fetcher", param)
                    Shark.config.logIntercepter.logEvent("ibu.l10n.shark.update.synchronous.rate", trackInfo)
                }
            }, auth)
        } catch (e: JSONException) {
            // A JSONException raised while building or sending the request is only printed.
            e.printStackTrace()
        }
    }

}
