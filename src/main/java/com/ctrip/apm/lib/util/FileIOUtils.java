/*
 * Reads a whole file into a byte array, or writes a byte array to a file, and reports failures as
 * null or false instead of throwing IOException.
 */
package com.ctrip.apm.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Whole-file reads and writes.
 */
public class FileIOUtils {

    /**
     * The file's bytes; null when it is missing or can't be read.
     */
    public static byte[] readFileToBytes(File file) {
        // A directory or a missing file gives null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Presized to the file length, with 32 as a floor, to limit buffer growth; reading
            // still runs until the end of the stream.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(32, file.length()));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes (or appends) the bytes; false when the file can't be written.
     */
    public static boolean writeFileFromBytes(File file, byte[] bytes, boolean append) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent directories are created first; if that fails, nothing is written.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // append true adds to the end, and false replaces the contents.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
