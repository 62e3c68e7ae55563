/*
 * Maps each thread choice to an RxJava scheduler through getScheduler.
 */
package com.android.common.app.rx.bus.event;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 事件处理方法运行的线程
 */
public enum EbkEventThread {
    /** 主线程 */
    MAIN_THREAD,
    /** 新线程 */
    NEW_THREAD,
    /** IO 线程池 */
    IO,
    /** 计算线程池 */
    COMPUTATION,
    /** 发送事件的线程 */
    TRAMPOLINE;

    public static Scheduler getScheduler(EbkEventThread thread) {
        // A null choice is treated like MAIN_THREAD.
        if (thread == null) return AndroidSchedulers.mainThread();
        switch (thread) {
            case NEW_THREAD:
                // newThread starts a fresh thread for each worker instead of reusing a pool.
                return Schedulers.newThread();
            case IO:
                return Schedulers.io();
            case COMPUTATION:
                return Schedulers.computation();
            case TRAMPOLINE:
                // trampoline runs work on the calling thread, queued after any task already
                // running there.
                return Schedulers.trampoline();
            case MAIN_THREAD:
            default:
                return AndroidSchedulers.mainThread();
        }
    }
}
