/*
 * Grid layout manager whose vertical scrolling can be switched off with setScrollEnabled; the flag
 * is read only in canScrollVertically, so horizontal scrolling is unaffected.
 */
package com.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class EbkGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public EbkGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public EbkGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public EbkGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Scrolling is allowed only when the flag is set and the superclass allows it, which also
     * requires vertical orientation.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
