/*
 * Abstract scroll listener that records the list's current scroll state and whether its last item
 * is visible. It calls two empty hooks for subclasses to override. onScrollStateChanged keeps
 * isIdle up to date, and onScroll uses it to decide the idle-at-bottom callback.
 */
package com.android.common.widget;

import android.widget.AbsListView;

public abstract class IListViewOnScrollListener implements AbsListView.OnScrollListener {

    public int scrollState;
    /**
     * 是否滚到底部
     */
    public boolean isScrollBottom;
    /**
     * 是否处于空闲状态
     */
    public boolean isIdle;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // True when the last visible position is the adapter's final index.
        isScrollBottom = (view.getLastVisiblePosition() == (view.getCount() - 1));
        // Fires on every onScroll call while the bottom is visible, so it can run many times per
        // gesture.
        if (isScrollBottom)
            onScrollBottomAction();
        // 滚动到底部且处于空闲状态时回调
        if (isScrollBottom && isIdle) {
            onScrollBottomAction4Idle();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Stays true until the next state change; onScroll reads it.
        this.isIdle = (scrollState == SCROLL_STATE_IDLE);
    }

    /**
     * ListView滚动到底部事件处理
     */
    public void onScrollBottomAction() {
    }

    /**
     * ListView滚动到底部+空闲状态事件处理
     */
    public void onScrollBottomAction4Idle() {
    }
}
