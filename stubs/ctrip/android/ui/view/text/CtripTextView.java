// Stand-in for the maker's text view (ctrip.android.ui.view.text.CtripTextView).
package ctrip.android.ui.view.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CtripTextView extends TextView {
    public CtripTextView(Context context) {
        super(context);
    }

    public CtripTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CtripTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
