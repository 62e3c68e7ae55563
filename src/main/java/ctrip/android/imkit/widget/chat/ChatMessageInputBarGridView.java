/*
 * Lays out children in a grid of fixed-size cells, filling each row left to right and then
 * wrapping, with each child centered in its cell. Cell width and height are set from outside, and
 * each setter requests a new layout. The cell width must be positive before layout runs, because
 * the column count is the view width divided by it.
 */
package ctrip.android.imkit.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ChatMessageInputBarGridView extends ViewGroup {
    private int mCellWidth;
    private int mCellHeight;

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatMessageInputBarGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCellWidth(int width) {
        mCellWidth = width;
        requestLayout();
    }

    public void setCellHeight(int height) {
        mCellHeight = height;
        requestLayout();
    }

    /**
     * The id is set before adding, so the child can later be found by it.
     */
    public void addView(int id, View view) {
        view.setId(id);
        addView(view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;
        // Example: a view 300 px wide with 75 px cells gives 4 columns, and a 50 px wide child
        // then starts (75 - 50) / 2 = 12 px into its cell.
        int columns = (r - l) / cellWidth;
        if (columns < 0) columns = 1;

        int x = 0;
        int y = 0;

        int count = getChildCount();
        int column = 0;
        for (int i = 0;i < count;i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int childLeftPos = x + (cellWidth - childWidth) / 2;
            int childTopPos = y + (cellHeight - childHeight) / 2;
            child.layout(childLeftPos, childTopPos, childLeftPos + childWidth, childTopPos + childHeight);

            // After the last column, the next child starts a new row one cell height lower, back
            // at the left edge.
            if (column >= (columns - 1)) {
                //at the end of the row, so reset to the next row
                y += cellHeight;
                x = 0;
                column = 0;
            } else {
                x += cellWidth;
                column++;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST limits each child to one cell, and onLayout centers smaller children inside it.
        final int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        final int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);

        int maxHeight = 0;
        int maxWidth = 0;

        int childCount = getChildCount();
        for (int i = 0;i < childCount;i++) {
            View child = getChildAt(i);

            child.measure(cellWidthSpec, cellHeightSpec);
        }

        // height assumes four cells per row
        maxHeight = mCellHeight * (childCount / 4 + (childCount % 4 == 0 ? 0 : 1));
        // Example: 5 children with 100 px cells give 5 / 4 = 1 full row plus 1 partial row, so 200
        // px. The width asks for all children in one row, e.g. 5 × 75 = 375 px, and resolveSize
        // then fits both values to the parent's specs.
        maxWidth = mCellWidth * childCount;

        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }
}
