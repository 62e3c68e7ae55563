/*
 * Reserves size pixels below every row and paints a filled rectangle in that gap, spanning the
 * list's width inside its padding. Size and color can be changed after construction.
 */
package ctrip.android.imkit.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of a given size (px) and color under each row of a vertical list.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Defaults to 1px. A new value is only used the next time offsets are computed and rows are
     * drawn.
     */
    private int size = 1;

    public RecyclerViewDecoration() {
        paint.setColor(0xFFDDDDDD);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adds space only at the bottom, so the first row has no line above it.
        outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle starts at the child's bottom edge and fills the gap that
            // getItemOffsets reserved. For example, a row ending at y=120 with size 2 gets a line
            // from 120 to 122.
            int top = child.getBottom();
            canvas.drawRect(left, top, right, top + size, paint);
        }
    }
}
