/*
 * Serves as the single entry point of the localization library: it holds the application context
 * and configuration, and runs start-up work that reads and reports site info, sets the database
 * schema version, migrates the database file and registers an activity callback once. `config` and
 * `context` are lateinit, so `init` (or `init4` or `initLegacy`, which forward to it) must run
 * before any formatting, locale or environment call. The translation helpers wrap an app id and
 * arguments into an attribute map and hand the key to `SharkCore.format`. `setEnv` switches the
 * environment, clears cache and sessions, and runs `init` again. One lock serializes `init` with
 * the background locale sync.
 */
package com.ctrip.ibu.localization

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.ctrip.ibu.localization.cfg.SharkConfiguration
import com.ctrip.ibu.localization.cfg.SharkEnvType
import com.ctrip.ibu.localization.dbcore.DBHelper
import com.ctrip.ibu.localization.shark.SharkAttributesKey
import com.ctrip.ibu.localization.shark.SharkCore
import com.ctrip.ibu.localization.shark.component.SharkCacheComponent
import com.ctrip.ibu.localization.shark.component.UpdateComponent
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer
import com.ctrip.ibu.localization.shark.sharkeditor.ActivityLifecycleCallbacksWrapper
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditFloatingWindow
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor
import com.ctrip.ibu.localization.shark.usage.UsageSender
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.SiteInfoManager
import com.ctrip.ibu.localization.site.SiteInfoUpdateResult
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.model.SiteInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

object Shark {
    const val defaultAppId = "YOUR_APP_ID"
    /**
     * Shared monitor for `init` and `performLocaleSync`, so a background sync never overlaps with
     * start-up or a re-init.
     */
    private val lock = Any()

    /**
     * Set only at the end of a completed `init`; it stays false if any earlier step throws.
     */
    private var initialized = false
    /**
     * Guards the callback registration, so repeated `init` calls (for example from `setEnv`) add
     * only one lifecycle callback.
     */
    private var lifecycleRegistered = false
    internal lateinit var config: SharkConfiguration
    internal lateinit var context: Application

    /**
     * 初始化SDK
     */
    @Deprecated("", ReplaceWith("init(ctx, cfg)", "com.ctrip.ibu.localization.Shark.init"))
    @JvmStatic
    fun initLegacy(ctx: Application, cfg: SharkConfiguration, s: String?) {
        init(ctx, cfg)
    }

    /** System property naming the app's API server, where init4 points the library's services. */
    const val PROPERTY_SERVICE_HOST = "ebk.send.api.host"

    /**
     * The start-up entry the app calls (EbkApplicationImpl): the same setup as init, with the
     * services' host taken from the system property {@value #PROPERTY_SERVICE_HOST} when it is set.
     */
    @JvmStatic
    fun init4(ctx: Application, cfg: SharkConfiguration) {
        // The property is applied only when it is set, and it changes the caller's `cfg` object
        // before `init` stores it.
        System.getProperty(PROPERTY_SERVICE_HOST)?.let { cfg.serviceHost = it }
        init(ctx, cfg)
    }

    @JvmStatic
    fun init(ctx: Application, cfg: SharkConfiguration) {
        synchronized(lock) {
            context = ctx
            config = cfg

            // Site info is checked and reported before any database work, so the logged event
            // always carries the INIT type.
            val siteInfoUpdateResult = SiteInfoManager.getInstance().checkAndUpdate()
            siteInfoUpdateResult.siteInfoType = SiteInfoUpdateResult.SiteInfoType.INIT
            reportSiteInfoResult(siteInfoUpdateResult)

            val versionConfig = DBVersionConfig.getVersionConfig()
            val version = versionConfig.getLatestVersion()
            //设置新版本的shark db的version
            SharkDaoMaster.schemaVersion = DBVersionConfig.getCurrentDBVersion(context)
            I18nDBTransfer.transferDb(context, DBHelper.getDatabaseFileName(), version)

            if (!cfg.trackingEnabled) {
                // `startLazyTask` schedules work on an IO thread, and that work takes `lock`;
                // because `init` still holds the lock here, the sync waits until `init` has
                // finished.
                startLazyTask()
            }

            if (!lifecycleRegistered) {
            context.registerActivityLifecycleCallbacks(object:ActivityLifecycleCallbacksWrapper(){
                override fun onActivityStarted(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                    // Errors are caught and printed, so a failed hide or upload does not reach the
                    // activity lifecycle dispatch.
                    try {
                        if(SharkEditor.isEnabled) {
                            SharkEditFloatingWindow.getInstance().hide()
                        }

                        if (!config.isDebug) {
                            UsageSender.getInstance().upload()
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            })
            lifecycleRegistered = true
            }

            // This is set inside the lock and only after every step above has completed.
            initialized = true
        }
    }

    @JvmStatic
    fun isInitialized():Boolean{
        return initialized
    }

    @JvmStatic
    fun updateSiteInfo(siteInfo: SiteInfo): SiteInfoUpdateResult {
        val siteInfoUpdateResult = SiteInfoManager.getInstance().updateFromInfo(siteInfo)
        siteInfoUpdateResult.siteInfoType = SiteInfoUpdateResult.SiteInfoType.MODEL
        reportSiteInfoResult(siteInfoUpdateResult)

        return siteInfoUpdateResult
    }

    @JvmStatic
    fun updateSiteInfoFromJson(siteInfoJson: String): SiteInfoUpdateResult {
        val siteInfoUpdateResult = SiteInfoManager.getInstance().updateFromJson(siteInfoJson)
        siteInfoUpdateResult.siteInfoType = SiteInfoUpdateResult.SiteInfoType.JSON
        reportSiteInfoResult(siteInfoUpdateResult)

        return siteInfoUpdateResult
    }

    private fun reportSiteInfoResult(result:SiteInfoUpdateResult){
        // The event carries five fields under the event name `key.site.update.result`, sent
        // through the configured `logIntercepter`.
        val logs: MutableMap<String, Any> = HashMap()
        logs["currencyUpdateResult"] = result.stateUpdated
        logs["localeUpdateResult"] = result.checkUpdated
        logs["isSuccess"] = result.isReady
        logs["siteInfoType"] = result.siteInfoType.name
        logs["updateCheckType"] = result.updateCheckType.name
        getConfig().logIntercepter.logEvent("key.site.update.result", logs)
    }

    @JvmStatic
    fun createCacheComponent() = SharkCacheComponent()

    @JvmStatic
    fun getConfig() = config

    @JvmStatic
    fun getContext(): Context = context

    @JvmStatic
    fun formatResource(resId: Int, vararg args: Any?): String {
        val resources = context.resources
        // A missing resources object becomes a null key, which is passed on to `format` as it is.
        return format(resources?.getString(resId), *args)
    }

    @JvmStatic
    fun format(key: String?, vararg args: Any?): String {
        return formatForApp(config.defaultAppid, key, *args)
    }

    @JvmStatic
    fun formatWithKey(appid: String?, resId: Int, vararg args: Any?): String {
        val resources = context.resources
        return formatForApp(appid, resources?.getString(resId), *args)
    }

    @JvmStatic
    fun formatForApp(appid: String?, key: String?, vararg args: Any?): String {
        if (appid == null) {
            // When `format` calls this, a null here means the configuration has no default app id.
            throw RuntimeException("Shark not initialize or default appid do not set")
        }

        val attributes = HashMap<SharkAttributesKey, Any?>()
        attributes[SharkAttributesKey.AppID] = appid
        // The vararg array is stored as a single value under `Arguments`; `SharkCore` does the
        // placeholder substitution.
        attributes[SharkAttributesKey.Arguments] = args
        return SharkCore.format(key, attributes)
    }

    @JvmStatic
    fun translate(key: String, attributes: Map<SharkAttributesKey, Any?>): String {
        return SharkCore.format(key, attributes)
    }

    @JvmStatic
    fun translateAll(keyList: List<Any?>, attributes: Map<SharkAttributesKey, Any?>): Map<String, String> {
        // An empty list returns a new empty map without touching `SharkCore`.
        if (keyList.isEmpty()) {
            return HashMap()
        }
        val resultMap = HashMap<String, String>()
        keyList.forEach { item ->
            if (item is String && !TextUtils.isEmpty(item)) {
                resultMap[item] = SharkCore.format(item, attributes)
            }
        }
        return resultMap
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun startLazyTask() {
        // The source emits no items; it runs the sync and then completes, so all the work happens
        // on the IO scheduler.
        Observable.create<Any> {
            performLocaleSync()
            it.onComplete()
        }.subscribeOn(Schedulers.io())
                .subscribe {
                    Log.d("Shark", "start shark lazy init task")
                }
    }

    @JvmStatic
    fun getCurrentLocales(): List<String>? {
        // The current locale is trimmed and wrapped in a one-element list, so only that locale is
        // requested for update.
        val localeName: String = IBULocaleManager.getInstance().currentLocale.getLocale().trim()
        val localeNameList = listOf(localeName)
        return updateLocales(localeNameList)
    }

    @JvmStatic
    fun updateLocales(localeList: List<String>): List<String>? {
        // `UpdateComponent` gets its own mutable copy, not the caller's list. The method returns
        // the list it was given, not the copy.
        val localeCopy: MutableList<String> = ArrayList()
        localeCopy.addAll(localeList)
        UpdateComponent.updateLocales(getConfig().defaultAppid, localeCopy)
        return localeList
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        getConfig().autoUpdate = enabled
    }

    @JvmStatic
    fun setEnv(sharkEnv: SharkEnvType) {
        // The environment is reset to PROD with an empty suffix first, so any value other than FAT
        // or UAT ends up as PROD.
        config.env = SharkEnvType.PROD
        config.nameSuffix = ""

        if (sharkEnv == SharkEnvType.FAT) {
            config.env = SharkEnvType.FAT
            // `config.env` is already FAT at this point, so the suffix is an underscore followed
            // by the string form of FAT, as in the UAT branch.
            config.nameSuffix = "_${config.env}"
        }

        if (sharkEnv == SharkEnvType.UAT) {
            config.env = SharkEnvType.UAT
            config.nameSuffix = "_${SharkEnvType.UAT}"
        }

        // Cached translations and both sessions are cleared before re-initializing, so nothing
        // from the previous environment is carried into the new `init`.
        createCacheComponent().clearCache()

        SessionManager.resetSharkSession()
        SessionManager.resetSiteSession()

        // A full re-init runs the site-info check, the DB transfer and possibly the lazy task
        // again; the callback is not registered a second time.
        init(context, config)
    }

    private fun performLocaleSync() {
        synchronized(lock) {
            //补偿更新一次缓存
            val sharkCacheComponent = Shark.createCacheComponent()
            val localeName: String = IBULocaleManager.getInstance().currentLocale.getLocale().trim()
            sharkCacheComponent.refreshLocale(localeName)
            getCurrentLocales()
            // 发送上一次的埋点
            if (!Shark.getConfig().isDebug) {
                // Usage data is uploaded only when not in debug mode, the same rule the
                // activity-stop callback uses.
                UsageSender.getInstance().upload()
            }
        }
    }
}
