/*
 * Reads and writes site and user settings kept in three SharedPreferences files. The "site" file
 * holds the app version, timestamp and hash code that record site-info state. The
 * "ctrip.store.main" file holds the selected language and currency and, as JSON, the saved locale
 * and current currency. The "UserLocale" file holds the user's country code. Missing string values
 * come back as "", missing numbers as 0, and the JSON getters return null for a missing or empty
 * value. Writes use apply, so they are written to disk in the background and a read right after a
 * write in the same process sees the new value.
 */
package com.ctrip.ibu.localization.site.util

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.text.TextUtils
import com.ctrip.ibu.localization.site.model.IBUCurrency
import com.ctrip.ibu.localization.site.model.IBULocale
import com.ctrip.ibu.localization.util.LocalizationJsonUtil

internal object SiteSPUtil {

    private const val siteSpName = "site"
    private const val appVersionKey = "key.site.info.app.version"
    private const val timestampKey = "key.site.info.timestamp"
    private const val hashCodeKey = "key.site.info.hash.code"

    @JvmStatic
    fun getAppVersion(context: Context): String =
        context.getSharedPreferences(siteSpName, MODE_PRIVATE).getString(appVersionKey, "") ?: ""

    @JvmStatic
    fun setAppVersion(context: Context, appVersion: String) {
        context.getSharedPreferences(siteSpName, MODE_PRIVATE)
            .edit().putString(appVersionKey, appVersion).apply()
    }

    @JvmStatic
    fun getTimestamp(context: Context) =
        context.getSharedPreferences(siteSpName, MODE_PRIVATE).getLong(timestampKey, 0L)

    @JvmStatic
    fun setTimestamp(context: Context, l: Long) {
        context.getSharedPreferences(siteSpName, MODE_PRIVATE)
            .edit().putLong(timestampKey, l).apply()
    }

    @JvmStatic
    fun getHashCode(context: Context) =
        context.getSharedPreferences(siteSpName, MODE_PRIVATE).getInt(hashCodeKey, 0)

    @JvmStatic
    fun setHashCode(context: Context, i: Int) {
        context.getSharedPreferences(siteSpName, MODE_PRIVATE)
            .edit().putInt(hashCodeKey, i).apply()
    }

    @JvmStatic
    fun setSelectedLanguage(context: Context, locale: String) {
        getMainStore(context).edit().putString(selectedLanguageKey, locale).apply()
    }

    @JvmStatic
    fun getSelectedLanguage(context: Context): String {
        return getMainStore(context).getString(selectedLanguageKey, "") ?: ""
    }

    @JvmStatic
    fun getSavedLocale(context: Context): IBULocale? {
        // The elvis returns null for a null string; an absent key gives "" and is caught by the
        // empty check below.
        val json: String = getMainStore(context)
            .getString(languageKey, "") ?: return null
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Parses the JSON into an IBULocale; this file shows no setter for this key.
        return LocalizationJsonUtil.fromJson5(json, IBULocale::class.java)
    }

    @JvmStatic
    fun getSelectedCurrency(context: Context): String =
        getMainStore(context).getString(selectedCurrencyKey, "") ?: ""

    @JvmStatic
    fun setSelectedCurrency(context: Context, currency: String) {
        getMainStore(context).edit().putString(selectedCurrencyKey, currency).apply()
    }

    @JvmStatic
    fun getCurrentCurrency(context: Context): IBUCurrency? {
        val json: String = getMainStore(context)
            .getString(currentCurrencyKey, "") ?: return null

        // Same empty-means-null rule as the saved locale, parsed into an IBUCurrency.
        return if (TextUtils.isEmpty(json)) {
            null
        } else LocalizationJsonUtil.fromJson5(json, IBUCurrency::class.java)
    }

    /**
     * The selected language, selected currency, saved locale and current currency all live in this
     * file rather than in the "site" file.
     */
    private fun getMainStore(context: Context): SharedPreferences{
        return context.getSharedPreferences("ctrip.store.main", MODE_PRIVATE)
    }

    private const val languageKey = "K_Language"
    private const val selectedLanguageKey = "K_Selected_Language"
    private const val currentCurrencyKey = "current_currency"
    private const val selectedCurrencyKey = "selected_currency"

    private const val userCountryKey = "UserCountry"

    @JvmStatic
    fun setUserCountry(context: Context, countryCode: String) {
        getUserLocaleStore(context).edit().putString(userCountryKey, countryCode).apply()
    }

    @JvmStatic
    fun getUserCountry2(context: Context): String {
        // Returns "" when no country code has been set.
        return getUserLocaleStore(context).getString(userCountryKey, "") ?: ""
    }


    private fun getUserLocaleStore(context: Context): SharedPreferences {
        return context.getSharedPreferences("UserLocale", MODE_PRIVATE)
    }
}
