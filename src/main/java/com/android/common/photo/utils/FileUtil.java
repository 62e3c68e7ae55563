/*
 * Reads a whole file into memory in 8 KB chunks. An empty path, a path that is not a regular file
 * (such as a directory), or any read error all yield null, so callers can't tell these cases
 * apart.
 */
package com.android.common.photo.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * 读出文件全部字节；路径为空、文件不存在或读取失败时为 null
     */
    public static byte[] readBinaryFromFile(String path) {
        if (path == null || path.length() == 0) return null;
        File file = new File(path);
        if (!file.isFile()) return null;
        // try-with-resources closes both streams, even when a read throws partway.
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
