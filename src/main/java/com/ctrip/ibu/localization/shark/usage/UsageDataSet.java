/*
 * Records which localization keys are used, in a local SQLite database accessed through greenDAO,
 * and keeps new records in memory before writing them in batches. The single instance opens the
 * database and loads the stored send statistic in its constructor, then releases a latch that
 * every accessor waits on. Buffering, batch writes, marking as sent and both unsent queries all
 * run as tasks on one single-thread executor, so the in-memory pending set is only touched from
 * that thread. The count and list reads block their caller until the task finishes, while the
 * upload-time accessors run on the caller's thread under the object's monitor.
 */
package com.ctrip.ibu.localization.shark.usage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DatabaseMonitor;
import com.ctrip.ibu.localization.shark.dao.usage.SenderStatistic;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsage;
import com.ctrip.ibu.localization.shark.dao.usage.SharkUsageDao;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoMaster;
import com.ctrip.ibu.localization.shark.dao.usage.UsageDaoSession;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class UsageDataSet {
    /**
     * A batch is written only when the buffer grows past this size, so each batch write holds 51
     * entries: after the 51st add the size is 51, which is greater than 50.
     */
    private static final int batchSize = 50;
    private static final String databaseName = "SharkUsage.db";
    private static final UsageDataSet instance = new UsageDataSet();
    private UsageDaoSession daoSession;
    /**
     * As a HashSet it relies on SharkUsage equality, so a usage equal to one already buffered is
     * not added a second time.
     */
    private final Set<SharkUsage> pendingUsages = new HashSet<>();
    /**
     * The single worker runs tasks in submission order, so a task queued after an addUsage always
     * sees that usage in the buffer.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SenderStatistic senderStatistic;
    /**
     * Released once, at the end of the constructor, and awaited by every accessor before it
     * touches the session or the statistic.
     */
    private CountDownLatch initLatch = new CountDownLatch(1);

    private UsageDataSet() {
        if (daoSession == null) {
            try {
                Context context = Shark.getContext();
                // The anonymous helper only delegates createSchema to its superclass, and
                // getWritableDatabase opens or creates the file named by databaseName.
                SQLiteDatabase writeDatabase = new UsageDaoMaster.OpenHelper(context, databaseName, null) {
                    @Override
                    public void createSchema(Database db) {
                        super.createSchema(db);
                    }
                }.getWritableDatabase();
                UsageDaoMaster usageDaoMaster = new UsageDaoMaster(writeDatabase);
                daoSession = usageDaoMaster.createSession();
            } catch (Exception ex) {
                Map<String, Object> info = new HashMap<>();
                info.put("reason", ex.getMessage());
                // The failure is logged rather than thrown, so construction carries on and
                // daoSession stays null.
                Shark.getConfig().getLogIntercepter().logEvent("key.shark.usage.db.getwritable.error", info);
            }
        }
        if (senderStatistic == null) {
            try {
                // Only the first stored row is used; an empty table or a null session throws here
                // and falls to the catch, which starts from a new statistic.
                List<SenderStatistic> senderStatistics = daoSession.getSenderStatisticDao().queryBuilder().list();
                senderStatistic = senderStatistics.get(0);
            } catch (Exception ex) {
                senderStatistic = new SenderStatistic();
            }
        }
        // Released whether or not the database opened, so waiting callers are never held up by a
        // failed open.
        initLatch.countDown();
    }

    public static UsageDataSet getInstance() {
        return instance;
    }

    /**
     * An interrupted wait returns 0, which UsageSender treats as never having uploaded.
     */
    public synchronized long getLastUploadTime() {
        try {
            initLatch.await();
            return senderStatistic.getLastSendTimeStamp();
        } catch (InterruptedException e) {
            return 0;
        }
    }

    /**
     * Updates the in-memory statistic and then writes it with insertOrReplace; only an interrupted
     * wait is caught, so other failures reach the caller.
     */
    public synchronized void setLastUploadTime(final long timestamp) {
        try {
            initLatch.await();
            senderStatistic.setLastSendTimeStamp(timestamp);
            daoSession.getSenderStatisticDao().insertOrReplace(senderStatistic);
        } catch (InterruptedException e) {
            Log.e("ibu.i18n.usage", e.getMessage());
        }
    }

    /**
     * Returns at once, because the work runs on the executor; each usage is marked unsent before
     * it is buffered.
     */
    public void addUsage(final SharkUsage usage) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initLatch.await();
                    usage.setIsRecentlySended(false);
                    pendingUsages.add(usage);
                    // Usages are buffered in memory and written to the database in batches
                    if (pendingUsages.size() > batchSize) {
                        SharkUsageDao usageDao = daoSession.getSharkUsageDao();
                        DatabaseMonitor databaseMonitor = DatabaseMonitor.createWithCount(
                                "i18n.shark.performance.sharkUsageAdd", pendingUsages.size());
                        databaseMonitor.start();
                        // The whole buffer is written in one transaction and cleared only
                        // afterwards, so if the write throws, the entries stay buffered for the
                        // next attempt.
                        usageDao.insertOrReplaceInTx(pendingUsages);
                        databaseMonitor.report();
                        pendingUsages.clear();
                    }
                } catch (Exception ex) {
                    Log.e("ibu.i18n.usage", ex.getMessage());
                    Map<String, Object> info = new HashMap<>();
                    info.put("reason", ex.getMessage());
                    Shark.getConfig().getLogIntercepter().logEvent("key.shark.usage.db.add.error", info);
                }
            }
        });
    }

    /**
     * Usages sent straight from the buffer were never stored, so this write both stores them and
     * records them as sent.
     */
    public void markUploaded(final Set<SharkUsage> usages) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    initLatch.await();
                    for (SharkUsage usage : usages) {
                        usage.setIsRecentlySended(true);
                    }
                    DatabaseMonitor databaseMonitor =
                            DatabaseMonitor.createWithCount("SharkUsageClear", usages.size());
                    databaseMonitor.start();
                    daoSession.getSharkUsageDao().insertOrReplaceInTx(usages);
                    databaseMonitor.report();
                    // Removing the sent usages from the buffer keeps them out of later counts and
                    // uploads; if the write above throws, this step is skipped and they stay
                    // pending.
                    pendingUsages.removeAll(usages);
                } catch (Exception ex) {
                    Log.e("ibu.i18n.usage", ex.getMessage());
                    Map<String, Object> info = new HashMap<>();
                    info.put("reason", ex.getMessage());
                    Shark.getConfig().getLogIntercepter().logEvent("key.shark.usage.db.flush.error", info);
                }
            }
        });
    }

    /**
     * Blocks until the executor has run every earlier task, so usages added just before the call
     * are counted.
     */
    public long getUnsentCount() {
        long count = 0;
        try {
            count = (long) executor.submit(new Callable() {

                @Override
                public Object call() {
                    return computeUnsentCount();
                }

                public Long computeUnsentCount() {
                    try {
                        initLatch.await();
                        QueryBuilder queryBuilder =
                                daoSession.getSharkUsageDao().queryBuilder()
                                        .where(SharkUsageDao.Properties.isRecentlySendedProperty.eq(false));
                        // For example, 20 buffered usages and 100 stored rows whose flag is false
                        // give 120.
                        return pendingUsages.size() + queryBuilder.buildCount().count();
                    } catch (Exception ex) {
                        Map<String, Object> info = new HashMap<>();
                        info.put("reason", ex.getMessage());
                        Shark.getConfig().getLogIntercepter().logEvent("key.shark.usage.db.count.error", info);
                    }
                    // A logged failure yields 0, which uploadIfNeeded treats as nothing to send.
                    return 0L;
                }
            }).get();
        } catch (InterruptedException | ExecutionException ex) {
            Log.e("ibu.i18n.usage", ex.getMessage());
        }
        return count;
    }

    /**
     * The limit applies only to stored rows, and the whole buffer is added on top, so 30 buffered
     * usages with a limit of 300 can give up to 330 results.
     */
    public Set<SharkUsage> getUnsentUsages(final int limit) {
        final Set<SharkUsage> results = new HashSet<>();
        try {
            results.addAll((Set<SharkUsage>) executor.submit(new Callable() {

                @Override
                public Object call() {
                    return loadUnsent();
                }

                public Set<SharkUsage> loadUnsent() {
                    try {
                        initLatch.await();
                        // Copying the buffer keeps the returned set separate from the live set
                        // that the executor keeps changing.
                        Set<SharkUsage> todoUsages = new HashSet<>(pendingUsages);
                        QueryBuilder queryBuilder =
                                daoSession.getSharkUsageDao().queryBuilder().where(
                                        SharkUsageDao.Properties.isRecentlySendedProperty.eq(false)).limit(limit);
                        todoUsages.addAll(queryBuilder.build().list());
                        return todoUsages;
                    } catch (Exception ex) {
                        Log.e("ibu.i18n.usage", ex.getMessage());
                        Map<String, Object> info = new HashMap<>();
                        info.put("reason", ex.getMessage());
                        Shark.getConfig().getLogIntercepter().logEvent("key.shark.usage.db.modelsForCount.error", info);
                    }
                    return new HashSet<>();
                }
            }).get());
        } catch (InterruptedException | ExecutionException ex) {
            Log.e("ibu.i18n.usage", ex.getMessage());
            // If the wait is interrupted or the task fails, the caller gets an empty set.
            results.clear();
        }
        return results;
    }
}
