/*
 * Runs pull-to-refresh and load-more over the frame's first child. A downward drag that starts
 * while the content is at its top is intercepted once it passes a quadrupled touch slop, and its
 * release calls startRefresh. A scroll watcher on a RecyclerView child calls loadMore when the
 * list reaches its bottom. The flags refreshing and loadingMore keep the two actions from
 * overlapping or repeating, so callers must clear them with refreshComplete and loadMoreComplete.
 */
package ctrip.android.imkit.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import ctrip.android.imkit.widget.pulltorefresh.interfaces.FooterViewFactory;
import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * A list frame: pulling down at the top refreshes (the listener's onRefreshBegin); reaching the end of the
 * list asks for more (the load-more listener) while there is more.
 */
public class PullToRefreshLayout extends PtrFrameLayout {
    private PtrDefaultListener ptrListener;
    private FooterViewFactory.LoadMoreListener loadMoreListener;
    private boolean loadMoreEnable;
    /**
     * Starts true so the first time the list reaches its end, a page can be requested before any
     * loadMoreComplete call.
     */
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the platform slop. With a slop of 8 px, a pull must exceed 32 px, so small
        // drags still scroll the list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setPtrListener(PtrDefaultListener listener) {
        this.ptrListener = listener;
    }

    public void setOnLoadMoreListener(FooterViewFactory.LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as if pulled (animate is kept for the caller's form). */
    public void autoRefresh(boolean animate) {
        startRefresh();
    }

    private void startRefresh() {
        // A second pull during a refresh, or a pull with no listener set, does nothing.
        if (refreshing || ptrListener == null) {
            return;
        }
        refreshing = true;
        ptrListener.onRefreshBegin(this);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    /** A page came in: whether there is more, and whether the list already fills the screen. */
    public void loadMoreComplete(boolean hasMore, boolean outScreen) {
        this.hasMore = hasMore;
        loadingMore = false;
        // A page that does not fill the screen leaves the list nothing to scroll, so onScrolled
        // would not fire again. The next page is requested at once instead.
        if (hasMore && !outScreen && loadMoreEnable && !refreshing && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.loadMore();
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachScrollWatcher();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        attachScrollWatcher();
    }

    private void attachScrollWatcher() {
        View content = content();
        if (content instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) content;
            // Clearing first stops inflation and later child additions from stacking several
            // watchers that would each call loadMore. It also removes any scroll listener added to
            // the list elsewhere.
            list.clearOnScrollListeners();
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means a scroll toward the end, and canScrollVertically(1) being false
                    // means the end is reached. loadingMore stays true until loadMoreComplete, so
                    // each arrival at the end asks only once.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && loadMoreEnable && hasMore
                            && !loadingMore && !refreshing && loadMoreListener != null) {
                        loadingMore = true;
                        loadMoreListener.loadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop
                && ptrListener != null && ptrListener.checkCanDoRefresh(this, content(), null)) {
            // Taking the gesture here sends the rest of it, including ACTION_UP, to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > touchSlop) {
            startRefresh();
            return true;
        }
        // Claiming ACTION_DOWN keeps the later events of the gesture coming to this view.
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
