/*
 * Counts the application's started activities to tell foreground from background. init registers
 * the single instance for lifecycle callbacks. onActivityStarted and onActivityStopped move the
 * count, and listeners are told only when it moves between 0 and 1.
 */
package ctrip.android.imlib.sdk.callback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app comes to the foreground (its first screen starts) and goes to the
 * background (its last started screen stops).
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static LifecycleManager instance;

    /**
     * A copy-on-write list lets a listener add or remove listeners while being notified without
     * breaking the loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Example: A starts (1, foreground), B starts over it (2), A stops (1, no notice), B stops (0,
     * background).
     */
    private int startedCount = 0;

    /**
     * The method is synchronized together with the null check, so the callbacks are registered at
     * most once.
     */
    public static synchronized LifecycleManager init(Application application) {
        if (instance == null) {
            instance = new LifecycleManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized LifecycleManager getInstance() {
        if (instance == null) {
            instance = new LifecycleManager();
        }
        return instance;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public LifecycleManager addListener(Listener listener) {
        // Null and duplicate listeners are ignored, so each listener is told once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // This guard keeps the count from going below zero when a stop arrives for an activity
        // whose start was not counted.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
