/*
 * Stores and reads a version string per locale in the ModuleUpdate table of the shark session.
 * Locale names pass through LocaleUtil.toHyphenLocale on both save and lookup, so writes and reads
 * use the same form. getLocaleVersionSafely wraps the lookup: on an SQLException it writes a
 * stored database version to shared preferences, resets the shark session, transfers the database
 * again and calls itself. The retryCount field is shared by all calls on one instance and never
 * reset, so this recovery runs at most once per instance.
 */
package com.ctrip.ibu.localization.site.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.shark.dao.shark.ModuleUpdateDao;
import com.ctrip.ibu.localization.shark.dbtrasfer.DBVersionConfig;
import com.ctrip.ibu.localization.shark.dbtrasfer.I18nDBTransfer;
import com.ctrip.ibu.localization.shark.util.LocaleUtil;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ModuleUpdateService {

    /**
     * Starts at 1 and only grows; recovery runs while it is below 2.
     */
    private int retryCount = 1;

    /**
     * insertOrReplaceInTx replaces an existing row with the same key, so saving a locale again
     * overwrites its version. Any failure is logged with the locale and gives false.
     */
    public boolean saveLocaleVersion(String localeName, String version) {

        try {
            final ModuleUpdate moduleUpdate = new ModuleUpdate();
            moduleUpdate.setLocaleName (LocaleUtil.toHyphenLocale(localeName));
            moduleUpdate.setLocaleVersion(version);

            final ModuleUpdateDao moduleUpdateDao = SessionManager.getSharkSession(Shark.getContext())
                                                                  .getModuleUpdateDao();

            moduleUpdateDao.insertOrReplaceInTx(moduleUpdate);
        } catch (Exception e) {
            Log.e("ModuleUpdateService","update locale version fail");
            final Map<String, Object> map = new HashMap<>();
            map.put("locale", localeName);

            Shark.getConfig()
                 .getLogIntercepter()
                 .logErrorWithExtras("ibu.l10n.site.locale.version.update.fail", e, map);
            return false;
        }

        return true;
    }

    public List<ModuleUpdate> getAllModuleUpdates() {
        final ModuleUpdateDao moduleUpdateDao = SessionManager.getSharkSession(Shark.getContext())
                                                              .getModuleUpdateDao();

        List<ModuleUpdate> updates = moduleUpdateDao.queryBuilder().list();

        return updates;
    }

    /**
     * When no row exists, the current time in milliseconds is returned as a string, so an unknown
     * locale gets a different value on each call rather than null.
     */
    public String getLocaleVersion2(String locale) {
        final ModuleUpdateDao moduleUpdateDao = SessionManager.getSharkSession(Shark.getContext())
                                                              .getModuleUpdateDao();
        final QueryBuilder<ModuleUpdate> queryBuilder = moduleUpdateDao.queryBuilder();
        final String request = LocaleUtil.toHyphenLocale(locale);

        final WhereCondition condition1 = ModuleUpdateDao.Properties.localeNameProperty.eq(request);
        queryBuilder.where(condition1);

        List<ModuleUpdate> moduleUpdates = queryBuilder.build().list();

        if (moduleUpdates != null && !moduleUpdates.isEmpty()) {
            return moduleUpdates.get(0).getLocaleVersion();
        }

        return System.currentTimeMillis() + "";
    }

    /**
     * Synchronized, so the reset and database transfer below never run on two threads at once.
     * Only SQLException starts recovery; other exceptions propagate. The SQLException path returns
     * the nested call's value after the first recovery, and null otherwise.
     */
    public synchronized String getLocaleVersionSafely(String locale) {
        try {
            return getLocaleVersion2(locale);
        } catch (SQLException e) {
            if (retryCount < 2) {
                final Map<String, Object> map = new HashMap<>();
                map.put("retry_count", "" + retryCount);
                map.put("locale", locale);
                try {
                    // reset the stored db version and transfer the database again
                    final SharedPreferences sharedPreferences = Shark.getContext()
                                                                     .getSharedPreferences
                                                                             ("ctrip.store.main",
                                                                      Context.MODE_PRIVATE);
                    // Stores 1 under "shark_db_version" before the session reset; apply changes
                    // the in-memory value at once and writes to disk asynchronously.
                    sharedPreferences.edit()
                                     .putInt
                                             ("shark_db_version",
                                              1)
                                     .apply();
                    // The session is reset before the transfer, and the recursive call below
                    // obtains the shark session again through SessionManager.
                    SessionManager.resetSharkSession();

                    I18nDBTransfer.transferDb(Shark.getContext(), DBHelper.getDatabaseFileName(),
                                              DBVersionConfig.getVersionConfig()
                                                             .getLatestVersion());
                    // Success is logged only when the transfer returns without throwing; a
                    // transfer failure is logged but doesn't stop the recursive call below.
                    Shark.getConfig()
                         .getLogIntercepter()
                         .logEvent("ibu.l10n.site.locale.version.get.fail.retry.success", map);
                } catch (Exception retryExp) {
                    Shark.getConfig()
                         .getLogIntercepter()
                         .logErrorWithExtras("ibu.l10n.site.locale.version.get.fail.retry.fail", retryExp, map);
                }
                Log.e("ModuleUpdateService","get locale version fail");
                Shark.getConfig()
                     .getLogIntercepter()
                     .logErrorWithExtras("ibu.l10n.site.locale.version.get.fail", e, map);
                // Incremented before recursing, so the nested call returns null on a second
                // SQLException instead of recursing again. Java locks are reentrant, so the nested
                // synchronized call doesn't block.
                retryCount++;
                return getLocaleVersionSafely(locale);
            }
            return null;
        }
    }
}
