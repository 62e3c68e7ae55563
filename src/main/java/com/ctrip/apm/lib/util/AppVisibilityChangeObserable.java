/*
 * Tracks whether any activity of the app is started and tells registered observers when that
 * flips. registerCallbacks feeds activity start and stop events into a running count. The app
 * counts as visible while the count is above zero. Observers hear only transitions, not every
 * event, and one shared instance is reached through getInstance.
 */
package com.ctrip.apm.lib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppVisibilityChangeObserable {
    public static final String visibilityAction = "ibu.app.visibility";
    private volatile boolean visible;
    /**
     * Guarded by observersLock both for changes and during the notification loop.
     */
    private List<AppVisibilityChangeObserver> observers = new ArrayList<>();
    private final Object observersLock = new Object();
    private final Object stateLock = new Object();
    private int startedCount = 0;

    private AppVisibilityChangeObserable() {
    }

    public void registerCallbacks(final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //empty
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityStarted();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                //empty
            }

            @Override
            public void onActivityPaused(Activity activity) {
                //empty
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                //empty
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //empty
            }
        });
    }

    public void addObserver(AppVisibilityChangeObserver observer) {
        synchronized (observersLock) {
            observers.add(observer);
        }
    }

    public void removeObserver(AppVisibilityChangeObserver observer) {
        synchronized (observersLock) {
            observers.remove(observer);
        }
    }

    public static AppVisibilityChangeObserable getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Compares and sets under stateLock and returns early when the state is unchanged, so a
     * repeated value never reaches observers; notification then runs under observersLock with the
     * parameter value.
     */
    private void updateVisible(boolean visible) {
        synchronized (stateLock) {
            if (this.visible && visible) {
                //previous visible && now visible
                return;
            }
            if (!this.visible && !visible) {
                //previous invisible && now invisible
                return;
            }
            this.visible = visible;
        }
        synchronized (observersLock) {
            for (AppVisibilityChangeObserver observer : observers) {
                observer.onVisibilityChanged(visible);
            }
        }
    }

    private void activityStarted() {
        startedCount++;
        updateVisible(true);
    }

    /**
     * Example: two activities start, giving a count of 2 and one true notice; stopping one leaves
     * 1 and stays visible silently; stopping the second reaches 0 and sends false.
     */
    private void activityStopped() {
        startedCount--;
        updateVisible(startedCount > 0);
    }

    public interface AppVisibilityChangeObserver {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it.
     */
    private static class InstanceHolder {
        private static AppVisibilityChangeObserable instance = new AppVisibilityChangeObserable();
    }
}
