/*
 * Static helpers for primary external storage: mount checks, root, cache and files paths, and
 * free-space figures from StatFs in bytes or megabytes. Folders and files beneath the storage root
 * are created or looked up through FileUtils. The creation and lookup methods check isUsable first
 * and turn any exception into null or false, so callers get no error detail.
 */
package com.android.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.io.File;

public class ExternalStorage {

    private ExternalStorage() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 是否存在可用的外部存储
     */
    public static boolean existExternalStorageDir() {
        // Stricter than isUsable, because the storage must also be writable at its root.
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite();
    }

    /**
     * 外部存储是否已挂载
     *
     * @return 已挂载返回true, 否则返回false.
     */
    public static boolean isUsable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            Logger.d(e);
            return false;
        }
    }

    public static String getExternalStoragePath() {
        // The trailing separator matters to getFreeSizeBytes, whose prefix test then matches only
        // paths inside the root and not the bare root path.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static File getExternalCacheDir(Context context) {
        return context != null ? context.getExternalCacheDir() : null;
    }

    public static String getExternalCachePath(Context context) {
        File directory = getExternalCacheDir(context);
        return directory != null ? directory.getAbsolutePath() : null;
    }

    /**
     * 无论使用哪个文件系统，都可用用这方法取得扩展存储的根目录。
     *
     * @return 返回拓展存储的根目录
     */
    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getRootDirectoryPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    public static File getExternalFilesDir(Context context, String type) {
        return context != null ? context.getExternalFilesDir(type) : null;
    }

    /**
     * 获取SD卡剩余空间MB
     *
     * @return 剩余空间MB
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static int freeSpaceSizeOnSDMB() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Worked in double and truncated: 1,000,000 free blocks of 4,096 bytes are 4,096,000,000
        // bytes, or 3906.25 MB, returned as 3906.
        double sdFreeMB = ((double) statFs.getAvailableBlocksLong() * (double) statFs.getBlockSizeLong() / 1024) / 1024;
        return (int) sdFreeMB;
    }

    /**
     * 得到sdcard可用空间
     *
     * @return 可用空间
     */
    public static long getAllSize() {
        long allByte = 0;
        long allKB = 0;
        // The result is in bytes: four blocks fewer than available, times the block size, or 0
        // when storage is not mounted. For example, 1,000 free blocks of 4,096 bytes give 996 ×
        // 4,096 = 4,079,616.
        if (isUsable()) {
            StatFs statfs = new StatFs(ExternalStorage.getExternalStoragePath());
            long blockAll = statfs.getAvailableBlocks() - 4;
            allByte = blockAll * statfs.getBlockSize();
            allKB = allByte;
        }

        return allKB;
    }

    /**
     * @param path 根据路径判断是在外部存储还是在app内部存储
     * @return 获取指定文件空间大小，单位byte
     */
    public static long getFreeSizeBytes(String path) {
        // 判断是在外部存储还是在app内部存储
        String dirPath;
        // Paths under the external root are measured there. Everything else, including
        // app-internal paths, is measured on the data partition, with the same four-block
        // deduction.
        if (path.startsWith(getExternalStoragePath())) {
            dirPath = getExternalStoragePath();
        } else {
            dirPath = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs stat = new StatFs(dirPath);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks() - 4;
        return availableBlocks * blockSize;
    }

    /**
     * 计算存储卡的剩余空间
     *
     * @return 剩余空间 MB
     */
    public static long freeSpaceSize() {
        // 取得sdcard文件路径
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // 获取block的SIZE
        int blocSize;
        // 获取BLOCK数量
        int availaBlock;
        try {
            // Each factor is divided by 1024 in integer arithmetic before multiplying, which gives
            // approximate megabytes. 1,000,000 blocks become 976 and 4,096-byte blocks become 4,
            // so the result is 3,904 rather than the exact 3,906. Any StatFs failure returns -1.
            availaBlock = statFs.getAvailableBlocks() / 1024;
            blocSize = statFs.getBlockSize() / 1024;
        } catch (Exception e) {
            return -1;
        }
        // 可使用的空间大小
        long sdFreeSize = availaBlock * blocSize;

        return sdFreeSize;
    }

    /**
     * 新建目录
     */
    public static File createDir(String dirName) {
        try {
            // A null, empty or whitespace-only name returns null before the mount check.
            if (dirName == null || "".equals(dirName)
                    || dirName.trim().length() == 0) {
                return null;
            }
            if (!isUsable()) {
                return null;
            }
            return FileUtils.createFolder(getExternalStoragePath()
                    + File.separator + dirName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 新建目录
     */
    public static File createDir(String dirName, String dirName2) {
        try {
            if (!isUsable()) {
                return null;
            }
            // When one name is blank, the other is created alone directly under the root, and when
            // both are blank, null is returned. When both are present, dirName2 is created inside
            // dirName.
            if (dirName == null || "".equals(dirName)
                    || dirName.trim().length() == 0) {
                if (dirName2 == null || "".equals(dirName2)
                        || dirName2.trim().length() == 0) {
                    return null;
                }
                return FileUtils.createFolder(getExternalStoragePath()
                        + File.separator + dirName2);
            }

            if (dirName2 == null || "".equals(dirName2)
                    || dirName2.trim().length() == 0) {
                return FileUtils.createFolder(getExternalStoragePath()
                        + File.separator + dirName);
            }
            File dir = new File(getExternalStoragePath()
                    + File.separator + dirName);
            return FileUtils.createFolder(dir, dirName2);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 新建文件
     *
     * @param dirName  目录名
     * @param fileName 文件名
     * @return 文件
     */
    public static File createFile(@NonNull String dirName, @NonNull String fileName) {
        // Only fileName is checked for blank; dirName is joined to the root as given.
        if (StringUtils.isNullOrWhiteSpace(fileName)) {
            return null;
        }
        try {
            if (!isUsable()) {
                return null;
            }
            return FileUtils.createFile(getExternalStoragePath() + File.separator + dirName, fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean existsOnExternalStorageDir(String path) {
        if (StringUtils.isNullOrWhiteSpace(path)) {
            return false;
        }
        try {
            if (!isUsable()) {
                return false;
            }
            // The path is taken relative to the storage root, and unmounted storage answers false
            // without touching the file system.
            return new File(getExternalStoragePath() + File.separator + path).exists();
        } catch (Exception e) {
            return false;
        }
    }


}
