/*
 * Orders File objects by last-modified time, newest first, by comparing the second file's
 * timestamp against the first's; non-File arguments throw ClassCastException.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.io.File;
import java.util.Comparator;

/**
 * 文件比较器，可用于排序
 * 按最后修改时间从新到旧排序
 */
public class FileComparator implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        return compareFiles((File) o, (File) o1);
    }

    public int compareFiles(File file1, File file2) {
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
