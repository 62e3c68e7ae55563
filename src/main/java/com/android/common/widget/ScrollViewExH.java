/*
 * ScrollView that stops intercepting touches once a gesture has travelled further horizontally
 * than vertically, leaving horizontal drags to its children. Distances add up from ACTION_DOWN,
 * and every other case is decided by ScrollView's own interception.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExH extends ScrollView {
    /**
     * Sum of absolute horizontal steps since ACTION_DOWN, so moving back and forth still adds up.
     */
    private float totalDx;
    private float totalDy;
    private float lastX;
    private float lastY;

    public ScrollViewExH(Context context) {
        super(context);
    }

    public ScrollViewExH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollViewExH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /*
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent
     * )
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts its totals from zero.
                totalDy = 0f;
                totalDx = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // 横向滑动距离更大时不拦截，交给子 View 处理
                if (totalDx > totalDy) {
                    return false;
                }
                break;
        }
        // Vertical-leaning or undecided moves fall through to ScrollView's normal check.
        return super.onInterceptTouchEvent(ev);
    }
}
