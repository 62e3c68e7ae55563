// Stand-in for the maker's thread helper (ctrip.foundation.util.threadUtils.ThreadUtils):
// main-Looper posting and a background executor.
package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static volatile Handler mainHandler;
    private static final ScheduledExecutorService background = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "ThreadUtils-bg");
        t.setDaemon(true);
        return t;
    });

    /** Tasks to run now: as many threads as they need, so a task that waits long holds up no other. */
    private static final java.util.concurrent.ExecutorService now = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadUtils-bg");
        t.setDaemon(true);
        return t;
    });

    private static Handler main() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, else posts to the main Looper. */
    public static void runOnUiThread(Runnable r) {
        if (isMainThread()) r.run();
        else main().post(r);
    }

    public static void runOnUiThread(Runnable r, long delayMillis) {
        main().postDelayed(r, delayMillis);
    }

    public static void post(Runnable r) {
        main().post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        main().postDelayed(r, delayMillis);
    }

    public static void removeCallback(Runnable r) {
        main().removeCallbacks(r);
    }

    public static void runOnBackgroundThread(Runnable r) {
        now.execute(r);
    }

    public static void runOnBackgroundThread(Runnable r, long delayMillis) {
        background.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
    }
}
