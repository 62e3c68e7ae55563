/*
 * The first child, called the follow view, is pushed up out of sight or pulled back by changing
 * its top margin while the user drags mostly vertically anywhere in the layout. Every touch event
 * is still passed on to the children. On ACTION_MOVE the margin moves by the step since the last
 * event and is kept between minus the follow height and 0. On ACTION_UP, a drag longer than the
 * touch slop snaps the view fully hidden or fully shown. The follow view is taken only in
 * onFinishInflate, so the layout relies on being inflated with children.
 */
package com.android.common.hui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class HUIScrollFollowLayout extends LinearLayout {
    /**
     * Positions in this view's coordinates: down is where the gesture began, last is the previous
     * event, and current is the event being handled.
     */
    private float downX, downY, currentX, currentY, lastX, lastY;
    private View followView;

    public HUIScrollFollowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        followView = getChildAt(0);
    }

    /**
     * The distance that fully hides the follow view: the height of its first child when it is a
     * non-empty ViewGroup, otherwise its own height.
     */
    private int getFollowHeight() {
        if (followView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) followView;
            if (vg.getChildCount() > 0) {
                View child = vg.getChildAt(0);
                return child.getHeight();
            } else {
                return followView.getHeight();
            }
        } else {
            return followView.getHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        int offsetY = (int) (currentY - downY);
        int offsetX = (int) (currentX - downX);
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = currentY;
                downX = currentX;
                lastY = currentY;
                lastX = currentX;
                super.dispatchTouchEvent(ev);
                // Returning true keeps this layout receiving the gesture's MOVE and UP events even
                // if no child took the DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                int fh = getFollowHeight();
                // The step since the previous event. With downY 100, lastY 120 and currentY 130,
                // offsetY is 30 and stepY is 30 - 20 = 10, so the margin moves 10 px down.
                int stepY = offsetY - (int) (lastY - downY);
                lastY = currentY;
                lastX = currentX;
                //判断滑动方向
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    // The direction test uses the whole gesture since DOWN, not this step. The
                    // clamp applies only on the side the step moves toward, keeping topMargin
                    // within -fh..0.
                    LayoutParams lp = (LayoutParams) followView.getLayoutParams();
                    int toHeight = lp.topMargin + stepY;
                    if (stepY > 0) {
                        if (toHeight > 0) {
                            toHeight = 0;
                        }
                    } else if (stepY < 0) {
                        if (toHeight < -fh) {
                            toHeight = -fh;
                        }
                    }
                    lp.topMargin = toHeight;
                    followView.setLayoutParams(lp);
                }
                // Children still get the event, so scrollable content inside keeps scrolling while
                // the margin changes.
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
                int finalOffsetY = (int) (currentY - downY);
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    settleFollowView(finalOffsetY);
                }
                lastY = currentY;
                lastX = currentX;
                return super.dispatchTouchEvent(ev);
            default:
                lastY = currentY;
                lastX = currentX;
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 结算滑动
     */
    private void settleFollowView(int yDiff) {
        ViewConfiguration config = ViewConfiguration.get(getContext());
        int slop = config.getScaledTouchSlop();
        // A drag shorter than the touch slop leaves the margin where the moves put it, with no
        // snap.
        if (Math.abs(yDiff) < slop) return;
        int fh = getFollowHeight();
        //处理最后一帧操作
        int toHeight = 0;
        if (yDiff < 0) {
            //下-->上
            toHeight = -fh;
        } else {
            //上-->下
            toHeight = 0;
        }
        LayoutParams lp = (LayoutParams) followView.getLayoutParams();
        lp.topMargin = toHeight;
        followView.setLayoutParams(lp);
    }

    /**
     * Hides the follow view at once, without animation, by setting its margin to minus the follow
     * height.
     */
    public void slideUP() {
        int fh = getFollowHeight();
        LayoutParams lp = (LayoutParams) followView.getLayoutParams();
        lp.topMargin = -fh;
        followView.setLayoutParams(lp);
    }
}
