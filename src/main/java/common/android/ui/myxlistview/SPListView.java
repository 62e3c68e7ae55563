/*
 * ListView with one fixed footer slot for a load-more view. A FrameLayout is added as the footer
 * once, at construction, and setFooterView swaps what it holds. Because of this,
 * visibilityFooterView and setFooterView can be called in any order and at any time without adding
 * or removing list footers. The pull-refresh switch and the refreshing flag are only stored here;
 * subclasses read pullRefreshing.
 */
package common.android.ui.myxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 带底部视图（加载更多提示）的 ListView。底部视图放在一个固定的 footer 容器里，
 * 可随时替换（setFooterView）和显示/隐藏（visibilityFooterView）。
 */
public class SPListView extends ListView {

    /**
     * Created in init, which runs from every constructor, so it is non-null before any public
     * method can be called.
     */
    private FrameLayout footerContainer;
    private boolean pullRefreshEnable;
    protected boolean pullRefreshing;

    public SPListView(Context context) {
        super(context);
        init(context);
    }

    public SPListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SPListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        footerContainer = new FrameLayout(context);
        // isSelectable false keeps taps on the footer from being reported as item clicks; passing
        // null data means it carries no list item.
        addFooterView(footerContainer, null, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 替换底部视图
     */
    public void setFooterView(View footer) {
        // Clears the previous footer first, so passing null simply empties the slot.
        footerContainer.removeAllViews();
        if (footer != null) {
            // A View can have only one parent; detaching it first avoids the IllegalStateException
            // addView would throw when the footer is moved in from another container.
            if (footer.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) footer.getParent()).removeView(footer);
            }
            footerContainer.addView(footer);
        }
    }

    public void visibilityFooterView(boolean visibility) {
        // GONE, not INVISIBLE, so a hidden footer takes no height at the end of the list.
        footerContainer.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 下拉刷新开关。本列表没有下拉头部，这里只记下开关，isPullRefreshEnable 可读出
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public boolean isPullRefreshEnable() {
        return pullRefreshEnable;
    }

    /**
     * 刷新结束
     */
    public void completeRefresh() {
        // Only resets the flag; this class shows no header, so there is nothing to hide.
        pullRefreshing = false;
    }
}
