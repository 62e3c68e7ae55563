package com.ctrip.minotro.aphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * This is a layout show the keyboard events
 * 
 * 键盘监听的布局
 */
public class KeyboardLayout extends LinearLayout {

    // 键盘监听
    private OnKeyboardListener keyboardListener;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context) {
        super(context);
    }

    /**
     * This runs before super.onMeasure, so getMeasuredHeight still holds the previous pass's
     * height. A drop in offered height, e.g. 1800 to 1000, reports shown; otherwise hidden. It
     * fires on every pass, so callbacks may repeat.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (keyboardListener != null) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int measuredHeight = getMeasuredHeight();

            if (measuredHeight > height) {
                keyboardListener.onShown();
            } else {
                keyboardListener.onHidden();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * This method is set a OnKeyboardListener to the view
     */
    public final void setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
    }

    /**
     * Listen to the keyboard show or hidden.
     */
    public interface OnKeyboardListener {

        public void onShown();

        public void onHidden();
    }
}
