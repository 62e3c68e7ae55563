/*
 * Reads and replaces the stored locale table through a greenDAO DAO taken from the site session. A
 * listing returns locales ordered by rank, and a lookup returns the first row whose locale string
 * matches. Replacement deletes every existing row and inserts the new ones in one transaction, and
 * it reports false instead of throwing.
 */
package com.ctrip.ibu.localization.site.service

import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.site.dao.IBULocaleDao
import com.ctrip.ibu.localization.site.dao.SessionManager
import com.ctrip.ibu.localization.site.model.IBULocale
import org.greenrobot.greendao.database.Database
import org.greenrobot.greendao.query.QueryBuilder

internal class IBULocaleService {
    /**
     * The session is looked up on every access, so each use of this property asks SessionManager
     * again.
     */
    private val dao: IBULocaleDao
        get() {
            val session = SessionManager.getSiteSession(Shark.getContext())
            return session.localeDao
        }

    fun getAllLocales(): List<IBULocale> {
        // Sets greenDAO's static SQL-logging flag, which affects every query builder, not only
        // this query.
        QueryBuilder.LOG_SQL = true
        return dao.queryBuilder()
            .orderAsc(IBULocaleDao.Properties.rank).list()
    }

    fun replaceLocales(locales: List<IBULocale>): Boolean {
        var database: Database? = null
        try {
            // Captured once so that the transaction, the delete and the inserts all use the same
            // DAO and database.
            val dao = this.dao
            database = dao.database
            database?.beginTransaction()

            //删除之前的locale表
            val list = dao.queryBuilder().list()
            if (list != null && !list.isEmpty()) {
                dao.deleteInTx(list)
                list.clear()
            }

            //存入新的locale表
            for (locale in locales) {
                dao.insert(locale)
            }

            database?.setTransactionSuccessful()
        } catch (e: Exception) {
            //埋点
            val map = HashMap<String, Any>()
            // Always 0, because this method makes no retry.
            val retryCount: Int = 0
            map["retryCount"] = retryCount
            Shark.getConfig().logIntercepter.logErrorWithExtras("ibu.l10n.site.locale.insert.db.fail", e, map)
            return false
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction rolls back, so a
            // failed insert leaves the old rows in place.
            if (database != null && database.inTransaction()) database.endTransaction()
        }
        return true
    }

    fun findLocale(localeStr: String): IBULocale? {
        // Returns the first match when several rows share the locale string, and null when none
        // do.
        val locales: List<IBULocale?>? = dao.queryBuilder().where(IBULocaleDao.Properties.locale.eq(localeStr)).build().list()
        return if (locales == null || locales.isEmpty()) {
            null
        } else locales.first()
    }
}
