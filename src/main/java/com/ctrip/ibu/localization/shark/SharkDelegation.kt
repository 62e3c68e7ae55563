/*
 * Supplies the Shark configuration: the current locale from the locale manager, the supported
 * locales, and a lookup from a locale to its base locale, both read from the app-locales table of
 * the Shark database session. The supported list is read once, when the object is first used.
 * keyTransform queries the table again on every call. A corrupt database triggers one repair pass
 * followed by one more query.
 */
package com.ctrip.ibu.localization.shark

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.dbcore.DBHelper
import com.ctrip.ibu.localization.shark.dao.shark.AppLocales
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.dao.SessionManager

internal object SharkDelegation : ISharkConfiguration {

    /**
     * Converted to underscore form and computed only once, so later changes to the table are not
     * reflected here.
     */
    private val supportedLocales = fetchAppLocales()
        .map { LocaleUtil.toUnderscoreLocale(it.locale) }

    override val attributes: Map<SharkAttributesKey, Any>
        get() = mapOf(
            SharkAttributesKey.Locale to locale,
            SharkAttributesKey.AppID to appId
        )

    override val locale: String
        get() = IBULocaleManager.getInstance().currentLocale.locale

    override val supportedLanguages: List<String>
        get() = supportedLocales

    /**
     * Takes an underscore locale and converts it to hyphen form to match the table's locale
     * column, so en_US is looked up as en-US. Returns the matching row's base locale in underscore
     * form, or null when no row matches or the row has no base locale.
     */
    override val keyTransform: (String) -> String?
        get() = { locale ->
            LocaleUtil.toHyphenLocale(locale)
                .let { hyphenLocale ->
                    fetchAppLocales().firstOrNull { it.locale == hyphenLocale }?.baseLocale
                        ?.let { LocaleUtil.toUnderscoreLocale(it) }
                }
        }

    private fun fetchAppLocales(): List<AppLocales> {
        return try {
            SessionManager.getSharkSession(Shark.getContext()).appLocalesDao.queryBuilder()
                .build().list()
        } catch (e: android.database.sqlite.SQLiteDatabaseCorruptException) {
            // Repair: record version 1 in preferences, drop the cached session, rerun the transfer
            // to the latest version, then log success. A failure in these steps is only logged.
            // The query after this block runs once more, and any exception it throws reaches the
            // caller.
            try {
                //修复db
                Shark.getContext().getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
                    .edit().putInt("shark_db_version", 1).apply()
                SessionManager.resetSharkSession()
                //迁移db
                I18nDBTransfer.transferDb(
                    Shark.getContext(),
                    DBHelper.getDatabaseFileName(),
                    DBVersionConfig.getVersionConfig().getLatestVersion()
                )
                //埋点上报
                Shark.getConfig().logIntercepter.logWarningWithExtras("ibu.l10n.allLocales.get.fail.retry.success", e, null)
            } catch (retry_e: Exception) {
                //埋点上报
                Shark.getConfig().logIntercepter.logErrorWithExtras("ibu.l10n.allLocales.get.fail.retry.fail", retry_e, null)
            }
            //retry后再查询一次，不再retry
            SessionManager.getSharkSession(Shark.getContext()).appLocalesDao.queryBuilder().build()
                .list()
        }
    }
}
