package com.ctrip.apm.lib.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Folders of the APM library's files: the app's internal files folder first, its external files
 * folder as the second choice.
 */
public class StorageUtil {
    private static final String ROOT = "ctrip_apm";

    /**
     * filesDir/ctrip_apm/name, created when missing; null when it can't be made.
     */
    public static File getPrimaryDir(Context context, String name) {
        return ensureDir(context.getFilesDir(), name);
    }

    /**
     * externalFilesDir/ctrip_apm/name, created when missing; null when there is no external
     * storage or it can't be made.
     */
    public static File getSecondaryDir(Context context, String name) {
        return ensureDir(context.getExternalFilesDir(null), name);
    }

    private static File ensureDir(File base, String name) {
        if (base == null) {
            return null;
        }
        File dir = new File(new File(base, ROOT), name);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * Creates the file (and its folder) if missing; true when it exists afterwards.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
