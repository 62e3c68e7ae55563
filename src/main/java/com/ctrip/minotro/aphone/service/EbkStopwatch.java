/*
 * Repeating timer built on an RxJava interval that calls ICallback.onTick with a rising tick
 * count. start subscribes to a published interval and keeps the connection Disposable; stop
 * disposes it, and restart does both in turn. While paused the interval keeps counting but
 * dispatch drops ticks, so the numbers have jumped ahead on resume. Ticks arrive on RxJava's
 * computation scheduler unless callOnMainThread is set, in which case each one is reposted to the
 * Android main thread.
 */
package com.ctrip.minotro.aphone.service;

import androidx.annotation.Size;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observables.ConnectableObservable;

import java.util.concurrent.TimeUnit;

/**
 * 秒表方式调度
 **/
public class EbkStopwatch {

    /**
     * Receives the interval's index: 0 for the first emission, then 1, 2 and so on.
     */
    public interface ICallback {
        void onTick(long tick);
    }

    /**
     * 多少秒之后开始调用，为0时立即调用
     */
    private long initialDelaySeconds;

    /**
     * 间隔多少秒
     */
    private long periodSeconds;

    /**
     * 是否在主线程中进行回调，默认为false
     */
    private boolean callOnMainThread;

    private ICallback callback;

    private Disposable disposable;

    /**
     * 是否处于暂停中：暂停状态下计时仍在继续，但不会回调onTick
     */
    private boolean paused;

    public EbkStopwatch( @Size(min = 0L) long initialDelaySeconds, @Size(min = 1L) long periodSeconds, ICallback callback) {
        this(initialDelaySeconds, periodSeconds, false, callback);
    }

    public EbkStopwatch(@Size(min = 0L) long initialDelaySeconds, @Size(min = 1L) long periodSeconds, boolean callOnMainThread, ICallback callback) {
        this.periodSeconds = periodSeconds;
        this.callback = callback;
        this.initialDelaySeconds = initialDelaySeconds;
        this.callOnMainThread = callOnMainThread;
    }

    /**
     * dispatch reads this field on every tick, so the change applies from the next tick on.
     */
    public void setCallOnMainThread(boolean callOnMainThread) {
        this.callOnMainThread = callOnMainThread;
    }

    /**
     * Repeated calls while running are ignored; toggle relies on this check.
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        subscribe2();
    }

    public void restart() {
        stop();
        subscribe2();
    }

    /**
     * Does nothing if never started; clearing disposable makes isRunning false afterwards.
     */
    public void stop() {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    public void pause() {
        this.paused = true;
    }

    /**
     * Only clears the flag; the timer itself never stopped.
     */
    public void resume() {
        if (!paused) {
            return;
        }
        this.paused = false;
    }

    public void toggle() {
        if (!isRunning()) {
            start();
        } else {
            stop();
        }
    }

    public boolean isRunning() {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * publish makes the interval connectable. The two subscriptions only attach observers, nothing
     * is emitted until connect, and the Disposable that connect returns stops the shared interval.
     */
    private void subscribe2() {
        ConnectableObservable<Long> connectableObservable = createObservable();
        connectableObservable.subscribe(this::dispatch);
        connectableObservable.subscribe();
        this.disposable = connectableObservable.connect();
    }

    private void dispatch(Long tick) {
        if (callback == null) {
            return;
        }
        // Ticks that arrive during a pause are discarded, not queued.
        if (paused) {
            return;
        }
        if (!callOnMainThread) {
            callback.onTick(tick);
        } else {
            // Each tick is wrapped in a one-item Observable and delivered on the main thread.
            // onTick receives the original tick value, and errors are logged.
            Observable.just(tick).observeOn(AndroidSchedulers.mainThread()).subscribe(tick2 -> notifyCallback(tick, tick2), Logger::d);
        }
    }

    private void notifyCallback(Long tick, Long tick2) {
        callback.onTick(tick);
    }

    private ConnectableObservable<Long> createObservable() {
        // Example: initialDelaySeconds 0 and periodSeconds 5 emit tick 0 at once, tick 1 after 5 s
        // and tick 2 after 10 s.
        return Observable.interval(initialDelaySeconds, periodSeconds, TimeUnit.SECONDS).publish();
    }
}
