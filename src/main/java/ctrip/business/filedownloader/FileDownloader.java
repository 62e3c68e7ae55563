/*
 * The process-wide entry point for downloads. getInstance creates one instance lazily with
 * double-checked locking on a volatile field. enqueue wraps each non-null config in a
 * DefaultDownloadCall and runs it on a fixed pool of three threads. The queue is unbounded, so
 * extra downloads wait instead of being rejected. Core size equals maximum size, so the 30 s
 * keep-alive does not retire idle core threads.
 */
package ctrip.business.filedownloader;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs enqueued downloads on a small background pool (3 at a time).
 */
public class FileDownloader {
    private static volatile FileDownloader sInstance;

    private final ExecutorService mExecutor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    public static FileDownloader getInstance() {
        if (sInstance == null) {
            synchronized (FileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new FileDownloader();
                }
            }
        }
        return sInstance;
    }

    static Context getContext() {
        return FoundationContextHolder.getContext();
    }

    public void enqueue(DefaultDownloadConfig config) {
        if (config == null) {
            // A null config is dropped without any callback, since there is none to tell.
            return;
        }
        mExecutor.execute(new DefaultDownloadCall(config));
    }
}
