/*
 * Supplies the vertical ListView that the pull-to-refresh base container wraps, and tells that
 * base when the list sits at its top or bottom edge so that a pull may begin. Adapter and
 * item-click calls go straight to the wrapped list.
 */
package com.android.common.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新的 ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // View.generateViewId returns an id that cannot clash with ids from resources, so the
        // created list gets a unique id without a layout file.
        listView.setId(View.generateViewId());
        // the list's first row is the pull-down header's frame (not selectable), as in the library
        listView.addHeaderView(new android.widget.FrameLayout(context), null, false);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An empty list counts as being at its top, so a pull down is allowed at once.
        if (mRefreshableView.getCount() == 0) return true;
        if (mRefreshableView.getFirstVisiblePosition() > 0) return false;
        View first = mRefreshableView.getChildAt(0);
        // The first child is at the top only if its top edge has not scrolled above the top
        // padding. With no child laid out yet, the list counts as ready.
        return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = mRefreshableView.getCount();
        if (count == 0) return true;
        // For example, with 20 rows the last visible position must be 19, and then the last
        // child's bottom must not reach past the height minus the bottom padding.
        if (mRefreshableView.getLastVisiblePosition() < count - 1) return false;
        View last = mRefreshableView.getChildAt(mRefreshableView.getChildCount() - 1);
        return last == null || last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
    }
}
