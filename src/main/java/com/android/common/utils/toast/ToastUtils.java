package com.android.common.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import io.reactivex.functions.Consumer;

/**
 * Toast 工具类：可在任意线程调用，非主线程时切到主线程显示；空文本不显示
 */
public class ToastUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        showDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, @StringRes int resId, int duration) {
        if (context == null) return;
        showDuration(context, getText(context, resId), duration);
    }

    /**
     * 显示后把所用时长交给 mobtask
     */
    public static void show(Context context, CharSequence text, Consumer<Integer> mobtask) {
        showDuration(context, text, Toast.LENGTH_SHORT, mobtask);
    }

    public static void showLong(Context context, CharSequence text) {
        showDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, @StringRes int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }

    public static void showDuration(Context context, CharSequence text, int duration) {
        showDuration(context, text, duration, null);
    }

    private static void showDuration(Context context, CharSequence text, int duration, Consumer<Integer> mobtask) {
        if (context == null || TextUtils.isEmpty(text)) return;
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = () -> {
            Toast.makeText(appContext, text, duration).show();
            if (mobtask != null) {
                try {
                    mobtask.accept(duration);
                } catch (Exception ignored) {
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    private static CharSequence getText(Context context, int resId) {
        try {
            return context.getText(resId);
        } catch (Exception e) {
            return null;
        }
    }
}
