/*
 * Runs on a FileDownloader pool thread. run checks the URL and target path, creates the directory
 * and clears the temp file, runs a single DownloadTask over the whole file, and then moves the
 * temp file into place. DownloadTask calls back into onTaskProgress after each write and reads and
 * sets mRemoteSize through this object, so the two share the task map and the remote size. Each
 * outcome is posted through ThreadUtils.runOnUiThread rather than called directly on the download
 * thread.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One enqueued download: it writes the URL's content to "<target>.tmp" through its tasks, then
 * renames it to the path the FileTypePolicy chose and reports the path to the callback. Errors
 * delete the partial file and report a DownloadException. Callbacks run on the main thread.
 */
class DefaultDownloadCall implements Runnable {
    private final DefaultDownloadConfig mConfig;
    private final String mKey;
    private final HttpRequest mRequest;
    private final Map<String, DownloadTask> mTasks = new LinkedHashMap<>();
    /**
     * -1 means the total size is not known. Until DownloadTask sets it from a response that starts
     * at byte 0, onProgress receives -1 as the total.
     */
    private volatile long mRemoteSize = -1;

    DefaultDownloadCall(DefaultDownloadConfig config) {
        this.mConfig = config;
        this.mRequest = new HttpRequest(config.getUrl());
        // Hex hash of the URL string. String.valueOf turns a null URL into "null", so construction
        // does not throw; URLs with equal hash codes share a key.
        this.mKey = Integer.toHexString(String.valueOf(config.getUrl()).hashCode());
    }

    DefaultDownloadConfig getDownloadConfig() {
        return mConfig;
    }

    Map<String, DownloadTask> getDownloadTasks() {
        return mTasks;
    }

    String getKey() {
        return mKey;
    }

    String getType() {
        return mConfig.getType();
    }

    String getTag() {
        return mConfig.getTag();
    }

    HttpRequest getRequest() {
        return mRequest;
    }

    long getRemoteSize() {
        return mRemoteSize;
    }

    void setRemoteSize(long remoteSize) {
        this.mRemoteSize = remoteSize;
    }

    @Override
    public void run() {
        final DownloadCallback callback = mConfig.getCallback();
        final String target;
        try {
            if (mConfig.getUrl() == null || mConfig.getUrl().length() == 0) {
                throw new IllegalArgumentException("empty url");
            }
            FileTypePolicy policy = mConfig.getFileTypePolicy();
            target = policy != null ? policy.generateFilePath(mConfig.getUrl()) : null;
            if (target == null) {
                throw new IllegalArgumentException("no file path for " + mConfig.getUrl());
            }
        } catch (RuntimeException e) {
            deliverError(callback, new DownloadException(e.getMessage(), e));
            return;
        }
        File targetFile = new File(target);
        File tempFile = new File(target + ".tmp");
        File parent = targetFile.getParentFile();
        // The result of mkdirs is not checked; if it fails, the problem appears later as a write
        // error from the task.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Removes a leftover partial file, because the task writes from offset 0 and stale bytes
        // past the new length would otherwise remain.
        tempFile.delete();
        // Start 0 and end -1 make a single task that covers the whole file.
        DownloadTask task = new DownloadTask(this, "0", 0, -1, tempFile.getPath());
        mTasks.put("0", task);
        try {
            task.execute();
            // The old target is removed first because File.renameTo onto an existing file fails on
            // some platforms.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!tempFile.renameTo(targetFile)) {
                throw new HttpException(HttpException.CODE_WRITE, "rename failed: " + target);
            }
        } catch (Exception e) {
            // Any failure, including an HttpException from execute or the rename, removes the
            // partial temp file before the error is reported.
            tempFile.delete();
            deliverError(callback, new DownloadException(mConfig.getUrl() + ": " + e.getMessage(), e));
            return;
        }
        if (callback != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(target);
                }
            });
        }
    }

    void onTaskProgress() {
        final DownloadCallback callback = mConfig.getCallback();
        if (callback == null) {
            return;
        }
        // Adds up the bytes written by all tasks; with the single task "0" this equals its
        // download size. This runs on the download thread after every chunk, so each 8 KB read
        // posts one progress update.
        long current = 0;
        for (DownloadTask task : mTasks.values()) {
            current += task.getDownloadSize();
        }
        final long currentBytes = current;
        final long totalBytes = mRemoteSize;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(currentBytes, totalBytes);
            }
        });
    }

    private static void deliverError(final DownloadCallback callback, final DownloadException e) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }
}
