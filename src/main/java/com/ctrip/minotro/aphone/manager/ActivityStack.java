/*
 * Keeps the app's activities in a list whose last element is the top, and lets callers look one
 * up, finish it or drop it from the list. The single instance comes from Instance() with
 * double-checked locking on a volatile field. The activity list and the callback list are guarded
 * by the instance's monitor. The pop methods are not synchronized themselves but go through the
 * synchronized remove. The bulk pops walk a copy from all(), so finishing an activity during the
 * walk does not change the list being walked.
 */
package com.ctrip.minotro.aphone.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用内已启动 Activity 的栈：栈顶为当前 Activity。
 * Activity 在 onCreate 时 push，finish/onDestroy 时移除；pop 系列方法会 finish 对应的 Activity。
 */
public class ActivityStack {

    /**
     * volatile so that a thread reading the field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile ActivityStack instance;

    /**
     * The bottom is the first element and the top is the last; no activity appears twice, because
     * push removes it before adding it.
     */
    private final LinkedList<Activity> activities = new LinkedList<>();
    /**
     * Callbacks registered through this class, so a duplicate registration is skipped and
     * unregister calls the Application only for callbacks held here.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new ArrayList<>();
    private Application application;

    private ActivityStack() {
    }

    public static ActivityStack Instance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                // Checked again under the lock, since another thread may have created the instance
                // between the first check and entering the block.
                if (instance == null) instance = new ActivityStack();
            }
        }
        return instance;
    }

    /**
     * 注册生命周期回调，并记下 Application 以供 getApplicationContext 使用
     */
    public synchronized void registerActivityLifecycleCallbacks(Application app, Application.ActivityLifecycleCallbacks callback) {
        if (app == null || callback == null) return;
        // The latest Application passed in replaces any earlier one, even when the callback turns
        // out to be a duplicate.
        application = app;
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
            app.registerActivityLifecycleCallbacks(callback);
        }
    }

    public synchronized void unregisterActivityLifecycleCallbacks(Application app, Application.ActivityLifecycleCallbacks callback) {
        if (app == null || callback == null) return;
        if (callbacks.remove(callback)) {
            app.unregisterActivityLifecycleCallbacks(callback);
        }
    }

    public Context getApplicationContext() {
        // Read without the lock; falls back to the top activity's application context, and is null
        // when neither exists.
        if (application != null) return application;
        Activity activity = curr();
        return activity != null ? activity.getApplicationContext() : null;
    }

    /**
     * 入栈（已在栈中时移到栈顶）
     */
    public synchronized void push(Activity activity) {
        if (activity == null) return;
        // Removing first keeps each activity at most once; e.g. stack [A, B, C] followed by
        // push(A) gives [B, C, A].
        activities.remove(activity);
        activities.addLast(activity);
    }

    /**
     * 只从栈中移除，不 finish
     */
    public synchronized void remove(Activity activity) {
        if (activity != null) activities.remove(activity);
    }

    /**
     * 当前（栈顶）Activity，栈空时为 null
     */
    public synchronized Activity curr() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    /**
     * 栈中所有 Activity 的副本，从栈底到栈顶
     */
    public synchronized List<Activity> all() {
        return new ArrayList<>(activities);
    }

    /**
     * 栈中离栈顶最近的 clazz 实例，没有时为 null
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Activity> T get(Class<T> clazz) {
        if (clazz == null) return null;
        // Walks from top to bottom, so the instance nearest the top wins; the class must match
        // exactly, and a subclass does not count.
        Iterator<Activity> it = activities.descendingIterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == clazz) return (T) activity;
        }
        return null;
    }

    public synchronized boolean exist4Class(Class<? extends Activity> clazz) {
        return get(clazz) != null;
    }

    /**
     * finish 当前 Activity
     */
    public void pop() {
        pop(curr());
    }

    public void pop(Activity activity) {
        pop(activity, true);
    }

    /**
     * 出栈
     *
     * @param finish 是否同时 finish 该 Activity
     */
    public void pop(Activity activity, boolean finish) {
        if (activity == null) return;
        // Removed from the stack whether or not finish is asked; isFinishing skips an activity
        // that is already finishing.
        remove(activity);
        if (finish && !activity.isFinishing()) activity.finish();
    }

    /**
     * finish 栈中所有 clazz 的实例
     */
    public void pop(Class<? extends Activity> clazz) {
        if (clazz == null) return;
        // Iterates a copy because pop removes from the live list.
        for (Activity activity : all()) {
            if (activity.getClass() == clazz) pop(activity);
        }
    }

    /**
     * finish 栈顶以下直到最近一个 clazz 实例为止的所有 Activity（clazz 实例保留）
     */
    public void popAllUntilTheOneClass(Class<? extends Activity> clazz) {
        // With no instance of clazz in the stack nothing is popped; without this check the loop
        // would finish every activity.
        if (!exist4Class(clazz)) return;
        List<Activity> list = all();
        // From the top down: stack [A, X, B, C] with clazz X finishes C, then B, stops at X, and
        // leaves [A, X].
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (activity.getClass() == clazz) break;
            pop(activity);
        }
    }

    /**
     * finish 除 except 外的所有 Activity
     */
    public void popAllExcept(Activity except) {
        // Compared by identity; a null except finishes every activity.
        for (Activity activity : all()) {
            if (activity != except) pop(activity);
        }
    }
}
