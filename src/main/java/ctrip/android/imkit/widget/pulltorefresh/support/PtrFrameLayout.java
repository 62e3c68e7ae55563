package ctrip.android.imkit.widget.pulltorefresh.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that can be pulled down to refresh its content.
 */
public class PtrFrameLayout extends FrameLayout {
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
