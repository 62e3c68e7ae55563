/*
 * Measures a file or a whole directory tree in bytes and converts the total to B, KB, MB or GB,
 * rounded to two decimals. getFileSize picks the single-file path or the recursive directory path,
 * and formatSize does the unit conversion. FileComparator2 sorts files newest first by
 * last-modified time.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Comparator;
import java.util.Locale;

public class FileUtils {

    public static class FileComparator2 implements Comparator {
        @Override
        public int compare(Object o, Object o1) {
            return compareFiles((File) o, (File) o1);
        }

        public int compareFiles(File file1, File file2) {
            return Long.compare(file2.lastModified(), file1.lastModified());
        }
    }


    /** 返回的文件大小，单位为B */
    public static final int UNIT_BYTE = 1;
    /** 返回的文件大小，单位为KB */
    public static final int UNIT_KB = 2;
    /** 返回的文件大小，单位为MB */
    public static final int UNIT_MB = 3;
    /** 返回的文件大小，单位为GB */
    public static final int UNIT_GB = 4;

    /**
     * 根据文件的绝对路径获取文件大小带单位
     * @param filePath 文件路径，可以是 文件也可以是文件夹路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     */
    public static double getFileSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        // Any exception, such as listFiles returning null for an unreadable directory, is caught
        // below and leaves blockSize at 0, so the result is 0 rather than a partial total.
        try {
            if (file.isDirectory()) {
                blockSize = getDirectoryLength(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            LogUtils.error("\u83b7\u53d6\u6587\u4ef6\u5927\u5c0f\u5931\u8d25!");
        }
        return formatSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件的大小
     * @return
     */
    private static long getFileLength(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The size is taken from available() on a newly opened stream, which counts the
                // bytes remaining from the start of the file.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is logged and counted as 0 bytes.
            LogUtils.error("\u83b7\u53d6\u6587\u4ef6\u5927\u5c0f\u4e0d\u5b58\u5728!");
        }
        return size;
    }

    /**
     * 取得文件夹大小
     * @param file
     * @return
     */
    private static long getDirectoryLength(File file) throws IOException {
        long size = 0;
        File flist[] = file.listFiles();
        // Recurses into subdirectories and adds up every regular file beneath them.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectoryLength(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,位数制度
     * @param size
     * @param sizeType
     * @return
     */
    private static double formatSize(long size, int sizeType) {
        // Locale.ROOT fixes the decimal separator to a dot, so Double.valueOf can parse the
        // formatted text in any device locale.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        switch (sizeType) {
            case UNIT_BYTE:
                fileSizeLong =
                        Double.valueOf(df.format((double) size));
                break;
            case UNIT_KB:
                // For 1536 bytes: 1536 / 1024 = 1.5, which is formatted as "1.50" and parsed back
                // to 1.5.
                fileSizeLong =
                        Double.valueOf(df.format((double) size / 1024));
                break;
            case UNIT_MB:
                fileSizeLong =
                        Double.valueOf(df.format((double) size / 1048576));
                break;
            case UNIT_GB:
                fileSizeLong =
                        Double.valueOf(df.format((double) size / 1073741824));
                break;
            // An unknown sizeType returns 0.
            default:
                break;
        }
        return fileSizeLong;
    }
}
