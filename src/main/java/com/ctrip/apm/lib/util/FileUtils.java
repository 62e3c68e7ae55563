package com.ctrip.apm.lib.util;

import java.io.File;

/**
 * File removal.
 */
public class FileUtils {

    /**
     * Deletes the file (a directory with its contents); true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
