/*
 * Places a tag view directly after the last line of a TextView's text, or below the text when it
 * won't fit. The special handling applies only with exactly two children where the first is a
 * TextView; otherwise the ViewGroup default measure runs. onMeasure lays the text out with a
 * StaticLayout at the TextView's content width to find the last line's top and right edge. It
 * stores those along with one of three modes, and onLayout reads that state, so it depends on a
 * preceding measure pass.
 */
package com.android.common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HWTextTagLayout extends ViewGroup {

    /**
     * X where the text's last line ends, including the TextView's left padding; the tag's left
     * edge in the inline modes.
     */
    private float lastLineRight;

    /**
     * Top of the text's last line, including the TextView's top padding; the tag's top in the
     * inline modes.
     */
    private int lastLineTop;

    private final static short LAYOUT_SINGLE_LINE = 1, LAYOUT_WRAP_TAIL = 2, LAYOUT_STACKED = 3;

    private short layoutMode;

    public HWTextTagLayout(Context context) {
        super(context);
    }

    public HWTextTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HWTextTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount != 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (getChildAt(0) instanceof TextView) {
            TextView textView = (TextView) getChildAt(0);

            CharSequence text = textView.getText();
            TextPaint paint = textView.getPaint();

            View view = getChildAt(1);
            if (view == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            measureChildren(widthMeasureSpec, heightMeasureSpec);
            // This width is read after measureChildren runs, so the last-line position comes from
            // this pass. The text layout width excludes the TextView's horizontal padding.
            int textViewWidth = Math.max(0, textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
            measureLastLine(text, textViewWidth, paint);
            lastLineRight += textView.getPaddingLeft();
            lastLineTop += textView.getPaddingTop();
            // Example: width 300, text 200, tag 60. 260 fits, so both sit side by side in one row.
            if (textView.getMeasuredWidth() + view.getMeasuredWidth() <= width) {
                setMeasuredDimension(textView.getMeasuredWidth() + view.getMeasuredWidth(), Math.max(textView.getMeasuredHeight(), view.getMeasuredHeight()));
                layoutMode = LAYOUT_SINGLE_LINE;
            } else {
                if (getChildAt(0) instanceof TextView) {
                    // Example: the text fills 300 of 300. A last line ending at 250 plus a 60-wide
                    // tag gives 310, which is stacked below. A last line ending at 200 gives 260,
                    // so the tag trails the text.
                    if (lastLineRight + view.getMeasuredWidth() > width) {
                        setMeasuredDimension(textView.getMeasuredWidth(), textView.getMeasuredHeight() + view.getMeasuredHeight());
                        layoutMode = LAYOUT_STACKED;
                    } else {
                        // The tag's bottom edge; the height grows only if this passes the
                        // TextView's own bottom.
                        int tagTop = lastLineTop + view.getMeasuredHeight();
                        int textViewHeight = Math.max(textView.getMeasuredHeight(), tagTop);
                        setMeasuredDimension(textView.getMeasuredWidth(), textViewHeight);
                        layoutMode = LAYOUT_WRAP_TAIL;
                    }
                }
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layoutMode == LAYOUT_SINGLE_LINE || layoutMode == LAYOUT_WRAP_TAIL) {
            TextView textView = (TextView) getChildAt(0);
            View tagView = getChildAt(1);
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            // In single-line mode this is still the last line's end, so for short one-line text
            // the tag follows the text, not the TextView's full width.
            int tagLeft = (int) lastLineRight;
            int tagTop = lastLineTop;
            // Height from the last line's top to the text's content bottom. Example: lastLineTop
            // 40, text bottom 100, bottom padding 10 gives 50. A 30-high tag is then centred at
            // top 50.
            int row = textView.getBottom() - textView.getPaddingBottom() - lastLineTop;
            if (tagView.getMeasuredHeight() < row) {
                tagTop = lastLineTop + (row - tagView.getMeasuredHeight()) / 2;
                tagView.layout(tagLeft, tagTop, tagLeft + tagView.getMeasuredWidth(), tagTop + tagView.getMeasuredHeight());
            } else {
                tagView.layout(tagLeft, tagTop, tagLeft + tagView.getMeasuredWidth(), tagTop + tagView.getMeasuredHeight());
            }
        } else if (layoutMode == LAYOUT_STACKED) {
            View textView = getChildAt(0);
            View tagView = getChildAt(1);
            textView.layout(0, 0, textView.getMeasuredWidth() , textView.getMeasuredHeight());
            // Stacked mode: the tag starts at the left edge directly under the TextView.
            tagView.layout(0, textView.getMeasuredHeight(), tagView.getMeasuredWidth() , textView.getMeasuredHeight() + tagView.getMeasuredHeight());

        }
    }

    private void measureLastLine(CharSequence text, int width, TextPaint paint) {
        // Spacing multiplier 1, no extra spacing and no font padding. Line positions are relative
        // to the text's own origin, which is why the caller adds the TextView's padding.
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int line = staticLayout.getLineCount();
        lastLineTop = staticLayout.getLineTop(line - 1);
        lastLineRight = staticLayout.getLineRight(line - 1);
    }

    public void setText(CharSequence text) {
        ((TextView) getChildAt(0)).setText(text);
        // The text change alters the last line's position, so a new measure pass is needed.
        requestLayout();
    }

    /**
     * Sets the first and second child's visibility together with one relayout.
     */
    public void setVisibility(int visibility, int visibility1) {
        View view = getChildAt(0);
        View view1 = getChildAt(1);
        view.setVisibility(visibility);
        view1.setVisibility(visibility1);
        requestLayout();
    }

    public void setSecondVisibility(int visibility) {
        View view1 = getChildAt(1);
        // An unchanged visibility skips the relayout request.
        if (view1.getVisibility() == visibility) {
            return;
        }
        view1.setVisibility(visibility);
        requestLayout();
    }
}
