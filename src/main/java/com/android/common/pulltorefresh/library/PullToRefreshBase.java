/*
 * A LinearLayout laid out as header, content and footer along the pull axis. Pulling works by
 * growing the header or footer from size 0, not by scrolling. onInterceptTouchEvent decides when a
 * drag starts: the move is past the touch slop, in a direction the mode allows, and the child is
 * at that edge. onTouchEvent then sizes the header or footer at half the finger distance. On
 * release it either starts a refresh pinned at the threshold or collapses back to 0. The
 * refreshing flag blocks new drags and bounces until onRefreshComplete clears it.
 */
package com.android.common.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉（上拉）刷新容器：包住一个可滚动的 View（mRefreshableView），在其到顶（到底）后继续拖动时露出头部（尾部），
 * 拖过阈值松手即进入刷新并回调 OnRefreshListener，刷新结束后调用 onRefreshComplete 收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 可拉动的方向 */
    public enum Mode {
        /**
         * Neither DISABLED nor MANUAL_REFRESH_ONLY lets a touch start a drag, and neither permits
         * a bounce.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 头部动画样式（此实现两种样式外观相同） */
    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger distance is divided by this, e.g. a 120px drag opens the header 60px.
     */
    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    /**
     * The constructor maps a null mode to PULL_FROM_START, but setMode(null) gives DISABLED.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private final LoadingView headerView;
    private final LoadingView footerView;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    /**
     * Which side the current drag targets. It is set in onInterceptTouchEvent and read in
     * onTouchEvent.
     */
    private boolean pullingFromStart;
    /**
     * Only used for the slop check. The pull distance is measured from initialMotion, the
     * ACTION_DOWN point.
     */
    private float lastMotion;
    private float initialMotion;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Header and footer must exist before init, because init adds them as children.
        headerView = new LoadingView(context, true);
        footerView = new LoadingView(context, false);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, mode, AnimationStyle.ROTATE);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle style) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = new LoadingView(context, true);
        footerView = new LoadingView(context, false);
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Called during construction, so a subclass's getPullToRefreshScrollDirection and
        // createRefreshableView must not depend on its own fields, which are not yet assigned.
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        final boolean vertical = getOrientation() == VERTICAL;
        // Header and footer start at size 0 along the axis, so they stay hidden. The content's
        // weight of 1 takes the remaining space.
        addView(headerView, vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRefreshableView, vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        addView(footerView, vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                : new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已滚到起点，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已滚到终点，可以开始上拉 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 刷新结束：收起头部/尾部
     */
    public final void onRefreshComplete() {
        // refreshing is cleared first so new drags and bounces are allowed again. Both sides
        // reset, whichever one was refreshing.
        refreshing = false;
        headerView.setState(LoadingView.STATE_PULL);
        footerView.setState(LoadingView.STATE_PULL);
        setPullDistance(0, true);
        setPullDistance(0, false);
    }

    /**
     * 由 OverscrollHelper 调用：内容被快速滑动越过边缘时让头部/尾部弹一下
     */
    final void bounce(int overscroll) {
        // A negative overscroll means the start (header) side, a positive one the end (footer)
        // side.
        if (refreshing || overscroll == 0) return;
        final boolean start = overscroll < 0;
        if ((start && !mode.permitsPullFromStart()) || (!start && !mode.permitsPullFromEnd())) return;
        // The size is capped at the threshold, e.g. -200 with a 60dp threshold at density 2
        // (120px) opens the header 120px.
        setPullDistance(Math.min(Math.abs(overscroll), headerView.threshold()), start);
        // Collapses after 200 ms, unless a refresh began in the meantime and now owns the header
        // size.
        postDelayed(() -> {
            if (!refreshing) setPullDistance(0, start);
        }, 200);
    }

    private void setPullDistance(int distance, boolean start) {
        LoadingView view = start ? headerView : footerView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Clamped so a negative distance just hides the view.
        if (getOrientation() == VERTICAL) lp.height = Math.max(0, distance);
        else lp.width = Math.max(0, distance);
        view.setLayoutParams(lp);
    }

    private float motion(MotionEvent ev) {
        return getOrientation() == VERTICAL ? ev.getY() : ev.getX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event to the child.
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotion = lastMotion = motion(ev);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastMotion only moves once dragging starts, so until then diff is the distance
                // from the down point.
                float diff = motion(ev) - lastMotion;
                if (Math.abs(diff) > touchSlop) {
                    // A positive diff (finger moving down or right) pulls from the start. It
                    // counts only if the subclass reports the child at its start edge.
                    if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        dragging = true;
                        pullingFromStart = true;
                    } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        dragging = true;
                        pullingFromStart = false;
                    }
                    if (dragging) lastMotion = motion(ev);
                }
                break;
            // UP, CANCEL and other actions end any drag the intercept had started.
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an intercepted drag, the event gets plain LinearLayout handling.
        if (!dragging) return super.onTouchEvent(ev);
        LoadingView view = pullingFromStart ? headerView : footerView;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Example at density 2 (threshold 120px): down at y=100, move to y=260 gives 80px
                // and the PULL state. At y=400 it gives 150px, which is at least 120, so RELEASE.
                float distance = (motion(ev) - initialMotion) / FRICTION;
                int pull = Math.round(pullingFromStart ? Math.max(0, distance) : Math.max(0, -distance));
                setPullDistance(pull, pullingFromStart);
                view.setState(pull >= view.threshold() ? LoadingView.STATE_RELEASE : LoadingView.STATE_PULL);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                // The decision uses the size set by the last MOVE, not the position in the UP
                // event.
                int size = getOrientation() == VERTICAL ? view.getLayoutParams().height : view.getLayoutParams().width;
                // CANCEL never starts a refresh, even when pulled past the threshold.
                if (size >= view.threshold() && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    view.setState(LoadingView.STATE_REFRESHING);
                    // Pinned at the threshold while refreshing. The listener runs after the state
                    // is set, so it may call onRefreshComplete at once.
                    setPullDistance(view.threshold(), pullingFromStart);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else {
                    view.setState(LoadingView.STATE_PULL);
                    setPullDistance(0, pullingFromStart);
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * 头部/尾部：转圈 + 状态文字
     */
    static class LoadingView extends LinearLayout {
        static final int STATE_PULL = 0;
        static final int STATE_RELEASE = 1;
        static final int STATE_REFRESHING = 2;

        private final boolean header;
        private final ProgressBar progressBar;
        private final TextView text;

        LoadingView(Context context, boolean header) {
            super(context);
            this.header = header;
            setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context);
            int size = (int) (20 * getResources().getDisplayMetrics().density);
            addView(progressBar, new LayoutParams(size, size));
            text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            text.setTextColor(0xFF999999);
            text.setPadding((int) (8 * getResources().getDisplayMetrics().density), 0, 0, 0);
            addView(text);
            setState(STATE_PULL);
        }

        int threshold() {
            // 60dp in pixels, e.g. 120px at density 2. The same value decides RELEASE, the refresh
            // trigger and the bounce cap.
            return (int) (60 * getResources().getDisplayMetrics().density);
        }

        void setState(int state) {
            progressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_REFRESHING) {
                text.setText("正在加载…");
            } else if (state == STATE_RELEASE) {
                text.setText(header ? "松开刷新" : "松开加载更多");
            } else {
                text.setText(header ? "下拉刷新" : "上拉加载更多");
            }
        }
    }
}
