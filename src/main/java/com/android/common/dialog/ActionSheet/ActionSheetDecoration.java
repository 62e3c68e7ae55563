/*
 * Draws a divider line under the rows of a vertical RecyclerView and reserves space for it. The
 * constructor picks the drawable and its height, getItemOffsets leaves dividerHeight pixels below
 * every item, and onDraw paints the drawable into that gap for all but the last visible child.
 */
package com.android.common.dialog.ActionSheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.R;
import com.android.common.utils.UnitConverterUtils;

public class ActionSheetDecoration extends RecyclerView.ItemDecoration {
    final int[] listDividerAttrs = new int[] {android.R.attr.listDivider};
    private int dividerHeight;
    private Drawable divider;

    public ActionSheetDecoration(Context context, @DrawableRes int lineDrawableResourceId) {
        TypedArray array = context.obtainStyledAttributes(listDividerAttrs);
        divider = array.getDrawable(0);
        // An id of -1 or any value ≤ 0 selects R.drawable.divider_line; only a caller-supplied
        // drawable has its intrinsic height read.
        if (lineDrawableResourceId == -1 || lineDrawableResourceId <= 0) {
            divider = ContextCompat.getDrawable(context, R.drawable.divider_line);
        } else {
            divider = ContextCompat.getDrawable(context, lineDrawableResourceId);
            dividerHeight = divider.getIntrinsicHeight();
        }

        // Falls back to 0.5 dp when no height was read, or when the drawable reports none, as
        // drawables without a fixed size do with -1.
        if (dividerHeight <= 0) {
            dividerHeight = UnitConverterUtils.dip2px(context, 0.5f);
        }

        array.recycle();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved below every item, including the last, even though onDraw paints no
        // line there.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts at the child's bottom edge plus its bottom margin and spans the
            // padded width. For example, bottom 200, margin 0 and height 1 give a top of 200 and a
            // bottom of 201.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
