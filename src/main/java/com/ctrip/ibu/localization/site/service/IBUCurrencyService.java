/*
 * Reads and replaces the currency table through the currency DAO of the site session. findByCode
 * filters on the name property and returns the first row or null. replaceAll deletes every stored
 * row and inserts the given list within one transaction, so a failure part way through rolls back
 * to the old rows. A failure is logged with its retry count, and the whole replacement then runs
 * once more.
 */
package com.ctrip.ibu.localization.site.service;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.site.dao.IBUCurrencyDao;
import com.ctrip.ibu.localization.site.dao.SessionManager;
import com.ctrip.ibu.localization.site.model.IBUCurrency;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class IBUCurrencyService {

    /**
     * The code is matched against the name property; when several rows match, the first in query
     * order is returned.
     */
    public IBUCurrency findByCode(String code) {
        QueryBuilder<IBUCurrency> queryBuilder = getDao().queryBuilder()
                                                         .where(IBUCurrencyDao.Properties.name.eq(code));
        List<IBUCurrency> currencyList = queryBuilder.build()
                                                     .list();
        if (currencyList != null && !currencyList.isEmpty()) {
            return currencyList.get(0);
        }

        return null;
    }

    public List<IBUCurrency> getAll() {
        QueryBuilder<IBUCurrency> queryBuilder = getDao().queryBuilder();
        return queryBuilder.list();
    }

    public boolean replaceAll(List<IBUCurrency> currencyList) {
        return replaceAllWithRetry(currencyList, 0);
    }

    private boolean replaceAllWithRetry(List<IBUCurrency> currencyList, int retry) {
        Database database = null;
        try {
            IBUCurrencyDao currencyDao = getDao();
            database = currencyDao.getDatabase();
            // Deletes and inserts share this transaction, so readers never see an empty table
            // committed between them.
            database.beginTransaction();
            List<IBUCurrency> userList = currencyDao.queryBuilder()
                                                    .list();
            if (userList != null && !userList.isEmpty()) {
                for (IBUCurrency user : userList) {
                    currencyDao.delete(user);
                }
                userList.clear();
            }

            for (IBUCurrency currency : currencyList) {
                currencyDao.insert(currency);
            }
            // Without this mark, endTransaction rolls back the deletes and inserts.
            database.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("retryCount", retry);
            Shark.getConfig().getLogIntercepter().logErrorWithExtras("ibu.l10n.site.currency.insert.db.fail", e, map);

            // The transaction is ended here, before the retry, so the nested attempt can begin its
            // own; the finally block then finds none open and does nothing.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }

            // retry once; the result of the retry is not reported
            if (retry < 1) {
                replaceAllWithRetry(currencyList, retry + 1);
            }
            return false;
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    private IBUCurrencyDao getDao() {
        return SessionManager.getSiteSession(Shark.getContext())
                             .getCurrencyDao();
    }

}
