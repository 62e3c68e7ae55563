/*
 * Thin static wrapper over the default greenrobot EventBus. register and unregister check the
 * current registration first, so repeated or unmatched calls are no-ops rather than errors. post
 * delivers on the calling thread, and postOnUiThread moves the post onto the main thread when
 * called from elsewhere.
 */
package ctrip.android.basebusiness.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * 全局事件总线：订阅者用 @Subscribe 接收事件
 */
public class CtripEventBus {

    /**
     * Bound to the main looper once, so background threads can queue posts to the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CtripEventBus() {
    }

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber is registered twice; the check makes repeated
        // register calls harmless.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 在主线程投递事件
     */
    public static void postOnUiThread(Object event) {
        // On the main thread the post runs immediately; elsewhere it is queued, so it happens
        // later and the calling thread does not wait for delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            post(event);
        } else {
            MAIN.post(() -> post(event));
        }
    }
}
