/*
 * ExpandableListView with one fixed footer slot and automatic load-more. init adds a FrameLayout
 * footer and installs a scroll listener. When scrolling stops with the footer reached, load-more
 * enabled, and no load or refresh in progress, the listener calls startLoadMore, which sets
 * mPullLoading. The caller must then call stopLoadMore when loading ends; until then no further
 * load starts. The refresh and rebound switches are only stored by the setters.
 */
package common.android.ui.myxlistview.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

/**
 * 带底部扩展视图（加载更多提示）的 ExpandableListView，记录刷新/加载状态：
 * 滚到底且允许加载更多时自动调用 startLoadMore。下拉刷新、回弹只作为开关记录。
 */
public class RExpandableListView extends ExpandableListView {

    /**
     * Blocks automatic load-more while true; only stopRefresh in this class writes it.
     */
    protected boolean mPullRefreshing;
    /**
     * Set by startLoadMore and cleared by stopLoadMore; it keeps one scroll from starting a second
     * load before the first ends.
     */
    protected boolean mPullLoading;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean dropdownReboundEnable;
    private boolean pullOnReboundEnable;
    private FrameLayout footerContainer;

    public RExpandableListView(Context context) {
        super(context);
        init(context);
    }

    public RExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footerContainer = new FrameLayout(context);
        // Not selectable and with no data, so the footer row never fires item or child clicks.
        addFooterView(footerContainer, null, false);
        // AbsListView keeps only one scroll listener, so a later setOnScrollListener call from
        // outside replaces this one and disables automatic load-more.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
                // Checked only when scrolling settles, not during each onScroll frame, so one
                // fling triggers at most one load.
                if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && !mPullLoading && !mPullRefreshing
                        && getLastVisiblePosition() >= getCount() - 1) {
                    startLoadMore();
                }
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setDropdownReboundEnable(boolean enable) {
        dropdownReboundEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setPullOnReboundEnable(boolean enable) {
        pullOnReboundEnable = enable;
    }

    /**
     * 替换底部扩展视图
     */
    public void setExtendFooterView(View footer) {
        // Clearing first lets null empty the slot; the footer row itself stays in the list.
        footerContainer.removeAllViews();
        if (footer != null) {
            // Detaches the view from any previous parent, because addView throws for a view that
            // already has one.
            if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
            footerContainer.addView(footer);
        }
    }

    public void setExtendFooterViewVisibility(boolean visible) {
        // GONE removes the footer's height; the footer row still counts in getCount, so the bottom
        // check is unchanged.
        footerContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 开始加载更多（子类显示加载提示） */
    public void startLoadMore() {
        // Subclasses that override this to show a loading hint should call super, or mPullLoading
        // stays false and the next idle scroll loads again.
        mPullLoading = true;
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
    }
}
