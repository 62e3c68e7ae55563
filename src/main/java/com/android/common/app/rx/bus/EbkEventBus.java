/*
 * Wraps one lazily built greenrobot EventBus behind static methods that log exceptions through
 * Logger instead of throwing them. The bus is built by initEventBus or on first use, and
 * subscriber indexes only take effect if initEventBus runs first. Every post overload ends in the
 * four-argument post, which chooses immediate, main-thread or RxJava-delayed delivery. The reload
 * helpers wrap the current Activity, or an Activity class, in EbkMessageEventReload and send it on
 * the UI thread.
 */
package com.android.common.app.rx.bus;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.android.app.helper.EbkThreadHelper;
import com.android.common.app.rx.bus.event.EbkMessageEventReload;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * 事件总线
 */
public class EbkEventBus {

    /* 刷新消息 */
    public static final String EVENT_MSG_TAG_RELOAD = "EbkEventMessageReloadService";

    private static EventBus eventBus;

    /**
     * Builds a bus without indexes on first access, after which an initEventBus call with indexes
     * does nothing.
     */
    private static EventBus getEventBus() {
        if (eventBus == null) {
            initEventBus(null);
        }
        return eventBus;
    }

    /**
     * 初始化 eventBus  - 刷新消息数据
     */
    public static void initEventBus(List<SubscriberInfoIndex> indexList) {
        try {
            if (eventBus == null) {
                // With event inheritance off, a posted event reaches only subscribers of its exact
                // class, not those of its superclasses or interfaces.
                EventBusBuilder builder = EventBus.builder()
                        .eventInheritance(false);
                if (indexList != null) {
                    // 初始化加载所需的 index event
                    for (SubscriberInfoIndex index : indexList) {
                        // Null entries in the list are skipped.
                        if (index != null) builder.addIndex(index);
                    }
                }
                // With throwSubscriberException false, an exception inside a subscriber is handled
                // by EventBus and not rethrown to the poster.
                eventBus = builder.throwSubscriberException(false).build();
            }
        } catch (Exception e) {
            // A failed build leaves eventBus null, so the next getEventBus call tries again.
            Logger.d(e);
        }
    }

    /**
     * 注册
     *
     * @param subscriber
     */
    public static void register(@Nullable Object subscriber) {
        try {
            // Skipping objects that are already registered avoids EventBus's double-registration
            // exception; a subscriber without @Subscribe methods still makes EventBus throw, and
            // that is caught and logged below.
            if (subscriber == null || getEventBus().isRegistered(subscriber)) return;
            getEventBus().register(subscriber);
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 取消注册
     *
     * @param subscriber
     */
    public static void unregister(@Nullable Object subscriber) {
        if (subscriber == null) return;
        try {
            if (getEventBus().isRegistered(subscriber)) {
                getEventBus().unregister(subscriber);
            }
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 发送消息
     *
     * @param eventObj
     */
    public static void post(@Nullable Object eventObj) {
        if (eventObj == null) return;
        post(getEventBus(), eventObj, false, 0L);
    }

    /**
     * 发送消息
     *
     * @param eventObj
     * @param isPostOnUI - 是否在主线程发送
     */
    public static void post(@Nullable Object eventObj, boolean isPostOnUI) {
        if (eventObj == null) return;
        post(getEventBus(), eventObj, isPostOnUI, 0);
    }

    /**
     * 指定线程
     *
     * @param eventObj
     */
    public static void postOnUiThread(@Nullable Object eventObj) {
        if (eventObj == null) return;
        // The lambda calls the one-argument post, which posts at once on the shared bus, so this
        // does not loop back here.
        EbkThreadHelper.runOnUiThread(() -> post(eventObj));
    }

    /**
     * 延迟刷新
     *
     * @param eventObj
     */
    public static void post(@Nullable Object eventObj, long time) {
        // A delay of zero or less posts at once on the calling thread; for example, 500 delivers
        // about half a second later on an RxJava computation thread.
        post(getEventBus(), eventObj, false, time);
    }

    /**
     * 延迟刷新
     *
     * @param eventObj
     */
    public static void postDelayed(@Nullable Object eventObj, long time) {
        post(getEventBus(), eventObj, false, time);
    }

    /**
     * 发送消息.
     *
     * @param eventObj    - 事件
     * @param isPostOnUI  - 是否在主线程发送
     * @param isDelayTime - 延迟时间（毫秒）
     */
    public static void post(EventBus eventBus, @Nullable Object eventObj, boolean isPostOnUI, long isDelayTime) {
        // Posts to the eventBus argument, which shadows the field; all the public overloads pass
        // the shared bus.
        if (eventBus == null || eventObj == null) return;
        if (isDelayTime <= 0) {
            // UI posting without a delay goes through postOnUiThread, which targets the shared bus
            // and not the argument.
            if (isPostOnUI) {
                postOnUiThread(eventObj);
            } else {
                try {
                    eventBus.post(eventObj);
                } catch (Exception e) {
                    Logger.d(e);
                }
            }
        } else {
            if (isPostOnUI) {
                // delay waits on RxJava's computation scheduler, then observeOn moves the post to
                // the Android main thread; errors go to Logger.d.
                Observable.just(eventObj)
                        .delay(isDelayTime, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> eventBus.post(eventObj), Logger::d);
            } else {
                // Without observeOn, the delayed post runs on the computation thread that delay
                // emits on.
                Observable.just(eventObj)
                        .delay(isDelayTime, TimeUnit.MILLISECONDS)
                        .subscribe(event -> eventBus.post(eventObj), Logger::d);
            }
        }
    }


    /**
     * 强制刷新当前页面
     */
    public static void reloadCurrActivity() {
        Activity activity = ActivityStack.Instance().curr();
        if (activity == null) return;
        try {
            postOnUiThread(new EbkMessageEventReload(activity));
        } catch (Exception e) {
            Logger.d(e);
        }
    }

    /**
     * 强制刷新特定页面
     */
    public static void reLoadServiceBus(@Nullable Class<?> activityCls) {
        reLoadServiceBus(activityCls, 0L);
    }

    /**
     * 强制刷新特定页面
     *
     * @param activityCls
     * @param delayTime
     */
    public static void reLoadServiceBus(@Nullable Class<?> activityCls, long delayTime) {
        if (activityCls == null) return;
        // The event carries the class, not an instance; for example, delayTime 300 posts on the
        // main thread after 300 ms, and 0 posts through postOnUiThread at once.
        post(getEventBus(), new EbkMessageEventReload(activityCls), true, delayTime);
    }

}
