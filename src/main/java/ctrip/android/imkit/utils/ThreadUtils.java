package ctrip.android.imkit.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat kit threads: the main thread, and a pool for IO (database, network).
 */
public class ThreadUtils {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static volatile Handler mainHandler;

    private static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /** Runs now when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    /** Posts to the front of the main thread's queue, ahead of waiting work. */
    public static void runOnUiThreadAtFront(Runnable runnable) {
        mainHandler().postAtFrontOfQueue(runnable);
    }

    public static void runOnIO(Runnable runnable) {
        IO.execute(runnable);
    }
}
