/*
 * List view that attaches an EbkListViewFooter as its footer on inflation and enables pull
 * refresh. completeRefresh(boolean) ends the refresh and then sets the footer text from the
 * adapter: more_info or load_no_more for a non-empty list, load_no_data for a null or empty one.
 * The footer is created only in onFinishInflate, so for views built in code those footer updates
 * are skipped.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.common.R;

import common.android.ui.myxlistview.SPListView;

public class EbkListView extends SPListView
{
    private EbkListViewFooter loadMoreFooter;

    public EbkListView(Context context) { super(context); }

    public EbkListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public EbkListView(Context context, AttributeSet attrs, int defStyleAttr)
    { super(context, attrs, defStyleAttr); }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        loadMoreFooter = new EbkListViewFooter(getContext());
        loadMoreFooter.show(false, getContext().getString(R.string.load_no_data));
        // The footer starts hidden until a refresh completes, although its slot is attached and
        // marked visible below.
        loadMoreFooter.hide();
        setFooterView(loadMoreFooter);
        visibilityFooterView(true);

        setPullRefreshEnable(true);
    }

    public EbkListViewFooter getLoadMoreFooter() { return loadMoreFooter; }

    public void completeRefresh(boolean hasMore)
    {
        super.completeRefresh();
        if(loadMoreFooter == null) { return; }
        if(getAdapter() != null && !getAdapter().isEmpty())
        {
            loadMoreFooter.show(false, getContext().getString(hasMore ? R.string.more_info : R.string.load_no_more));
            // The footer slot is made visible only here; the empty-list branch leaves its
            // visibility as it was.
            visibilityFooterView(true);
        }
        else
        { loadMoreFooter.show(false, getContext().getString(R.string.load_no_data)); }
    }

    @Override
    public void visibilityFooterView(boolean visibility)
    {
        super.visibilityFooterView(visibility);
    }

    @Override
    public void completeRefresh()
    {
        super.completeRefresh();
    }
}
