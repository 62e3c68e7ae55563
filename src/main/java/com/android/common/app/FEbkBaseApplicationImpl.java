/*
 * Application base that stores itself in the static mContext and silences Logger output. It
 * registers itself through ActivityStack to receive activity lifecycle callbacks. Those callbacks
 * keep a foreground flag and push or remove activities on ActivityStack. Activities that extend
 * FEbkBaseActivity are not pushed here, because they push themselves.
 */
package com.android.common.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.app.helper.EbkFileProviderHelper;
import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class FEbkBaseApplicationImpl extends Application implements Application.ActivityLifecycleCallbacks {
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public boolean isForeground = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        isForeground = true;

        initLogger();
        registerActivityLifecycleCallback(this);
        EbkFileProviderHelper.detectFileUriExposure();
    }


    protected void initLogger() {
        Logger.clearLogAdapters();
        // Existing adapters are cleared first. The only adapter left returns false from
        // isLoggable, so Logger prints nothing.
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Setting mContext here makes it available before onCreate runs. onCreate sets it again.
        mContext = this;
    }

    public final void registerActivityLifecycleCallback(ActivityLifecycleCallbacks ab) {
        ActivityStack.Instance().registerActivityLifecycleCallbacks(this, ab);
    }

    public final void unregisterActivityLifecycleCallback(ActivityLifecycleCallbacks ab) {
        ActivityStack.Instance().unregisterActivityLifecycleCallbacks(this, ab);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // FEbkBaseActivity subclasses push themselves in their own onCreate, so pushing them here
        // would put them on the stack twice.
        if (activity != null && !FEbkBaseActivity.class.isAssignableFrom(activity.getClass())) {
            ActivityStack.Instance().push(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }


    @Override
    public void onActivityResumed(Activity activity) {
        isForeground = true;
    }


    @Override
    public void onActivityPaused(Activity activity) {
        // isForeground follows the latest resume or pause. Between one activity pausing and the
        // next resuming it is briefly false.
        isForeground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Runs for every activity, including base activities that have already removed themselves
        // in finish or onDestroy.
        ActivityStack.Instance().remove(activity);
    }
}
