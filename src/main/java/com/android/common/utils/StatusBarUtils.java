/*
 * Status bar helpers: the height and width calls delegate to ScreenUtils. One method switches the
 * status bar to dark icons on API 23 and up. Another adds the status bar height to a title bar's
 * top padding and to its fixed height.
 */
package com.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * 状态栏：高度、深色图标、标题栏让出状态栏高度
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    /**
     * 状态栏文字、图标改为深色（浅色背景时用）
     */
    public static void setStatusBarFontIconDark(Activity activity) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        // OR-ing the flag keeps any system UI flags already set on the decor view.
        Runnable task = () -> {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        };
        // Runs at once when already on the UI thread and is posted otherwise, so any thread may
        // call this.
        activity.runOnUiThread(task);
    }

    /**
     * 沉浸式状态栏下，标题栏顶部加上状态栏高度的内边距
     */
    public static void setTitleBarPadding(View titleBar) {
        if (titleBar == null) return;
        int statusBarHeight = getStatusBarHeight(titleBar.getContext());
        // The height is added to the current top padding, so calling this twice on one view adds
        // it twice.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        // Only a fixed positive height grows; MATCH_PARENT and WRAP_CONTENT are negative and are
        // skipped, and a wrapped view grows with its padding anyway.
        if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
            titleBar.getLayoutParams().height += statusBarHeight;
            titleBar.setLayoutParams(titleBar.getLayoutParams());
        }
    }
}
