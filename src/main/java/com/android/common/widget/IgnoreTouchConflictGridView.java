/*
 * While a parent ScrollView is registered, each touch on the grid asks that parent not to
 * intercept until the finger lifts, so the grid scrolls its own rows. Until setParentScrollView is
 * called no touch listener is installed and the grid behaves as a plain GridView.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ScrollView;

/**
 * 使用场景: 当且仅当GridView在ScrollView里面时
 * 解决ScrollView中的滚动冲突，扩展GridView
 * <p>
 * public void setParentScrollView(ScrollView scrollView)
 * 设置该方法，需要传入它的Father布局ScrollView
 */
public class IgnoreTouchConflictGridView extends GridView implements View.OnTouchListener {
    private ScrollView parentScrollView;

    public IgnoreTouchConflictGridView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    public IgnoreTouchConflictGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreTouchConflictGridView(Context context) {
        super(context);
    }

    public void setParentScrollView(ScrollView scrollView) {
        this.parentScrollView = scrollView;
        // Registers itself as the touch listener; onTouch does nothing until this is called.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (parentScrollView == null) {
            return false;
        }
        // Every action other than ACTION_UP re-asserts the request, so the parent stays blocked
        // for the whole gesture.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                parentScrollView.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                parentScrollView.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Returning false lets GridView's own touch handling still process the event.
        return false;
    }
}
