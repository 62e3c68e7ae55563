// Stands in for the localization library's generated greenDAO session of the bundled translation
// database.
package com.ctrip.ibu.localization.shark.dao.shark;

import com.ctrip.ibu.localization.site.model.ModuleUpdate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Unlike a session that greenDAO generates, this stub has no clear() to empty the three identity
 * scopes, so entities cached in a session stay cached as long as that session is used.
 */
public class SharkDaoSession extends AbstractDaoSession {
    private final DaoConfig multiLanguageDaoConfig;
    private final DaoConfig appLocalesDaoConfig;
    private final DaoConfig moduleUpdateDaoConfig;

    private final MultiLanguageDao multiLanguageDao;
    private final AppLocalesDao appLocalesDao;
    private final ModuleUpdateDao moduleUpdateDao;

    public SharkDaoSession(Database db, IdentityScopeType type,
                           Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        multiLanguageDaoConfig = daoConfigMap.get(MultiLanguageDao.class).clone();
        multiLanguageDaoConfig.initIdentityScope(type);
        appLocalesDaoConfig = daoConfigMap.get(AppLocalesDao.class).clone();
        appLocalesDaoConfig.initIdentityScope(type);
        moduleUpdateDaoConfig = daoConfigMap.get(ModuleUpdateDao.class).clone();
        moduleUpdateDaoConfig.initIdentityScope(type);

        multiLanguageDao = new MultiLanguageDao(multiLanguageDaoConfig, this);
        appLocalesDao = new AppLocalesDao(appLocalesDaoConfig, this);
        moduleUpdateDao = new ModuleUpdateDao(moduleUpdateDaoConfig, this);

        registerDao(MultiLanguage.class, multiLanguageDao);
        registerDao(AppLocales.class, appLocalesDao);
        registerDao(ModuleUpdate.class, moduleUpdateDao);
    }

    public MultiLanguageDao getMultiLanguageDao() {
        return multiLanguageDao;
    }

    public AppLocalesDao getAppLocalesDao() {
        return appLocalesDao;
    }

    public ModuleUpdateDao getModuleUpdateDao() {
        return moduleUpdateDao;
    }
}
