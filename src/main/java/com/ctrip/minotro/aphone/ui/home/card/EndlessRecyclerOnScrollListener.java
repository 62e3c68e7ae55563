/*
 * Subclasses implement onLoadMore. The listener records the direction of the latest scroll delta
 * and checks for the end only once scrolling settles.
 */
package com.ctrip.minotro.aphone.ui.home.card;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚到最后一项时回调 onLoadMore（横向、纵向的 LinearLayoutManager 都适用）。
 * 只在向末尾方向滚动、且停止滚动时判断，所以停在末尾时只回调一次。
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set by onScrolled, then read and cleared by the idle check.
     */
    private boolean scrollingToEnd = false;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last delta counts: a final movement back toward the start clears the flag even
        // after a long forward scroll.
        scrollingToEnd = dx > 0 || dy > 0;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrollingToEnd) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof LinearLayoutManager)) return;
        // Needs the item to be completely visible, so a partly shown last item does not trigger;
        // the result is -1 when no item is fully visible.
        int lastVisible = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition();
        int itemCount = manager.getItemCount();
        // An empty list never triggers; with itemCount 10, lastVisible must be 9.
        if (itemCount > 0 && lastVisible == itemCount - 1) {
            // Cleared so that a later idle state without new forward scrolling does not call
            // onLoadMore again.
            scrollingToEnd = false;
            onLoadMore();
        }
    }

    /**
     * 已滚到最后一项
     */
    public abstract void onLoadMore();
}
