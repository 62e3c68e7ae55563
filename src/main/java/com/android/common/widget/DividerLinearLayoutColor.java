/*
 * Paints a solid-colour divider between neighbouring items of a RecyclerView laid out in one line.
 * getItemOffsets reserves dividerSize pixels after each item, to its right for horizontal lists
 * and below it otherwise. onDraw fills that gap with the ColorDrawable, placed from each child's
 * edge plus its margin. Both methods branch on the same orientation value, so it has to match the
 * layout manager's orientation for the strip to land in the reserved gap.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 适用于LinearLayoutManager
 */
public class DividerLinearLayoutColor extends RecyclerView.ItemDecoration {
    /**
     * A single drawable is reused for every divider; its bounds are reset before each draw.
     */
    private final Drawable dividerDrawable;
    private final int dividerSize;
    private final int orientation;

    /**
     * Colour and size are resolved once. dividerSize is in pixels, so a 1dp resource on a
     * 3x-density screen gives 3. Any orientation other than LinearLayoutManager.HORIZONTAL is
     * treated as vertical.
     */
    public DividerLinearLayoutColor(@NonNull Context context, @ColorRes int colorRes, @DimenRes int dimenRes, int orientation) {
        dividerDrawable = new ColorDrawable(context.getResources().getColor(colorRes));
        dividerSize = context.getResources().getDimensionPixelSize(dimenRes);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            final int childCount = parent.getChildCount();
            // Stops one short of the child count, so no strip follows the last attached child;
            // with 0 or 1 children nothing is drawn.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts past the child's right margin, inside the offset added by
                // getItemOffsets, and spans the parent's height within its padding.
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        } else {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }


}
