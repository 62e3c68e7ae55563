/*
 * Helpers for dp and px conversion through the application context, for running a block while
 * holding a Lock, and for running blocks on RxJava schedulers. The scheduler helpers log errors
 * from the block instead of rethrowing them.
 */
package com.android.common.utils

import com.ctrip.minotro.aphone.EbkApplicationImpl
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.locks.Lock

//根据手机的分辨率从 dp(-) 的单位 转成为 px(-)
fun Float.dp2px() = UnitConverterUtils.dip2px(EbkApplicationImpl.mContext, this)
//根据手机的分辨率从 px(-) 的单位 转成为 dp(-)
fun Float.px2dp() = UnitConverterUtils.px2dip(EbkApplicationImpl.mContext, this)

/**
 * Unlocks in finally, so the lock is released even when body throws. Both body's result and any
 * exception reach the caller.
 */
fun <T> lock(lock: Lock, body: () -> T): T {
    lock.lock()
    try {
        return body()
    } finally {
        lock.unlock()
    }
}

/**
 * body's return value is discarded. complete runs either way, because onError calls onComplete
 * before logging, so a body that throws still triggers complete on the main thread.
 */
fun <T> asyncSubscribe(body: () -> T, complete: () -> T) {
    Observable.just(0).doOnNext { body() }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
        override fun onSubscribe(d: Disposable) {

        }

        // body runs on io before observeOn; observeOn moves delivery to the main thread, so
        // complete runs there.
        override fun onNext(integer: Int) {
        }

        override fun onError(e: Throwable) {
            onComplete()
            Logger.d(e)
        }

        override fun onComplete() {
            complete()
        }
    })

}

/**
 * newThread starts a fresh thread for each call, whereas executorServiceIo below reuses the shared
 * io pool.
 */
fun <T> executorServiceThread(body: () -> T) {
    val scheduler = Schedulers.newThread()
    executorService(body,scheduler)
}

fun <T> executorServiceIo(body: () -> T) {
    val scheduler = Schedulers.io()
    executorService(body,scheduler)
}

fun <T> executorService(body: () -> T,scheduler: Scheduler = Schedulers.newThread()) {
    Observable.just(1).subscribeOn(scheduler).subscribe({
        body()
    }, {
        Logger.d(it)
    })
}

/**
 * Subscribing on the main-thread scheduler makes body run on the main thread, and any exception it
 * throws is logged.
 */
fun <T> runOnMainThread(body: () -> T) {
    Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        body()
    }, {
        Logger.d(it)
    })
}
