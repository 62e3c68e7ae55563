/*
 * Looks up the launcher activity's Lottie animation view by id, stores it in the activity's field,
 * and clears that field again on unbind.
 */
package com.ctrip.minotro.aphone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ebkMSK.app.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    private LauncherActivity activity;

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LauncherActivity_ViewBinding(LauncherActivity target, View view) {
        activity = target;
        // Throws if the id is absent or the view isn't a LottieAnimationView.
        target.gif_iv_load = Utils.findRequiredViewAsType(view, R.id.gif_iv_load, "field 'gif_iv_load'", LottieAnimationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LauncherActivity target = activity;
        // A second unbind call fails here because the activity reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.gif_iv_load = null;
    }

}
