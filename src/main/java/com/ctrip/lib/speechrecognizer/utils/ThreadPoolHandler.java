/*
 * Lazily creates and hands out three shared executors, for requests, callbacks and message
 * sending. Each is a fixed-size pool with an unbounded queue and named threads. The getters use
 * double-checked locking on volatile fields so only one pool of each kind is built. shutdown stops
 * the request and callback pools and clears their fields, so the next getter builds fresh ones.
 */
package com.ctrip.lib.speechrecognizer.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {
    private static volatile Executor requestExecutor;
    private static volatile Executor callbackExecutor;
    private static volatile Executor sendMsgExecutor;

    public static Executor getRequestExecutor() {
        if (requestExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (requestExecutor == null) {
                    // Three request threads run at once. The callback and send pools below use one
                    // thread each, so their tasks run one at a time in submission order.
                    requestExecutor = createExecutor(3, new CustomerThreadFactory("RequestTask"));
                }
            }
        }

        return requestExecutor;
    }

    public static Executor getCallbackExecutor() {
        if (callbackExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (callbackExecutor == null) {
                    callbackExecutor = createExecutor(1, new CustomerThreadFactory("CallbackTask"));
                }
            }
        }

        return callbackExecutor;
    }

    public static Executor getSendMsgExecutor() {
        if (sendMsgExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (sendMsgExecutor == null) {
                    sendMsgExecutor = createExecutor(1, new CustomerThreadFactory("SendMsgTask"));
                }
            }
        }
        return sendMsgExecutor;
    }

    static Executor newFixedExecutor(int nThreads) {
        return createExecutor(nThreads, null);
    }

    private static Executor createExecutor(int nThreads, ThreadFactory factory) {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        ThreadPoolExecutor executor;
        if (factory != null) {
            // Core and maximum size are equal, so the pool never grows beyond nThreads; extra
            // tasks wait in the unbounded queue.
            executor = new ThreadPoolExecutor(nThreads, nThreads, 60000L, TimeUnit.MILLISECONDS, queue, factory);
        } else {
            executor = new ThreadPoolExecutor(nThreads, nThreads, 60000L, TimeUnit.MILLISECONDS, queue);
        }

        // Lets even core threads exit after 60 seconds idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        // With an unbounded queue, rejection only happens after shutdown, and such tasks are then
        // dropped without an exception.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        return executor;
    }


    public static void shutdown(){
        if(requestExecutor != null){
            ((ThreadPoolExecutor) requestExecutor).shutdownNow();
            requestExecutor = null;
        }
        if(callbackExecutor != null){
            ((ThreadPoolExecutor) callbackExecutor).shutdownNow();
            callbackExecutor = null;
        }
    }


    static final class CustomerThreadFactory implements ThreadFactory {
        private String namePrefix;
        private final AtomicInteger counter = new AtomicInteger(1);

        public CustomerThreadFactory(String namePrefix){
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable worker) {
            // Threads are named like "RequestTask #1", counting up from 1 separately for each
            // factory.
            return new Thread(worker, namePrefix + " #" + this.counter.getAndIncrement());
        }

    }
}
