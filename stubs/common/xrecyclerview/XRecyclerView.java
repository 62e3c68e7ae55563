// Stand-in for the repackaged XRecyclerView library (common.xrecyclerview.XRecyclerView): a RecyclerView that
// asks its load-more listener for the next page when scrolled to the end, and its pull-refresh listener on
// refresh(); completedLoad/completedLoadMore end the running load, setNoMore stops further pages.
package common.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onLoading();
    }

    private LoadingListener loadingMoreListener;
    private LoadingListener pullRefreshListener;
    private boolean loadingMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean showEmptyHint;
    private boolean noMore;
    private boolean loadingMore;
    private boolean refreshing;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingMoreListener(LoadingListener l) { loadingMoreListener = l; }
    public void setPullRefreshListener(LoadingListener l) { pullRefreshListener = l; }
    public void setLoadingMoreEnabled(boolean enabled) { loadingMoreEnabled = enabled; }
    public void setPullRefreshEnabled(boolean enabled) { pullRefreshEnabled = enabled; }
    public void setShowEmptyHint(boolean show) { showEmptyHint = show; }
    public boolean isShowEmptyHint() { return showEmptyHint; }
    public boolean isNoMore() { return noMore; }
    public boolean isLoadingMore() { return loadingMore; }
    public boolean isRefreshing() { return refreshing; }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    public void completedLoad() {
        refreshing = false;
    }

    public void completedLoadMore() {
        loadingMore = false;
    }

    /** Pull-to-refresh: resets the no-more state and asks the refresh listener for the first page. */
    public void refresh() {
        if (!pullRefreshEnabled || refreshing || pullRefreshListener == null) return;
        refreshing = true;
        noMore = false;
        pullRefreshListener.onLoading();
    }

    /** Asks the load-more listener for the next page unless one is loading or there is no more. */
    public void loadMore() {
        if (!loadingMoreEnabled || noMore || loadingMore || refreshing || loadingMoreListener == null) return;
        loadingMore = true;
        loadingMoreListener.onLoading();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getAdapter() == null) return;
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
            if (last >= getAdapter().getItemCount() - 1) loadMore();
        }
    }
}
