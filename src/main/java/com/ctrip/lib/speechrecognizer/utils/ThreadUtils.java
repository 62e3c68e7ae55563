/*
 * Runs work either on the Android main thread, through a lazily created Handler, or on a lazily
 * created three-thread scheduled pool. post and postDelayed go to the main looper. execute2 and
 * schedule2 go to the pool, with schedule2's delay given in milliseconds.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static Handler mainHandler;
    private static ScheduledExecutorService scheduler;
    private static Object schedulerLock = new Object();

    public static void post(Runnable runnable) {
        postMainDelayed(runnable, 0L);
    }

    public static void postDelayed(Runnable runnable, long delay) {
        postMainDelayed(runnable, delay);
    }

    public static void execute2(Runnable command) {
        getScheduler().execute(command);
    }

    public static void schedule2(Runnable command, long delay) {
        getScheduler().schedule(command, delay, TimeUnit.MILLISECONDS);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static void postMainDelayed(Runnable r, long delay) {
        // Makes sure mainHandler exists before the field is read directly on the next line.
        getMainHandler();
        mainHandler.postDelayed(r, delay);
    }

    /**
     * Synchronized so that concurrent first calls create only one pool.
     */
    private static synchronized ScheduledExecutorService getScheduler() {
        if (null == scheduler) {
            scheduler = Executors.newScheduledThreadPool(3);
        }
        return scheduler;
    }
}
