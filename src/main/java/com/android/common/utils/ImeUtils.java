/*
 * Shows and hides the soft keyboard through the system input method service, always going through
 * a View because the show call needs a target view and the hide call needs a window token. Each
 * entry point returns quietly when its view, activity or service is null. hideImeThen picks a view
 * from the activity and passes it to hideIme.
 */
package com.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘显示/隐藏
 */
public class ImeUtils {

    private ImeUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return context == null ? null : (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showIme(View view) {
        if (view == null) return;
        // Focus is requested first because the input method shows for the focused view, and
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.requestFocus();
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideIme(View view) {
        if (view == null) return;
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏 Activity 当前焦点 View 的软键盘
     */
    public static void hideImeThen(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Falling back to the decor view still gives a window token, so the keyboard can be hidden
        // when nothing in the activity has focus.
        if (focus == null && activity.getWindow() != null) focus = activity.getWindow().getDecorView();
        hideIme(focus);
    }
}
