/*
 * Provides a tag-routed event bus over one serialized PublishSubject, with reflection-based
 * auto-subscription. register accepts only objects whose class carries EbkUseRxBus, gives that
 * class a per-class offset, then subscribes each EbkSubscribe method to messages whose code
 * matches, invoking it on the scheduler its annotation picks. post wraps data in EbkRxBusMsg with
 * a code, optionally shifted by a class offset and optionally delayed. Disposables and codes are
 * kept per subscriber in synchronized maps, which unRegister disposes and clears.
 */
package com.android.common.app.rx.bus;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.android.common.app.rx.bus.annotation.EbkSubscribe;
import com.android.common.app.rx.bus.annotation.EbkUseRxBus;
import com.android.common.app.rx.bus.event.EbkEventThread;
import com.android.common.app.rx.bus.pojo.EbkRxBusMsg;
import com.orhanobut.logger.Logger;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 事件总线
 */
@Keep
public class EbkRxBus {

    // 默认
    public static final int TAG_DEFAULT = 10;

    // 显示
    public static final int TAG_UPDATE = 20;

    // 更多
    public static final int TAG_UPDATE_DETAILS = 40;

    // 通知
    public static final int TAG_NOTICE = 80;

    // 全局 默认tag
    private int tag = TAG_DEFAULT;

    // 流
    private final Subject<EbkRxBusMsg<?>> bus;

    // 根据 wrapperClass 来添加 tag
    private final static Map<Class<?>, Integer> tag4SubscriberClass = Collections.synchronizedMap(new HashMap<>());

    // 单例
    private static class SingletonHolder {
        /**
         * The holder idiom makes the JVM build the single instance lazily and thread-safely on the
         * first Instance call.
         */
        private static final EbkRxBus INSTANCE = new EbkRxBus();
    }

    public static EbkRxBus Instance() {
        return SingletonHolder.INSTANCE;
    }

    private EbkRxBus() {
        // toSerialized lets onNext come from several threads, delay timers included, without
        // breaking the Rx contract; PublishSubject replays nothing, so subscribers only see
        // messages posted after they subscribe.
        bus = PublishSubject.<EbkRxBusMsg<?>>create().toSerialized();
    }

    /**
     * 订阅事件源集合
     */
    private final Map<Object, CompositeDisposable> subscriptions = Collections.synchronizedMap(new HashMap<>());

    /**
     * 订阅事件 code - 集合
     */
    private final Map<Object, List<Integer>> subscriberCodes = Collections.synchronizedMap(new HashMap<>());

    /**
     * 注册订阅者
     *
     * @param subscriber subscriber
     */
    @Keep
    public synchronized void register(Object subscriber) {
        // Null, classes without EbkUseRxBus and objects that already hold subscriptions are
        // ignored.
        if (subscriber == null) return;
        // if is @RxBus
        if (!subscriber.getClass().isAnnotationPresent(EbkUseRxBus.class)) return;
        // filter
        if (subscriptions.get(subscriber) != null) return;
        // Flowable.just with no scheduler runs synchronously, so registration finishes before
        // register returns, and an exception is logged, not thrown.
        Flowable.just(subscriber)
                .subscribe(s -> {
                    // The class takes the current tag, then tag drops by one. For example, the
                    // first class gets 10 and the next gets 9. A new instance of a class seen
                    // before keeps its offset.
                    addTag4Class(s.getClass());
                    registerInternal(s);
                }, Logger::d);
    }


    /**
     * 注册订阅者
     *
     * @param subscriber subscriber
     */
    @Keep
    private synchronized void registerInternal(@NonNull Object subscriber) {
        // getDeclaredMethods sees only methods declared by the subscriber's own class, not
        // inherited ones; each annotated method gets its own subscription.
        Flowable.just(subscriber)
                // filter
                .filter(s -> subscriptions.get(s) == null)
                // get all method
                .flatMap(s -> Flowable.fromArray(s.getClass().getDeclaredMethods()))
                // private method
                .map(method -> {
                    // Lets method.invoke call private handlers without IllegalAccessException.
                    method.setAccessible(true);
                    return method;
                })
                // filter annotated methods
                .filter(method -> method.isAnnotationPresent(EbkSubscribe.class))
                // subscribe
                .subscribe(method -> addSubscription(method, subscriber), Logger::d);
    }

    /**
     * 事件发送
     */
    @Keep
    public synchronized <Message> void post(Class clazz, int tag, @NonNull Message data) {
        // @NonNull is only a lint hint, so null data can still arrive and is dropped here.
        if (data == null) return;
        post(clazz, tag, data, 0);
    }

    /**
     * 事件发送
     *
     * @param subscriberClass
     * @param code
     * @param data
     * @param <Message>
     */
    public synchronized <Message> void post(Class subscriberClass, int code, @NonNull Message data, long delayTime) {
        if (data == null) return;
        // A class shifts the code by that class's offset; for example, the first registered class
        // has offset 10, so code 20 becomes tag 30, while an unknown class leaves it at 20.
        int tag = code;
        if (subscriberClass != null) {
            tag = getTag(subscriberClass, code);
        }
        EbkRxBusMsg<Message> message = new EbkRxBusMsg<>(tag, data);
        // Delayed messages are emitted from RxJava's computation scheduler after delayTime ms, so
        // subscribers without their own observeOn receive them on that thread.
        if (delayTime > 0) {
            Observable.just(delayTime)
                    .delay(delayTime, TimeUnit.MILLISECONDS)
                    .subscribe(aLong -> bus.onNext(message), Logger::d);
        } else {
            // Emits on the caller's thread; with no matching subscriber, the message is lost.
            bus.onNext(message);
        }
    }

    /**
     * 事件发送
     */
    @Keep
    public synchronized <Message> void post(@NonNull Message data) {
        // Uses TAG_DEFAULT without a class offset, which is the tag tObservable(eventType) listens
        // for.
        post(TAG_DEFAULT, data);
    }

    /**
     * 事件发送
     */
    @Keep
    public synchronized <Message> void post(int tag, @NonNull Message data) {
        post(null, tag, data, 0);
    }

    /**
     * 获取事件流
     *
     * @return Observable
     */
    @Keep
    public synchronized <T> Observable<T> tObservable(@NonNull Class<T> eventType) {
        return tObservable(TAG_DEFAULT, eventType);
    }

    /**
     * 获取事件流
     *
     * @return Observable
     */
    @Keep
    public synchronized <T> Observable<T> tObservable(int tag, @NonNull Class<T> eventType) {
        // Each call builds a new filtered view of the shared subject; if a message with this code
        // holds another type, cast emits ClassCastException and that subscription ends.
        return bus.filter(event -> event != null && event.code == tag)
                .map(event -> event.object)
                .cast(eventType);
    }

    /**
     * 添加订阅者 code
     *
     * @param subscriber
     * @param code
     */
    private void addSubscriberCode(Object subscriber, int code) {
        if (subscriber == null) return;
        // Creates the list on the first code; duplicate codes are kept, one entry per annotated
        // method.
        List<Integer> rxBusTag = subscriberCodes.get(subscriber);
        if (rxBusTag == null) {
            rxBusTag = new ArrayList<>();
            subscriberCodes.put(subscriber, rxBusTag);
        }
        rxBusTag.add(code);
    }

    /**
     * 获取订阅者 code 集合
     *
     * @param subscriber
     * @return
     */
    private List<Integer> getSubscriberCodes(Object subscriber) {
        List<Integer> codes = subscriberCodes.get(subscriber);
        return codes == null ? new ArrayList<>() : codes;
    }

    /**
     * 添加到事件源
     *
     * @param method
     * @param subscriber
     */
    @Keep
    private synchronized void addSubscription(@NonNull Method method, Object subscriber) {
        // get the parameter
        Class[] typeClass = method.getParameterTypes();
        // Only the first parameter type decides the event type; a method without parameters gets
        // Object.
        Class eventType = Object.class;
        if (typeClass != null && typeClass.length > 0) {
            eventType = typeClass[0];
        }
        EbkSubscribe eventBus = method.getAnnotation(EbkSubscribe.class);
        int tag = 0;
        // tagClass true shifts the code by this subscriber class's offset, which matches post
        // calls that pass the same class; for example, offset 9 and code 20 give tag 29, while
        // false keeps 20.
        if (eventBus.tagClass()) {
            tag = getTag(subscriber.getClass(), eventBus.code());
        } else {
            tag = eventBus.code();
        }
        addSubscriberCode(subscriber, tag);
        // genericity
        Disposable disposable = tObservable(tag, eventType)
                .observeOn(EbkEventThread.getScheduler(eventBus.thread()))
                .subscribe(data -> method.invoke(subscriber, data), Logger::d);
        // Stored so unRegister can dispose it; a handler exception goes to Logger.d and ends this
        // handler's subscription until the subscriber is unregistered and registered again.
        putSubscriptionsData(subscriber, disposable);
    }

    /**
     * 存储事件
     *
     * @param subscriber
     * @param disposable
     */
    @Keep
    protected synchronized void putSubscriptionsData(Object subscriber, Disposable disposable) {
        // Keys use the subscriber's equals and hashCode, so equal subscriber objects share one
        // entry; the composite is created with the first disposable.
        CompositeDisposable compositeDisposable = subscriptions.get(subscriber);
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
        subscriptions.put(subscriber , compositeDisposable);
    }

    /**
     * 移除订阅者
     *
     * @param subscriber Subscriber
     */
    @Keep
    public synchronized void unRegister(Object subscriber) {
        if (subscriber == null) return;
        // Disposing the composite stops every handler of the subscriber, and removing the entries
        // lets register subscribe it again; an unknown object changes nothing.
        Flowable.just(subscriber)
                .subscribe(s -> {
                    CompositeDisposable compositeDisposable = subscriptions.get(s);
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                    subscriptions.remove(s);
                }, Logger::d);
        /*tag*/
        subscriberCodes.remove(subscriber);
    }


    /**
     * 为订阅者类分配 tag
     *
     * @param subscriberClass
     */
    private synchronized void addTag4Class(Class<?> subscriberClass) {
        // The map is static and the counter is never reset, so a class keeps its first offset; the
        // eleventh class gets 0 and later ones get negative offsets.
        if (tag4SubscriberClass.containsKey(subscriberClass)) return;
        tag4SubscriberClass.put(subscriberClass, tag);
        // 内容上不需要互相交叉
        tag--;
    }


    /**
     * 获取唯一 tag
     *
     * @param subscriberClass
     * @param code
     */
    @Keep
    public int getTag(@NonNull Class<?> subscriberClass, int code) {
        Integer finalTag = tag4SubscriberClass.get(subscriberClass);
        // Public so callers can compute the tag that tObservable needs; for example, offset 8 with
        // code 40 gives 48, and an unknown class returns 40.
        return finalTag != null ? code + finalTag : code;
    }
}
