/*
 * Paints an Activity's status bar with a color resource, and does nothing when the activity or its
 * window is null or the API level is below 21.
 */
package com.android.app;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * 状态栏颜色
 */
public class StatusBarCompat {

    private StatusBarCompat() {
    }

    /**
     * 把状态栏设为颜色资源 colorRes 的颜色（API 21 起）
     */
    public static void setStatusBarPrimaryColor(Activity activity, @ColorRes int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        if (window == null) return;
        // A translucent status bar ignores setStatusBarColor, and without the
        // system-bar-backgrounds flag the window does not draw the color either.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
