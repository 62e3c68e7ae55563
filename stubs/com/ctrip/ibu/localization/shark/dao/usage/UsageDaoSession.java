// Stands in for the localization library's generated greenDAO session of the key-usage database.
package com.ctrip.ibu.localization.shark.dao.usage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Like SharkDaoSession, this stub has no clear(), unlike a session that greenDAO generates, which
 * clears each DAO's identity scope.
 */
public class UsageDaoSession extends AbstractDaoSession {
    private final SharkUsageDao sharkUsageDao;
    private final SenderStatisticDao senderStatisticDao;

    public UsageDaoSession(Database db, IdentityScopeType type,
                           Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig usageConfig = daoConfigMap.get(SharkUsageDao.class).clone();
        usageConfig.initIdentityScope(type);
        DaoConfig statisticConfig = daoConfigMap.get(SenderStatisticDao.class).clone();
        statisticConfig.initIdentityScope(type);
        sharkUsageDao = new SharkUsageDao(usageConfig, this);
        senderStatisticDao = new SenderStatisticDao(statisticConfig, this);
        registerDao(SharkUsage.class, sharkUsageDao);
        registerDao(SenderStatistic.class, senderStatisticDao);
    }

    public SharkUsageDao getSharkUsageDao() {
        return sharkUsageDao;
    }

    public SenderStatisticDao getSenderStatisticDao() {
        return senderStatisticDao;
    }
}
