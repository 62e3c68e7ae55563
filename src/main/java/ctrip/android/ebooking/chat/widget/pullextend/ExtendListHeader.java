package ctrip.android.ebooking.chat.widget.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header of a PullExtendLayout: the part shown when the list is pulled down (e.g. a row of extra
 * entries).
 */
public class ExtendListHeader extends FrameLayout {

    public ExtendListHeader(Context context) {
        super(context);
    }

    public ExtendListHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
