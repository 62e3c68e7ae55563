/*
 * Hosts a tip view laid out just above its top edge and a content view, and lets a downward drag
 * scroll the layout to reveal the tip. Every touch passes through DragHandler, which tracks it
 * before normal dispatch and closes it after. A downward move while the content sits at its top is
 * intercepted, and onTouchEvent then feeds the gesture to handleDrag. Pull thresholds come from
 * attributes or, when those are 0, from ratios of the measured height.
 */
package common.android.ui.draggable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import common.android.ui.myxlistview.R;

/**
 * <pre>
 *最上方的View是提示View所以从第二方才是开始内容
 * 使用说明
 *把提示View和ListView，或者gridView 都放入此控件，就使用了此控件
 * </pre>
 */
public class DraggableLayout extends ViewGroup {

    private View contentView;

    /**
     * Resource ids of the content and tip children; -1 when the attribute is absent, and
     * onFinishInflate then skips the lookup.
     */
    private int contentId;

    private int tipId;

    /**
     * 最上方的提示View
     */
    private View tipView;

    /***
     * 达到的距离
     */
    private int effectedDistance;

    private int waitingDistance;

    /**
     * Fractions of the measured height, used in onMeasure only when the matching distance is 0;
     * the defaults are 0.25 and 0.15.
     */
    private float effectedRatio;

    private float waitingRatio;

    private int waitingTime;

    /**
     * Added to constTipOffsetY to place the tip's bottom edge in onLayout.
     */
    private int tipOffsetY;

    private DragHandler dragHandler = DragHandler.create();

    private boolean draggable = true;

    /**
     * 动态的修改tip的y轴偏移
     */
    private int constTipOffsetY = 0;

    public DraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DraggableLayout);
        contentId = a.getResourceId(R.styleable.DraggableLayout_contentId, -1);
        tipId = a.getResourceId(R.styleable.DraggableLayout_tipId, -1);
        effectedRatio = a.getFloat(R.styleable.DraggableLayout_effectedRatio, 0.25f);
        effectedDistance = a.getInt(R.styleable.DraggableLayout_effectedDistance, 0);
        waitingRatio = a.getFloat(R.styleable.DraggableLayout_waitingRatio, 0.15f);
        waitingDistance = a.getInt(R.styleable.DraggableLayout_waitingDistance, 0);
        waitingTime = a.getInt(R.styleable.DraggableLayout_waitingTime, 0);
        tipOffsetY = a.getDimensionPixelOffset(R.styleable.DraggableLayout_tipOffsetY, 0);
        a.recycle();
        dragHandler.setContainer(this);
    }

    public View getTipView() {
        return tipView;
    }

    /**
     * Takes effect at the next layout pass; this setter does not request one.
     */
    public void setConstTipOffsetY(int constTipOffsetY) {
        this.constTipOffsetY = constTipOffsetY;
    }

    /**
     * 是否可以手势的上下拉动提示View
     *
     * @param enable
     */
    public void setDraggable(boolean enable) {
        draggable = enable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (tipId > 0) {
            tipView = findViewById(tipId);
        }

        if (contentId > 0) {
            contentView = findViewById(contentId);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentHeight = getMeasuredHeight();

        if (tipView != null) {
            ViewGroup.LayoutParams lp = tipView.getLayoutParams();

            // UNSPECIFIED lets a wrap_content tip, or one without layout params, take its full
            // natural height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (lp != null) {
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Match parent
                    childHeightSpec = MeasureSpec.makeMeasureSpec(parentHeight,
                            MeasureSpec.EXACTLY);
                } else if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Keep the height unspecified
                } else {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height,
                            MeasureSpec.EXACTLY);
                }
            }
            tipView.measure(widthMeasureSpec, childHeightSpec);
        }

        if (contentView != null) {
            // Content gets this layout's own specs, so it fills the same area.
            contentView.measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Height 1000 with no distance attributes gives effect 250 and waiting 150. Once set,
        // these are no longer 0, so later measures at other heights keep the first values.
        if (effectedDistance == 0) {
            effectedDistance = (int) (effectedRatio * parentHeight);
        }

        if (waitingDistance == 0) {
            waitingDistance = (int) (waitingRatio * parentHeight);
        }

        dragHandler.setEffectDistance(effectedDistance)
                .setWaitingDistance(waitingDistance)
                .setWaitingTime(waitingTime);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (tipView != null) {
            // With both offsets 0, a 120 px tip spans -120 to 0, hidden until the pull scrolls the
            // layout negative.
            tipView.layout(0, constTipOffsetY + tipOffsetY - tipView.getMeasuredHeight(), tipView.getMeasuredWidth(),
                    constTipOffsetY + tipOffsetY);
        }

        if (contentView != null) {
            contentView.layout(0, 0, contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a pending delayed reset so it does not run after the view leaves the window.
        dragHandler.cancelScheduledReset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (!draggable)
                return super.dispatchTouchEvent(ev);
            // Tracking runs before children and onTouchEvent see the event, and onTouchEnded
            // after, so handleDrag measures from the previous event's position and an up or cancel
            // can start the reset.
            dragHandler.trackTouch(ev);
            boolean ret = super.dispatchTouchEvent(ev);
            dragHandler.onTouchEnded(ev);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!draggable)
            return super.onInterceptTouchEvent(ev);
        // Once a gesture is intercepted, its later moves in either direction reach onTouchEvent.
        int dir = dragHandler.getDirection();
        if (dir == DragHandler.DIRECTION_NONE) {
            return super.onInterceptTouchEvent(ev);
        }
        if (dir == DragHandler.DIRECTION_DOWN) {
            return isContentAtTop();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Returns true if the content view is currently at the top
     */
    private boolean isContentAtTop() {
        return !isContentScrolled();
    }

    /**
     * Returns true if {@link #contentView} is currently scrolled.
     *
     * @return true if {@link #contentView} is currently scrolled.
     */
    private boolean isContentScrolled() {
        // For adapter views, content counts as scrolled when the first shown item is past position
        // 0 or its top is above the top padding. An empty list counts as being at the top.
        if (contentView instanceof AdapterView) {
            AdapterView<?> hvv = (AdapterView<?>) contentView;
            if (hvv.getFirstVisiblePosition() > 0)
                return true;
            if (hvv.getChildCount() == 0)
                return false;
            final int childTop = hvv.getChildAt(0).getTop();
            return childTop < hvv.getPaddingTop();
        } else if (contentView instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) contentView;
            if (rv.getChildCount() == 0)
                return false;
            final View child = rv.getChildAt(0);
            if (rv.getChildAdapterPosition(child) > 0)
                return true;
            return child.getTop() < rv.getPaddingTop();
        } else {
            // Other views are checked through their own vertical scroll.
            return contentView.getScrollY() > 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!draggable)
            return super.onTouchEvent(ev);
        // On ACTION_UP, handleDrag also starts the release animation.
        final boolean ret = dragHandler.handleDrag(ev);
        if (!ret) {
            return super.onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * Animates the pull back to 0 at once, unless a finger is down or the offset is already 0.
     */
    public void restoreState() {
        dragHandler.resetOffset();
    }

    public void setOnPullStateListener(DragHandler.OnPullStateListener listener) {
        dragHandler.setOnPullStateListener(listener);
    }
}
