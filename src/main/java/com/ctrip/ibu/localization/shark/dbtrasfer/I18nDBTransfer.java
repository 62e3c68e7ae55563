/*
 * Copies a prebuilt SQLite database from assets/storage into the app's database directory when the
 * file is missing or the stored version is older than the given one. transferDb asks
 * shouldTransfer, then removes the -wal, -shm and -journal side files and calls copyDbFromAssets.
 * That method writes the file and only then records the new version through DBVersionConfig. Each
 * step reports events through the configured log interceptor. transferDb emits a timing event from
 * its finally block on every exit. Only a SQLiteTransferException turns into a false result.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.content.Context;
import android.util.Log;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.dbcore.DBHelper;
import com.ctrip.ibu.localization.util.LocalizationFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.Map;

public class I18nDBTransfer {
    /**
     * 默认将assets/storage/{@code dbName}的数据库复制到context位置
     *
     * @return false if the transfer failed, true otherwise.
     */
    public static boolean transferDb(Context context, String dbName, int newDbVersion) {
        // Filled in the finally block so duration and outcome are logged for copy, no-op and
        // failure alike.
        Map<String, Object> trackingPayload = new HashMap<>();
        // Elapsed nanoseconds are later divided by 1000 twice with integer division, e.g.
        // 2,500,000 ns becomes 2 ms.
        long start = System.nanoTime();
        boolean isUpdated = false;

        try {
            if (shouldTransfer(context, dbName, newDbVersion)) {
                // Side files go before the copy so SQLite cannot pair leftover write-ahead or
                // rollback journal data from the old file with the newly copied database.
                deleteRollbackFiles(context, dbName);
                copyDbFromAssets(context, dbName, newDbVersion);
                isUpdated = true;
                Log.d("SharkDB", String.format("transferDb [%s] success", dbName));
                Map<String, Object> properties = new HashMap<>();
                properties.put("transfer.db.status", "success");
                Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer.result", properties);
                return true;
            } else {
                Log.d("SharkDB", String.format("no need to transferDb: [%s]", dbName));
                // Skipping the copy because the version is current or older also counts as
                // success.
                return true;
            }
        } catch (SQLiteTransferException e) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("transfer.db.status", "fail");
            properties.put("error", e.getMessage());
            Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer.result", properties);
            Log.e("SharkDB", String.format("[Unexpected Error] checkShouldTransfer for db: [%s]", dbName), e);
        } finally {
            trackingPayload.put("mills", (System.nanoTime() - start) / 1000 / 1000);
            trackingPayload.put("isUpdated", isUpdated);
            Shark.getConfig().getLogIntercepter().logEvent("ibu.l10n.db.migration.result", trackingPayload);
        }
        return false;
    }

    /**
     * 删除rollback Files
     */
    private static void deleteRollbackFiles(Context context, String dbName) {
        // Each suffix is appended to the full database path, e.g. .../databases/shark.db-wal.
        final String[] suffixes = {"-wal", "-shm", "-journal"};
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (String suffix : suffixes) {
                File file = new File(context.getDatabasePath(dbName).getAbsolutePath() + suffix);
                if (file.exists()) {
                    // The result of delete is not checked, so a file is listed as deleted even if
                    // removal returned false.
                    file.delete();
                    stringBuilder.append(file.getName()).append(",");
                    Log.d("SharkDB", String.format("DB rollback file %s deleted", file.getName()));
                }
            }
            // deletedFile is a comma-separated list with a trailing comma, or an empty string when
            // no side file existed.
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("deletedFile", stringBuilder.toString());
            Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer.delete.rollback.file", properties);
        } catch (Throwable t) {
            Map<String, Object> properties = new HashMap<String, Object>();
            properties.put("error", t.getMessage());
            Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer.delete.rollback.file", properties);
        }
    }

    /**
     * 复制asset下的db文件到context中
     */
    private static void copyDbFromAssets(Context context, String dbName, int newDbVersion) throws SQLiteTransferException {
        // Without the database directory the copy cannot be written; the exception makes
        // transferDb return false.
        if (!DBHelper.ensureDatabaseDir(context, dbName)) {
            throw new SQLiteTransferException("[Unexpected Error] transferDb ensureDatabaseDir failed");
        }
        InputStream sourceStream = null;
        ReadableByteChannel in = null;
        FileChannel out = null;
        try {
            Log.d("SharkDB", "assertPath:" + DbAssetHelper.getAssetPath(dbName));
            File outFile = context.getDatabasePath(dbName);
            Log.d("SharkDB", "databasePath:" + outFile.toString());
            sourceStream = context.getAssets().open(DbAssetHelper.getAssetPath(dbName));
            in = Channels.newChannel(sourceStream);
            out = new FileOutputStream(outFile).getChannel();
            // Copies from position 0 as many bytes as available() reports for the asset stream.
            out.transferFrom(in, 0, sourceStream.available());
            Map<String, Object> properties = new HashMap<>();
            // The size is measured after the copy so the logged value reflects what actually
            // landed on disk.
            properties.put("size", outFile.length());
            Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer", properties);

            Log.d("Localization_DB", String.format("output file size :%d", outFile.length()));

            //成功后更新version
            DBVersionConfig.setCurrentDBVersion(context, newDbVersion);
        } catch (Throwable e) {
            // Any failure in the channel copy falls back to LocalizationFileUtil with a freshly
            // opened asset stream. On this path the stored version is updated once the fallback
            // write succeeds. Only an
            // IOException from the fallback becomes SQLiteTransferException.
            try {
                LocalizationFileUtil.writeDatabaseFile(context, context.getAssets().open(DbAssetHelper.getAssetPath(dbName)), dbName);
                // The version is stored only after writeDatabaseFile returns. If it throws,
                // shouldTransfer still sees the old version on the next call and retries.
                DBVersionConfig.setCurrentDBVersion(context, newDbVersion);
            } catch (IOException ex) {
                // Wrapped so transferDb reports a failed status and returns false.
                throw new SQLiteTransferException("[Unexpected Error] transferDb io", ex);
            }
        } finally {
            // Errors while closing the channels are only logged, so they do not change the outcome
            // of the copy.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Log.e("SharkDB", e.getMessage(), e);
            }
        }
    }

    /**
     * 升级版本>当前版本（默认当前版本为0）,则升级
     * 也即如果版本降级，不做操作
     */
    private static boolean shouldTransfer(Context context, String dbName, int latestVersion) {
        File dbFile = context.getDatabasePath(dbName);
        //数据库文件不存在时直接复制
        if (dbFile == null || !dbFile.exists()) {
            // A missing file forces a copy whatever shark_db_version says, e.g. when the database
            // file was deleted but the preference survived.
            return true;
        }

        int currentVersion = DBVersionConfig.getCurrentDBVersion(context);
        Map<String, Object> properties = new HashMap<>();
        properties.put("currentVersion", currentVersion);
        properties.put("newVersionVersion", latestVersion);
        Shark.getConfig().getLogIntercepter().logEvent("i18n.db.transfer.check", properties);

        // Example: stored 3 and bundled 5 gives true, so the newer asset replaces the file.
        if (currentVersion < latestVersion) {
            return true;
        }

        // Example: stored 5 and bundled 3 is logged and gives false. Equal versions also give
        // false, but without a log line.
        if (currentVersion > latestVersion) {
            Log.e("SharkDB", String.format("can not do downgrade for db: %s ,current version: %d , new version(from dbconfig): %d", dbName, currentVersion, latestVersion));
        }
        return false;
    }
}
