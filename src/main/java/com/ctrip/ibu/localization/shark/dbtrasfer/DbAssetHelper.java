/*
 * Builds the asset-relative path of a bundled database, e.g. shark.db becomes storage/shark.db
 * where the separator is a slash.
 */
package com.ctrip.ibu.localization.shark.dbtrasfer;

import java.io.File;

public class DbAssetHelper {

    private static final String storageDir = "storage";

    public static String getAssetPath(String dbName) {
        return String.format("%s%s%s", storageDir, File.separator, dbName);
    }


}
