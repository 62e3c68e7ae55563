package ctrip.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The bar at the top of the map: a back button at the left and the navigation bar (title) beside
 * it. The map view places its compass and controls below whichever is visible.
 */
public class CtripMapNavBarView extends FrameLayout {
    public String mBizType;

    private final TextView backView;
    private final TextView navBar;

    public CtripMapNavBarView(Context context) {
        this(context, null);
    }

    public CtripMapNavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new TextView(context);
        backView.setText("<");
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        navBar = new TextView(context);
        navBar.setGravity(Gravity.CENTER);
        addView(navBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getBackView() {
        return backView;
    }

    public TextView getNavBar() {
        return navBar;
    }

    public boolean isBackViewVisible() {
        return getVisibility() == VISIBLE && backView.getVisibility() == VISIBLE;
    }

    public boolean isNavBarVisible() {
        return getVisibility() == VISIBLE && navBar.getVisibility() == VISIBLE;
    }
}
