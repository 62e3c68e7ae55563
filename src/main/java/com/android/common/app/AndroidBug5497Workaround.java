/*
 * Keeps a view's height equal to the bottom of the window's visible frame minus a fixed top
 * offset, so the view shrinks when the soft keyboard covers part of the window. The static entry
 * point builds an instance that registers a global layout listener on the view. Each layout pass
 * recomputes the usable height. Only when that height differs from the last recorded one does it
 * write the height into the view's LinearLayout params and request a new layout.
 */
package com.android.common.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * 解决软键盘弹出时遮挡底层输入框的问题。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(View rootView, int topSpace) {
        new AndroidBug5497Workaround(rootView, topSpace);
    }

    private View mChildOfContent;//当前被监听的View
    private int usableHeightPrevious;//记录高度
    //要根据父布局类型选择对应的LayoutParams才可以获取到
    private LinearLayout.LayoutParams frameLayoutParams;
    private int mTopSpace;//为软键盘弹出后的topSpace留出空间，单位为px

    private AndroidBug5497Workaround(View contentView, int topSpace) {
        // A null view leaves the instance inert: no listener is registered and nothing is ever
        // resized.
        if (contentView == null) {
            return;
        }
        mTopSpace = topSpace;
        mChildOfContent = contentView;
        /*
            每当布局发生变化时都会回调onGlobalLayout，
            在这里根据可视区域重新调整mChildOfContent的高度
        */
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The cast requires the view's parent to be a LinearLayout. With any other parent, the
        // params class differs and this line throws ClassCastException.
        frameLayoutParams = (LinearLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        // Example: a visible bottom of 1920 with topSpace 100 gives 1820. If the keyboard raises
        // the bottom to 1100, the result becomes 1000. Because the previous height starts at 0,
        // the first pass sets the height unless the result is exactly 0.
        int usableHeightNow = computeUsableHeight() - mTopSpace;
        /*
           比较当前可用高度与上次记录的高度，
           只有发生变化时才重新设置高度
        */
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;//重新设置高度
            //请求重新对View树进行布局
            mChildOfContent.requestLayout();//重新布局
            usableHeightPrevious = usableHeightNow;//把本次的高度赋值给比较后的高度
        }
    }

    /**
     * 计算当前窗口可视区域的底部坐标，软键盘弹出时会随之变小。
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        /*
           获得应用界面的可视区域坐标，
           软键盘可见时可视区域不包含键盘所占部分
        */
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This returns the bottom coordinate rather than r.height(), so space above the frame's
        // top is still counted, and mTopSpace is the only deduction.
        return (r.bottom);
    }
}
