/*
 * Calls a shown or hidden listener on each measure pass by comparing the height measured last time
 * with the height now offered. If neither listener is set it measures normally. With a listener,
 * the comparison must run before super.onMeasure, since that call replaces the stored measured
 * height. The layout then measures as usual.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;

/**
 * 可以自定义软键盘键盘隐藏和显示的布局
 */
public class KeyboardLinearLayoutCompat extends LinearLayoutCompat {

    private OnKeyboardShowingListener showingListener;
    private OnKeyboardHiddenListener hiddenListener;

    public KeyboardLinearLayoutCompat(Context context)
    {
        super(context);
    }

    public KeyboardLinearLayoutCompat(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    public KeyboardLinearLayoutCompat(Context context, AttributeSet attributeSet, int defStyle)
    {
        super(context, attributeSet, defStyle);
    }


    @Override
    protected void onMeasure(int oldSpec, int newSpec)
    {
        if((showingListener == null) && (hiddenListener == null))
        {
            super.onMeasure(oldSpec, newSpec);
        } else
        {
            // The second spec carries the height now offered to this layout.
            int oldHeight = View.MeasureSpec.getSize(newSpec);
            // Still holds the previous pass's result, because super.onMeasure has not run yet.
            int realHeight = getMeasuredHeight();

            Logger.d("oldSpec=%d newSpec=%d", realHeight, oldHeight);

            // Example: 1800 before, 1100 offered, so the layout shrank and onShown fires. Equal or
            // larger heights, including the first pass where the previous height is 0, call
            // onHidden.
            if(realHeight > oldHeight)
            {
                if(showingListener != null)
                    showingListener.onShown();
            } else
            if(hiddenListener != null)
                hiddenListener.onHidden();
            super.onMeasure(oldSpec, newSpec);
        }
    }

    public void setOnKeyboardHiddenListener(OnKeyboardHiddenListener listener)
    {
        hiddenListener = listener;
    }

    public void setOnKeyboardShowingListener(OnKeyboardShowingListener listener)
    {
        showingListener = listener;
    }

    /**
     * 键盘关闭监听
     */
    public interface OnKeyboardHiddenListener
    {

        void onHidden();
    }

    /**
     * 键盘显示监听
     */
    public interface OnKeyboardShowingListener
    {

        void onShown();
    }

}
