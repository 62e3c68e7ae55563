/*
 * Static helpers for the chat library's files under one root folder. The folder constants are
 * computed once, when the class loads, from the application context if one is found and otherwise
 * from the JVM temp folder; IMAudioDownloader builds its paths on IM_MEDIA_FOLDER. The name
 * helpers feed each other: getFileType() works on getFileName()'s result, and
 * generateFileMediaType() expects getFileType()'s lower-case output. Null or empty paths give
 * false, zero or empty results in the path, size and delete helpers.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the chat library: its folders in the app's files, copying, unzipping, names, sizes and types.
 */
public class FileUtil {
    /** Root folder of chat files (ends with a separator). */
    public static final String IM_FOLDER = rootFolder() + File.separator;
    /** Folder of chat media (pictures, voice). */
    public static final String IM_MEDIA_FOLDER = IM_FOLDER + "media";

    private static String rootFolder() {
        Context context = BaseContextUtil.getApplicationContext();
        // With a files dir of ".../files", the root is ".../files/ctrip_im". IM_FOLDER adds a
        // trailing separator, and IM_MEDIA_FOLDER is ".../files/ctrip_im/media" without one. A
        // later change of context does not move these folders.
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "ctrip_im").getAbsolutePath();
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A missing file and an empty file both give 0, so callers cannot tell them apart here.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        return file.exists() ? file.length() : 0;
    }

    /** The last part of a path or url. */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /** The extension of a file name, lower case, without the dot ("" when none). */
    public static String getFileType(String path) {
        String name = getFileName(path);
        // The last dot wins: "photo.JPG" gives "jpg", "a.tar.gz" gives "gz" and "README" gives "".
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /** The media (MIME) type for an extension. */
    public static String generateFileMediaType(String fileType) {
        // Matching is exact and case-sensitive, so "JPG" and ".jpg" fall through to
        // application/octet-stream, as do null and "".
        switch (fileType == null ? "" : fileType) {
            case "pdf":
                return "application/pdf";
            case "doc":
                return "application/msword";
            case "docx":
                return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "xls":
                return "application/vnd.ms-excel";
            case "xlsx":
                return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case "ppt":
                return "application/vnd.ms-powerpoint";
            case "pptx":
                return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            case "txt":
                return "text/plain";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "amr":
                return "audio/amr";
            case "aac":
                return "audio/aac";
            case "mp3":
                return "audio/mpeg";
            case "mp4":
                return "video/mp4";
            case "zip":
                return "application/zip";
            default:
                return "application/octet-stream";
        }
    }

    /** Copies a stream into another and closes both; false when it fails. */
    public static boolean copyFile(InputStream in, OutputStream out) {
        // Both streams are closed in finally on success and failure alike, so the caller must not
        // reuse them. An exception that is not an IOException still closes them but is thrown on.
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // closed
            }
            try {
                out.close();
            } catch (IOException ignored) {
                // closed
            }
        }
    }

    /** Unpacks a zip file into a folder (entries leaving the folder are refused). */
    public static void unZipFile(File zipFile, File folder) throws IOException {
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("can't make " + folder);
        }
        // The trailing separator stops a sibling such as "out2" from passing the prefix test as if
        // it were inside "out".
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                // Canonical paths resolve "..", so an entry named "../x" is refused; any entries
                // written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Only the current entry's bytes are read, because ZipInputStream.read stops at
                // the end of each entry.
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** Deletes a file (or folder with its content). */
    public static boolean deleteFileFromSdcard(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children are deleted first because File.delete fails on a non-empty folder. Their
        // failures are not reported; the result is that of the given path alone.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
