package ctrip.android.ebooking.chat.widget.pullextend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical layout holding an ExtendListHeader above the list that is pulled to reveal it.
 */
public class PullExtendLayout extends LinearLayout {

    public PullExtendLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
