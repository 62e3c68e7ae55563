/*
 * threadWork hands work to a cached pool, which starts threads when needed and reuses idle ones.
 * runOnUiThread runs the work at once when the caller is already on the main thread; otherwise it
 * posts it to a main-looper Handler that is created on first use.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs chat library work on a background pool, or hands it to the main thread.
 */
public class ThreadUtil {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static void threadWork(Runnable runnable) {
        WORKERS.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the caller returns only after the work is done.
            runnable.run();
            return;
        }
        // The lock ensures only one Handler is created when several background threads post for
        // the first time at once.
        synchronized (ThreadUtil.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
