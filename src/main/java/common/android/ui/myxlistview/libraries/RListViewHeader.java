/*
 * Pull-to-refresh header built entirely in code. An outer vertical LinearLayout holds a
 * bottom-aligned container whose height starts at 0, so nothing shows until setVisiableHeight
 * grows it. The first pixels revealed are the bottom of the content row: state text and an
 * optional subtitle stacked and centred, with a small spinner to their left. setState switches
 * text and spinner between the three states, and setVisiableHeight clamps negative heights to 0,
 * so a list can feed pull distances straight in.
 */
package common.android.ui.myxlistview.libraries;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.android.ui.myxlistview.R;

/**
 * 下拉刷新的头部：露出的高度由 setVisiableHeight 控制；内容区（R.id.header_content）居底，
 * 含状态文字、刷新转圈和副标题（R.id.subHeaderText，默认隐藏）。
 * 状态：0 下拉刷新，1 松开刷新，2 正在刷新。
 */
public class RListViewHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private final LinearLayout container;
    private final TextView stateText;
    private final ProgressBar progressBar;
    private final TextView subHeaderText;
    private boolean singleStyle;
    /**
     * Starts at -1, matching no state, so the constructor's setState(STATE_NORMAL) is not skipped
     * by the unchanged-state check.
     */
    private int state = -1;

    public RListViewHeader(Context context) {
        this(context, null);
    }

    public RListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new LinearLayout(context);
        // Bottom gravity pins the content to the lower edge of the growing container, so a partial
        // pull reveals the content's lower part first.
        container.setGravity(Gravity.BOTTOM);
        // Height 0 hides the header at start; setVisiableHeight later changes exactly these
        // LayoutParams.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.header_content);
        // Example: at density 2.0, dp(10) is 20 px of top and bottom padding.
        int padding = dp(10);
        content.setPadding(0, padding, 0, padding);
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        // RelativeLayout rules refer to sibling ids, so the text column needs an id before the
        // spinner can be placed LEFT_OF it.
        texts.setId(View.generateViewId());
        RelativeLayout.LayoutParams textsLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textsLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(texts, textsLp);

        stateText = new TextView(context);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        stateText.setTextColor(0xFF999999);
        texts.addView(stateText);

        subHeaderText = new TextView(context);
        subHeaderText.setId(R.id.subHeaderText);
        subHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subHeaderText.setTextColor(0xFFBBBBBB);
        // Starts GONE so it takes no height; setSingleStyle(true) forces it back to GONE.
        subHeaderText.setVisibility(GONE);
        texts.addView(subHeaderText);

        progressBar = new ProgressBar(context);
        // INVISIBLE keeps the spinner's space, so the centred text does not shift when the spinner
        // appears during refreshing.
        progressBar.setVisibility(INVISIBLE);
        RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(dp(20), dp(20));
        progressLp.addRule(RelativeLayout.LEFT_OF, texts.getId());
        progressLp.addRule(RelativeLayout.CENTER_VERTICAL);
        progressLp.rightMargin = dp(8);
        content.addView(progressBar, progressLp);

        setState(STATE_NORMAL);
    }

    private int dp(float value) {
        // Adds 0.5 before the int cast to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5, which becomes 28 instead of 27.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 单一风格（没有副标题）
     */
    public boolean isSingleStyle() {
        return singleStyle;
    }

    public void setSingleStyle(boolean singleStyle) {
        this.singleStyle = singleStyle;
        // Turning single style off does not make the subtitle visible again; its visibility stays
        // as it was.
        if (singleStyle) subHeaderText.setVisibility(GONE);
    }

    public void setState(int state) {
        // Skipping repeated states avoids resetting the text and spinner on every move event that
        // reports the same state.
        if (this.state == state) return;
        this.state = state;
        switch (state) {
            case STATE_READY:
                progressBar.setVisibility(INVISIBLE);
                stateText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                progressBar.setVisibility(VISIBLE);
                stateText.setText("正在刷新…");
                break;
            case STATE_NORMAL:
            // Any unknown value is shown like STATE_NORMAL but still stored, so setting
            // STATE_NORMAL afterwards redraws.
            default:
                progressBar.setVisibility(INVISIBLE);
                stateText.setText("下拉刷新");
                break;
        }
    }

    public void setVisiableHeight(int height) {
        // Negative pull distances collapse the header rather than giving an invalid height.
        if (height < 0) height = 0;
        // The cast holds because the constructor added the container to this LinearLayout with
        // LinearLayout.LayoutParams.
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Reads the height last set through LayoutParams, not the measured height, so it is
        // correct even before layout runs.
        return container.getLayoutParams().height;
    }
}
