package com.android.common.widget;

/**
 * Arguments follow View.onSizeChanged: new size first, then old size.
 */
public interface IOnResizeListener {

    /**
     * Called when the size of the view is changed
     */
    void OnResize(int w, int h, int oldw, int oldh);
}
