/*
 * Gives each session its own copy of the master's DAO configs, sets the requested identity scope
 * on each, and builds the two DAOs bound to this session. Callers reach the DAOs through the
 * getters, or by entity class through the base class after registerDao.
 */
package com.ctrip.ibu.localization.site.dao;

import com.ctrip.ibu.localization.site.model.IBUCurrency;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class SiteDaoSession extends AbstractDaoSession {

    private final DaoConfig currencyDaoConfig;
    private final DaoConfig localeDaoConfig;

    private final IBUCurrencyDao currencyDao;
    private final IBULocaleDao localeDao;

    public SiteDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning lets this session set up its own identity scope without changing the master's
        // config, which later sessions clone again.
        currencyDaoConfig = daoConfigMap.get(IBUCurrencyDao.class).clone();
        currencyDaoConfig.initIdentityScope(type);

        localeDaoConfig = daoConfigMap.get(IBULocaleDao.class).clone();
        localeDaoConfig.initIdentityScope(type);

        // Each DAO receives this session, so both work on the database passed to the constructor.
        currencyDao = new IBUCurrencyDao(currencyDaoConfig, this);
        localeDao = new IBULocaleDao(localeDaoConfig, this);

        registerDao(IBUCurrency.class, currencyDao);
        registerDao(IBULocale.class, localeDao);
    }
    
    public void clearIdentityScopes() {
        // Drops any entities cached by key for both tables, so later loads in this session read
        // from the database again.
        currencyDaoConfig.clearIdentityScope();
        localeDaoConfig.clearIdentityScope();
    }

    public IBUCurrencyDao getCurrencyDao() {
        return currencyDao;
    }

    public IBULocaleDao getLocaleDao() {
        return localeDao;
    }

}
