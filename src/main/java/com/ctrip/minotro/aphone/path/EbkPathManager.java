/*
 * Builds and hands out directories under external storage: a root folder, an app folder inside it,
 * and named subfolders such as crash logs and downloaded APKs under the app folder. The
 * constructor creates the two-level tree once, and only if external storage exists. Each getter
 * and create method asks ExternalStorage.createDir for the folder again, so the constructor having
 * run is not required. Path getters return an absolute path ending in File.separator, or an empty
 * string when the folder cannot be made. The static methods pass app-private file storage and
 * object caching through to TerminalUtils.
 */
package com.ctrip.minotro.aphone.path;

import android.content.Context;

import com.android.common.utils.ExternalStorage;
import com.android.common.utils.FileUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.TerminalUtils;

import java.io.File;

public class EbkPathManager {
    /**崩溃日志*/
    private final String CrashDir = "crash";
    /**下载APK*/
    private final String ApkDir = "apks";
    /**应用缓存跟目录*/
    protected final String mRootDir = "Ctrip";
    /**应用的根目录*/
    protected final String mAppRootDir = "EBooking";

    public EbkPathManager() {
        // Without external storage the constructor creates nothing; later calls still request the
        // folders themselves.
        if (!ExternalStorage.existExternalStorageDir()) {
            return;
        }

        File root = FileUtils.createFolder(ExternalStorage.getExternalStoragePath(), mRootDir);
        // If the root folder could not be made, the app folder is created directly under external
        // storage instead of inside the root.
        if (root == null || StringUtils.isNullOrWhiteSpace(root.getAbsolutePath())) {
            FileUtils.createFolder(ExternalStorage.getExternalStoragePath(), mAppRootDir);
        } else {
            FileUtils.createFolder(root.getAbsolutePath(), mAppRootDir);
        }
    }

    /**
     * 获取崩溃日志存放路径
     */
    public String getCrashDir() {
        try {
            // A null folder from createFolderOnAppDir throws on getAbsolutePath, and the catch
            // turns that into an empty string, so callers should check for "" before appending a
            // file name.
            return createFolderOnAppDir(CrashDir).getAbsolutePath() + File.separator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 下载APK存放路径
     */
    public String getApkDir() {
        try {
            return createFolderOnAppDir(ApkDir).getAbsolutePath() + File.separator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 根目录
     */
    public File createRootDir() {
        return ExternalStorage.createDir(mRootDir);
    }

    /**
     * 应用的根目录
     */
    public File createAppRootDir() {
        return ExternalStorage.createDir(mRootDir, mAppRootDir);
    }

    /**
     * 在应用根目录下面创建文件夹
     */
    public File createFolderOnAppDir(String folderName) {
        File application = createAppRootDir();
        // Returning null lets callers tell a missing app root apart from a created folder.
        if (application == null) return null;
        return FileUtils.createFolder(application, folderName);
    }

    /**
     * 在应用根目录下面创建文件
     */
    public File createFileOnAppDir(String folderName, String fileName) {
        File application = createAppRootDir();
        if (application == null) return null;

        // folderName is joined under the app root with no separate createFolder call here; the
        // file itself is made by FileUtils.createFile.
        return FileUtils.createFile(new File(application, folderName), fileName);
    }

    /**
     * 在应用根目录下面创建文件
     */
    public File createFile(String fileName) {
        File file = createAppRootDir();
        if (file == null) return null;
        return FileUtils.createFile(file, fileName);
    }

    /**
     * 根目录
     */
    public String getRootDir() {
        if (StringUtils.isNullOrWhiteSpace(mRootDir)) return ExternalStorage.getExternalStoragePath();
        File root = createRootDir();
        // An empty string, not null, signals that the root folder could not be created.
        if (root == null) return "";
        return root.getAbsolutePath() + File.separator;
    }

    /**
     * 应用的根目录
     */
    public String getAppRootDir() {
        File appRoot = createAppRootDir();
        if (appRoot == null) return "";
        return appRoot.getAbsolutePath() + File.separator;
    }

    /**
     * 获取数据的存储路径
     */
    public static String getAppFilesDir(Context context) {
        return TerminalUtils.getAppFilesDir(context);
    }

    /**
     * 从文件读取缓存的Object
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @return object 返回数据对象
     */
    public static Object readObject4File(Context context, String fileName) {
        return TerminalUtils.readObject4File(context, fileName);
    }

    /**
     * 缓存Object到文件
     *
     * @param context  上下文
     * @param fileName 文件名称
     * @param object   对象
     */
    public static void writeObject2File(Context context, String fileName, Object object) {
        TerminalUtils.writeObject2File(context, fileName, object);
    }
}
