package ctrip.android.imkit.widget.pulltorefresh;

import android.view.View;

import ctrip.android.imkit.widget.pulltorefresh.support.PtrFrameLayout;

/**
 * Told when a pull-to-refresh frame starts refreshing; by default a refresh may start when the content is
 * scrolled to its top.
 */
public abstract class PtrDefaultListener {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return content == null || !content.canScrollVertically(-1);
    }
}
