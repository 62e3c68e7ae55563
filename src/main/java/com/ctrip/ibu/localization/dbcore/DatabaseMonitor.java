/*
 * Times a database operation and reports it to the configured log interceptor. A monitor is built
 * around either a SQL string with its bind arguments or a transaction key with an item count.
 * startIfEnabled() records the start time only when tracking is enabled. report() takes the end
 * time and logs the transaction key, elapsed milliseconds and item count as one event.
 */
package com.ctrip.ibu.localization.dbcore;

import com.ctrip.ibu.localization.Shark;

import java.util.HashMap;
import java.util.Map;

public class DatabaseMonitor {

    /**
     * Raw System.nanoTime() readings; only their difference has meaning.
     */
    private long startNanos;
    private long endNanos;

    private String sql;
    private Object[] bindArgs;

    private String transactionKey;
    private int itemsCount;

    public static DatabaseMonitor createWithArgs(String sql, Object[] bindArgs) {
        return new DatabaseMonitor(sql, bindArgs);
    }

    public static DatabaseMonitor createWithCount(String transactionKey, int itemsCount) {
        return new DatabaseMonitor(transactionKey, itemsCount);
    }

    public DatabaseMonitor(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    public DatabaseMonitor(String transactionKey, int itemsCount) {
        this.transactionKey = transactionKey;
        this.itemsCount = itemsCount;
    }

    public void startIfEnabled() {
        if (Shark.getConfig().getTrackingEnabled()) {
            start();
        }
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {

    }

    public void report() {
        endNanos = System.nanoTime();
        // The value is in nanoseconds until it is divided below. For example, a difference of
        // 2,500,000 ns becomes 2.5 ms.
        double elapsedTimeMillis = endNanos - startNanos;
        if (elapsedTimeMillis != 0.0) {
            elapsedTimeMillis = (elapsedTimeMillis) / 1000000.0D;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("transactionKey", transactionKey);
        data.put("elapsedTimeMillis", elapsedTimeMillis);
        data.put("itemsCount", itemsCount);
        Shark.getConfig().getLogIntercepter().logEvent("key.database.transaction.performance", data);
    }

}
