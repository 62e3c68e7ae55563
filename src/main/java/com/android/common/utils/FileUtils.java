/*
 * Creates folders and files on demand and returns the File, or null on blank input or failure.
 * Every public overload checks its arguments and then reaches the private createFolder(File),
 * which also serves as the parent-folder step for createFile.
 */
package com.android.common.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件、文件夹创建
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 创建文件夹（含上级），已存在时直接返回；失败返回 null
     */
    public static File createFolder(String path) {
        // Blank means null or only whitespace; such paths are rejected rather than resolved
        // against the working directory.
        if (path == null || path.trim().length() == 0) return null;
        return createFolder(new File(path));
    }

    public static File createFolder(String parent, String name) {
        if (parent == null || parent.trim().length() == 0) return null;
        return createFolder(new File(parent), name);
    }

    public static File createFolder(File parent, String name) {
        if (parent == null) return null;
        // A blank name means the parent itself is the folder to create.
        if (name == null || name.trim().length() == 0) return createFolder(parent);
        return createFolder(new File(parent, name));
    }

    private static File createFolder(File dir) {
        if (dir.isDirectory()) return dir;
        // mkdirs returns false when the folder already exists, for example when it was made in
        // between, so isDirectory is checked again. A path that exists as a plain file gives null.
        return dir.mkdirs() || dir.isDirectory() ? dir : null;
    }

    /**
     * 在 dir 下创建文件（dir 不存在时一并创建），已存在时直接返回；失败返回 null
     */
    public static File createFile(File dir, String fileName) {
        if (dir == null || fileName == null || fileName.trim().length() == 0) return null;
        if (createFolder(dir) == null) return null;
        File file = new File(dir, fileName);
        try {
            // createNewFile returns false if the file appears in between, so an existing path is
            // returned instead of null.
            if (file.exists() || file.createNewFile()) return file;
        } catch (IOException ignored) {
        }
        return null;
    }

    public static File createFile(String dir, String fileName) {
        if (dir == null || dir.trim().length() == 0) return null;
        return createFile(new File(dir), fileName);
    }
}
