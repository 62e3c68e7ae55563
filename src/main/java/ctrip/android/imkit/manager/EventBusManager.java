/*
 * Holds one process-wide EventBus built lazily by init, which can add generated subscriber indexes
 * only if it runs before first use. register and unregister skip null and already-handled objects.
 * postOnUiThread hands the post to ThreadUtils.runOnUiThread, and post delivers on the calling
 * thread.
 */
package ctrip.android.imkit.manager;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.utils.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * EventBusManager: 事件总线管理器
 */
public class EventBusManager {

    /**
     * getEventBus reads this without a lock; volatile makes the bus built inside synchronized init
     * visible to other threads.
     */
    private static volatile EventBus eventBus;

    public EventBusManager() {
    }

    /**
     * 获取EventBus实例，未初始化时按默认配置初始化
     */
    private static EventBus getEventBus() {
        // A null check here plus a second check inside synchronized init ensures only one bus is
        // built.
        if (eventBus == null) {
            init(null);
        }
        return eventBus;
    }

    public static synchronized void init(List<SubscriberInfoIndex> indexList) {
        if (eventBus == null) {
            // With inheritance off, subscribers get only events of the exact posted class, not
            // events of its subclasses.
            EventBusBuilder builder = EventBus.builder().eventInheritance(false);
            if (indexList != null) {
                for (SubscriberInfoIndex index : indexList) {
                    if (index == null) {
                        continue;
                    }
                    builder.addIndex(index);
                }
            }

            // Exceptions thrown by subscribers are not rethrown to the poster.
            eventBus = builder
                    .throwSubscriberException(false)
                    .build();
        }
    }

    /**
     * 注册消息预处理器
     *
     * @param eventPreHandler 消息预处理器
     */
    public static void register(Object eventPreHandler) {
        try {
            if (eventPreHandler == null) {
                return;
            }
            // EventBus throws when an object is registered twice; a subscriber without @Subscribe
            // methods also throws, which the catch logs.
            if (getEventBus().isRegistered(eventPreHandler)) {
                return;
            }
            getEventBus().register(eventPreHandler);
        } catch (Exception e) {
            LogUtil.e("EventBus register error", e);
        }
    }

    /**
     * 解除消息预处理器注册
     *
     * @param eventPreHandler 消息预处理器
     */
    public static void unregister(Object eventPreHandler) {
        if (eventPreHandler == null) {
            return;
        }
        if (getEventBus().isRegistered(eventPreHandler)) {
            getEventBus().unregister(eventPreHandler);
        }
    }

    /**
     * 发送事件在ui线程
     *
     * @param event 事件
     */
    public static void postOnUiThread(final Object event) {
        if (event == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        });

    }

    /**
     * 发送事件
     *
     * @param event 事件
     */
    public static void post(Object event) {
        if (event == null) {
            return;
        }
        // Subscribers in POSTING mode run on the current thread before this returns.
        getEventBus().post(event);

    }

}
