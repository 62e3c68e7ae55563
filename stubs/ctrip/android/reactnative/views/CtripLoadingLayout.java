// Stand-in for the CRN container's loading view (ctrip.android.reactnative.views.CtripLoadingLayout): a
// layout showing the loading text, holding the failed and retry texts it was given.
package ctrip.android.reactnative.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CtripLoadingLayout extends FrameLayout {
    private final TextView textView;
    private String loadingText = "";
    private String loadingFailedText = "";
    private String refreshBtnText = "";

    public CtripLoadingLayout(Context context) {
        this(context, null);
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingText(String text) {
        loadingText = text;
        textView.setText(text);
    }

    public void setLoadingFailedText(String text) { loadingFailedText = text; }
    public void setRefreashBtnText(String text) { refreshBtnText = text; }
    public String getLoadingText() { return loadingText; }
    public String getLoadingFailedText() { return loadingFailedText; }
    public String getRefreashBtnText() { return refreshBtnText; }
}
