/*
 * Turns an overscroll reported by a scrollable child into a PullToRefreshBase.bounce call, looking
 * only at the axis the container pulls along.
 */
package com.android.common.pulltorefresh.library;

/**
 * 可滚动 View 越界滚动（overScrollBy）时的处理：快速滑动（非触摸）越过内容边缘时，让 PullToRefreshBase 的头部/尾部弹一下
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    /**
     * @param scrollRange 内容可滚动的范围（px）
     * @param isTouchEvent 是否由触摸拖动引起；拖动时越界由 PullToRefreshBase 自己处理
     */
    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, boolean isTouchEvent) {
        // Drags are handled by the container's own touch code, and nothing may bounce while a
        // refresh is shown.
        if (view == null || isTouchEvent || view.isRefreshing()) return;
        boolean vertical = view.getPullToRefreshScrollDirection() == PullToRefreshBase.Orientation.VERTICAL;
        int delta = vertical ? deltaY : deltaX;
        int scroll = vertical ? scrollY : scrollX;
        // Example: scroll 10 with delta -30 gives -20, so bounce(-20) on the header. With range
        // 500, scroll 490 plus delta 30 gives 520, so bounce(20) on the footer.
        int newScroll = scroll + delta;
        if (newScroll < 0) {
            view.bounce(newScroll);
        } else if (newScroll > scrollRange) {
            view.bounce(newScroll - scrollRange);
        }
    }
}
