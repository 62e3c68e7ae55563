// Stand-in for the maker's title bar (ctrip.android.ui.view.CtripTitleView): a logo (back) button and a title; clicks go to the
// listener.
package ctrip.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CtripTitleView extends LinearLayout {
    public interface OnTitleClickListener {
        void onLogoClick(View leftView);

        void onTitleClick(View titleView);
    }

    /** Listener with empty defaults; override what is needed. */
    public static class SimpleTitleClickListener implements OnTitleClickListener {
        @Override
        public void onLogoClick(View leftView) {
        }

        @Override
        public void onTitleClick(View titleView) {
        }
    }

    private final TextView logoView;
    private final TextView titleView;
    private OnTitleClickListener listener;

    public CtripTitleView(Context context) {
        this(context, null);
    }

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        logoView = new TextView(context);
        logoView.setText("<");
        titleView = new TextView(context);
        addView(logoView);
        addView(titleView);
        logoView.setOnClickListener(v -> { if (listener != null) listener.onLogoClick(v); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
    }

    public void setOnTitleClickListener(OnTitleClickListener l) {
        listener = l;
    }

    public void setTitleText(CharSequence text) {
        titleView.setText(text);
    }

    public CharSequence getTitleText() {
        return titleView.getText();
    }
}
