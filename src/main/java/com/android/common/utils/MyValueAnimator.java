/*
 * Starts a float ValueAnimator right away with the platform's short animation duration, the given
 * start delay and an optional update listener.
 */
package com.android.common.utils;

import android.content.Context;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 数值动画
 */
public class MyValueAnimator {

    private MyValueAnimator() {
    }

    /**
     * 以系统的短动画时长（config_shortAnimTime）在 values 之间做浮点动画
     *
     * @param startDelay 开始前的延迟，毫秒
     */
    public static ValueAnimator startValueAnimatorShortTime(Context context, long startDelay,
                                                            ValueAnimator.AnimatorUpdateListener listener, float... values) {
        // With a null context the duration falls back to 200 ms.
        int duration = context != null
                ? context.getResources().getInteger(android.R.integer.config_shortAnimTime) : 200;
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        if (listener != null) animator.addUpdateListener(listener);
        // Already started when returned; the caller keeps it to cancel it or add listeners.
        animator.start();
        return animator;
    }
}
