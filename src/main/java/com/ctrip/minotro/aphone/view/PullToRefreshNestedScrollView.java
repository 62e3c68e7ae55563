package com.ctrip.minotro.aphone.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.android.common.pulltorefresh.library.OverscrollHelper;
import com.android.common.pulltorefresh.library.PullToRefreshBase;
import com.ebkMSK.app.R;

/**
 * Pull-to-refresh container built on PullToRefreshBase that wraps a NestedScrollView and pulls
 * vertically. The base class asks it to create the inner view and to report whether the content is
 * at its top or bottom edge, which decides when a pull may begin from either end. On API 9 and
 * later the inner view also forwards each overscroll to OverscrollHelper with the content's
 * overflow height. This container's own scroll changes go to an optional ScrollViewListener.
 */
public class PullToRefreshNestedScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView;
        // GINGERBREAD is API level 9, where overScrollBy was added; below it a plain
        // NestedScrollView is used and nothing is reported to OverscrollHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView = new InternalNestedScrollViewSDK9(context, attrs);
        } else {
            scrollView = new NestedScrollView(context, attrs);
        }
        // A fixed id lets the framework save and restore the inner view's state, including its
        // scroll position.
        scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        boolean isReadyForPullEnd = false;
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (null != scrollViewChild) {
            // Ready once scrollY reaches the child's height minus this container's height.
            // Example: child 1500 and container 1000 become ready at scrollY >= 500. With no child
            // it is never ready.
            isReadyForPullEnd = mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return isReadyForPullEnd;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class InternalNestedScrollViewSDK9 extends NestedScrollView {

        public InternalNestedScrollViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The framework's own overscroll handling runs first, and its result is returned
            // unchanged after the helper call.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                    scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshNestedScrollView.this, deltaX, scrollX, deltaY, scrollY,
                    getOverScrollRange(), isTouchEvent);

            return returnValue;
        }

        /**
         * Scroll range beyond the visible height of the first child
         */
        private int getOverScrollRange() {
            int overscrollRange = 0;

            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Padding is taken off the visible height. Example: child 1200, height 1000 and
                // padding 50 + 50 give 1200 - 900 = 300. Content shorter than the viewport clamps
                // to 0.
                overscrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
            }

            return overscrollRange;
        }
    }

    /**
     * 监听scrollView的接口
     */
    public interface ScrollViewListener {

        void onScrollChanged(PullToRefreshNestedScrollView scrollView, int l, int t, int oldl, int oldt);

    }

    private ScrollViewListener scrollViewListener = null;

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports offsets of this wrapper view itself, not the inner NestedScrollView's scroll.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
