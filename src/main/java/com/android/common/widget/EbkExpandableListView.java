/*
 * Expandable list that replaces the parent's pull-to-load with its own EbkListViewFooter, shown as
 * the extended footer. onFinishInflate creates the footer and switches the built-in load and
 * rebound off by calling super directly, because the overridden setters here do nothing. Callers
 * show progress with startLoadMore and finish with completeRefresh, which picks the footer text
 * from the adapter's contents. stopLoadMore and completeRefresh return early when the footer was
 * never created.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.common.R;

import common.android.ui.myxlistview.expandable.RExpandableListView;

public class EbkExpandableListView extends RExpandableListView
{
    private EbkListViewFooter loadMoreFooter;

    public EbkExpandableListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public EbkExpandableListView(Context context, AttributeSet attrs)
    { super(context, attrs); }

    public EbkExpandableListView(Context context) { super(context); }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        loadMoreFooter = new EbkListViewFooter(getContext());
        // The text is preset, then the footer is hidden until the first load or refresh result.
        loadMoreFooter.show(false, getContext().getString(R.string.load_no_data));
        loadMoreFooter.hide();
        setPullRefreshEnable(true);
        setDropdownReboundEnable(false);
        super.setPullLoadEnable(false);
        super.setPullOnReboundEnable(false);
        setExtendFooterView(loadMoreFooter);
        setExtendFooterViewVisibility(true);
    }

    public EbkListViewFooter getLoadMoreFooter() { return loadMoreFooter; }

    @Override public void setPullLoadEnable(boolean isLoadEnable) {}

    @Override public void setPullOnReboundEnable(boolean rebound) {}

    @Override public void stopRefresh()
    {
        super.stopRefresh();
        stopLoadMore();
    }

    @Override
    public void startLoadMore()
    {
        // No progress footer is shown while a pull refresh is running.
        if(mPullRefreshing)
        { return; }
        loadMoreFooter.show();
    }

    public boolean isLoading()
    { return mPullLoading || mPullRefreshing; }

    @Override public void stopLoadMore()
    {
        super.stopLoadMore();
        if(loadMoreFooter == null) { return; }
        loadMoreFooter.show(false, getContext().getString(R.string.more_info));
    }

    public void completeRefresh() { completeRefresh(false); }

    /**
     * stopRefresh also runs stopLoadMore, which sets more_info; the lines below then replace that
     * text. Example: with a non-empty adapter and hasMore false the text is load_no_more; with a
     * null or empty adapter it is load_no_data.
     */
    public void completeRefresh(boolean hasMore)
    {
        stopRefresh();
        if(loadMoreFooter == null) { return; }
        if(getAdapter() != null && !getAdapter().isEmpty())
        { loadMoreFooter.show(false, getContext().getString(hasMore ? R.string.more_info : R.string.load_no_more)); }
        else
        { loadMoreFooter.show(false, getContext().getString(R.string.load_no_data)); }
    }
}
