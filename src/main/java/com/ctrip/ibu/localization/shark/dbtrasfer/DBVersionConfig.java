/*
 * Reads the bundled database version from a JSON asset and keeps the installed version in shared
 * preferences. getVersionConfig opens the per-app config file in assets and parses it into
 * dbVersion with Gson. If an IOException occurs, it returns a new instance whose version stays 0.
 * setCurrentDBVersion stores a version under shark_db_version and also copies it into
 * SharkDaoMaster.schemaVersion. getCurrentDBVersion reads that key back. Both methods are
 * synchronized on the class.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.dao.shark.SharkDaoMaster;
import com.ctrip.ibu.localization.util.LocalizationJsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class DBVersionConfig implements Serializable {
    /**
     * Set only by Gson from the db_version key; an instance built with new keeps 0.
     */
    @SerializedName("db_version")
    @Expose
    private int dbVersion;


    public int getLatestVersion() {
        return dbVersion;
    }

    /**
     * For a default app id of 1234 this yields storage/db_config1234.json, relative to the assets
     * root.
     */
    private static String getDBConfigFileName() {
        return "storage/db_config" + Shark.getConfig().getDefaultAppid() + ".json";
    }

    /**
     * 获取最新版本号
     *
     * @return storage/db_config{appId}.json 文件中的db_version,如果读取失败，返回默认配置
     */
    @SuppressLint("infer")
    public static DBVersionConfig getVersionConfig() {
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            inputStream = Shark.getContext().getAssets().open(getDBConfigFileName());
            reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            return LocalizationJsonUtil.fromJson8(reader, DBVersionConfig.class, true);
        } catch (IOException e) {
            // An open or parse IOException yields version 0 instead of an exception reaching the
            // caller.
            return new DBVersionConfig();
        } finally {
            // Close failures are swallowed so the value already chosen by try or catch is what
            // gets returned.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * later getCurrentDBVersion in this process already sees newVersion.
     */
    public synchronized static void setCurrentDBVersion(Context context, int newVersion) {
        context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE).edit()
                .putInt("shark_db_version", newVersion)
                .apply();
        SharkDaoMaster.schemaVersion = newVersion;
    }

    /**
     * Returns 0 when nothing was stored yet, so any positive bundled version compares as newer in
     * I18nDBTransfer.
     */
    public synchronized static int getCurrentDBVersion(Context context) {
        return context.getSharedPreferences("ctrip.store.main", Context.MODE_PRIVATE)
                .getInt("shark_db_version", 0);
    }

}
