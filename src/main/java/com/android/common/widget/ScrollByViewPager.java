/*
 * ViewPager whose height is the tallest child at its natural height, with optional timed
 * auto-advance and an adjustable page-change duration. Auto-play posts a Runnable on a Handler
 * that re-posts itself every delayTime and advances one page, wrapping to the first. Attaching to
 * a window restarts it when enabled, and detaching stops it. setScrollDuration swaps the
 * ViewPager's internal scroller by reflection.
 */
package com.android.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * 可单页滚动+自动切换事件
 */

public class ScrollByViewPager extends ViewPager {
    /**
     * Kept across measure passes, so the pager's height can grow with larger children but never
     * shrinks.
     */
    int maxChildHeight = 0;
    private ViewPagerScroller scroller;
    /** 延迟时间 */
    private int delayTime = 5000;
    /** 滚动一页时间 */
    private int scrollDuration = 1000;
    /** 是否允许自动滚动 */
    private boolean autoPlay = false;
    private Handler handler;

    public ScrollByViewPager(Context context) {
        super(context);
    }

    public ScrollByViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            // UNSPECIFIED height lets each child report its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxChildHeight)
                maxChildHeight = h;
        }
        // EXACTLY forces the ViewPager itself to the tallest child's height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posting first keeps the cycle going at a fixed delay after each tick.
            handler.postDelayed(autoPlayRunnable, delayTime);
            int count = getAdapter().getCount();
            if (count > 0)
                setCurrentItem((getCurrentItem() + 1) % count);
        }
    };

    /**
     * 开启自动切换
     */
    private void startAutoPlay() {
        // Needs an adapter; with no pages nothing is scheduled.
        if (getAdapter().getCount() <= 0)
            return;
        // Removes any pending tick so only one chain of callbacks runs.
        stopAutoPlay();
        // Handler() binds to the calling thread's Looper, so ticks run on the thread that started
        // auto-play.
        handler = new Handler();
        handler.postDelayed(autoPlayRunnable, delayTime);
    }

    /**
     * 设置自动切换
     */
    public final void isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (this.autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void setDelayTime(int time) {
        // Used from the next posted tick onward.
        this.delayTime = time;
    }

    /**
     * 结束自动切换
     */
    public void stopAutoPlay() {
        if (handler != null) {
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    public boolean getAutoPlay() {
        return this.autoPlay;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && getAdapter() != null)
            startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    public int getScrollDuration() {
        return this.scrollDuration;
    }

    public void setScrollDuration(int time) {
        this.scrollDuration = time;
        scroller = new ViewPagerScroller(getContext());
        scroller.setScrollDuration(time);
        // The lookup starts at the runtime class's superclass, which is ViewPager when this class
        // is used directly. Failures are only printed, and the existing scroller stays in place.
        try {
            // 通过反射替换 ViewPager 的 mScroller
            Field mScroller = getClass().getSuperclass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
