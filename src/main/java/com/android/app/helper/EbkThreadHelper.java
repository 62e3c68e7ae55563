/*
 * Runs Runnables on chosen threads: the Android main thread through one lazily made Handler, a
 * single IO thread named "EbkIOThread", or either of two separate fixed pools of three threads
 * each. Each executor is created on first use inside a block synchronized on the shared lock, so
 * concurrent first callers get the same instance. Tasks sent to the IO thread run one at a time in
 * submission order. A private blocking queue, drained by a thread of its own, is also held in
 * static state.
 */
package com.android.app.helper;

import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class EbkThreadHelper {


    private static final Object lock = new Object();
    private static final String ioThreadName = "EbkIOThread";
    private static Executor workExecutor;
    private static Executor threadExecutor;
    private static Executor singleIOExecutor;
    private static Handler mainHandler;
    private static LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private static Thread queueThread;


    /**
     *
     * 获取 Android 主线程Handler
     */
    public static Handler getMainHandler() {

        // The Handler is created on the first call and reused afterwards. Because it is bound to
        // Looper.getMainLooper(), posts land on the main thread whichever thread calls this.
        if (mainHandler == null) {

            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * 运行在主线程
     */
    public static void runOnUiThread(Runnable worker) {


        runOnUiThreadDelayed(worker, 0);
    }

    /**
     * 运行在主线程,具备延时属性
     */
    public static void runOnUiThread(Runnable worker, long delayedTime) {

        runOnUiThreadDelayed(worker, delayedTime);
    }

    /**
     * 运行在主线程的消息队列一开始。（可能会在当前显示帧完成之前被调用
     * */
    public static void runOnUiThreadAtFront(Runnable worker) {

        // getMainHandler() is called here only so that mainHandler exists before it is read
        // directly.
        getMainHandler();

        mainHandler.postAtFrontOfQueue(worker);
    }


    private static void runOnUiThreadDelayed(Runnable worker, long delayedTime) {

        getMainHandler();

        mainHandler.postDelayed(worker, delayedTime);
    }



    /**
     * 在io线程运行
     */
    public static void runOnIOThread(Runnable worker) {

        //当前线程即为IOThread 直接运行
        if (ioThreadName.equals(Thread.currentThread().getName())) {

            // Running the task inline keeps a task already on the single IO thread from queueing
            // behind itself. Any thread that carries this name takes this path.
            worker.run();

            return;
        }

        getIOExecutor().execute(worker);
    }



    /**
     *
     * 获取一个线程执行工作
     * 在workExecutor上执行
     */
    public static void getWork(Runnable work) {

        getWorkExecutor().execute(work);
    }

    public static void threadWork(Runnable work) {


        getThreadExecutor().execute(work);
    }

    private static Executor getWorkExecutor() {

        synchronized (lock) {

            if (workExecutor == null) {

                workExecutor = Executors.newFixedThreadPool(3);
            }
        }

        return workExecutor;
    }

    private static Executor getThreadExecutor() {

        synchronized (lock) {

            if (threadExecutor == null) {
                threadExecutor = Executors.newFixedThreadPool(3);
            }
        }

        return threadExecutor;
    }

    private static Executor getIOExecutor() {

        synchronized (lock) {

            if (singleIOExecutor == null) {

                // The thread factory names the thread ioThreadName, which is what lets
                // runOnIOThread recognize it.
                singleIOExecutor = Executors.newSingleThreadExecutor(EbkThreadHelper::newIOThread);
            }
        }

        return singleIOExecutor;
    }

    private static Thread newIOThread(Runnable r) {

        return new Thread(r, ioThreadName);
    }


    private static Thread startQueueThread() {

        if (queueThread == null) {

            queueThread = new Thread(() -> drainTaskQueue());

            queueThread.start();
        }

        return queueThread;
    }


    private static void drainTaskQueue() {

        // 被中断时只记录日志，然后继续处理队列
        while (true) {
            try {
                while (true) {

                    // take() blocks until a task is queued, and tasks run in FIFO order on this
                    // one thread. Only InterruptedException is caught, so an exception thrown by a
                    // task leaves drainTaskQueue and ends the thread.
                    Runnable task = taskQueue.take();

                    task.run();
                }
            } catch (InterruptedException e) {

                Logger.d(e);

            }
        }
    }

}
