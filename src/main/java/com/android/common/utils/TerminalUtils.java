/*
 * Static helpers for device and app info, plus a small Java-serialization cache in the app's
 * private files directory. writeObject2File and readObject4File form a pair keyed by file name.
 * Writing null deletes the file. Every failure on either side is swallowed, so after a failed
 * write a read returns null or whatever the file held before.
 */
package com.android.common.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 终端信息与应用私有目录中的对象缓存
 */
public class TerminalUtils {

    /** 部分设备上所有机器都相同的 ANDROID_ID，不能作为设备标识 */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private TerminalUtils() {
    }

    /**
     * 应用私有文件目录的路径
     */
    public static String getAppFilesDir(Context context) {
        // Returns "" rather than null when there is no context or no files directory.
        if (context == null || context.getFilesDir() == null) return "";
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 设备标识：系统的 ANDROID_ID，取不到或不可用时为 defaultId
     */
    public static String getDeviceId(Context context, String defaultId) {
        if (context == null) return defaultId;
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Whitespace-only IDs are rejected too, as is the listed constant.
            if (androidId != null && androidId.trim().length() > 0 && !BROKEN_ANDROID_ID.equals(androidId)) {
                return androidId;
            }
        } catch (Exception ignored) {
        }
        // Reached on any exception from the settings lookup as well.
        return defaultId;
    }

    /**
     * 读取 writeObject2File 保存的对象；文件不存在或不能读时为 null
     */
    public static Object readObject4File(Context context, String fileName) {
        if (context == null || fileName == null) return null;
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller must cast the result. Reading fails, and gives null, if the stored class
            // no longer matches.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把可序列化对象写入应用私有目录下的 fileName；object 为 null 时删除该文件
     */
    public static void writeObject2File(Context context, String fileName, Object object) {
        if (context == null || fileName == null) return;
        File file = new File(context.getFilesDir(), fileName);
        if (object == null) {
            file.delete();
            return;
        }
        // FileOutputStream replaces any earlier content. A non-serializable object throws inside
        // and is ignored.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception ignored) {
        }
    }
}
