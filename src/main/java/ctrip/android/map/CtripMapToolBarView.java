/*
 * Builds a row of two equal-width text buttons, which the map view switches on and off through the
 * IToolbarBtnController methods. The enabled state and the opacity always change together, so a
 * disabled button also looks faded. destoryView empties the bar, so it should be the last call
 * made on it.
 */
package ctrip.android.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The toolbar over the map with its "change" and "review" buttons, which the map view enables and
 * disables.
 */
public class CtripMapToolBarView extends LinearLayout implements IToolbarBtnController {
    public String mBizType;

    private final TextView changeBtn;
    private final TextView reviewBtn;

    public CtripMapToolBarView(Context context) {
        this(context, null);
    }

    public CtripMapToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        changeBtn = button(context, "切换");
        reviewBtn = button(context, "查看");
        // A width of 0 with weight 1 on both buttons splits the row's width evenly between them,
        // whatever their text lengths.
        addView(changeBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(reviewBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private static TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void enableChangeBtn() {
        changeBtn.setEnabled(true);
        changeBtn.setAlpha(1f);
    }

    @Override
    public void disableChangeBtn() {
        changeBtn.setEnabled(false);
        // An alpha of 0.4 is the only visual sign of the disabled state; the enable methods put it
        // back to 1.
        changeBtn.setAlpha(0.4f);
    }

    @Override
    public void enableReviewBtn() {
        reviewBtn.setEnabled(true);
        reviewBtn.setAlpha(1f);
    }

    @Override
    public void disableReviewBtn() {
        reviewBtn.setEnabled(false);
        reviewBtn.setAlpha(0.4f);
    }

    /**
     * Releases the buttons' listeners when the map goes away.
     */
    public void destoryView() {
        changeBtn.setOnClickListener(null);
        reviewBtn.setOnClickListener(null);
        // After this the bar has no children, but the button fields still point at the detached
        // views, so later enable or disable calls change nothing on screen.
        removeAllViews();
    }
}
