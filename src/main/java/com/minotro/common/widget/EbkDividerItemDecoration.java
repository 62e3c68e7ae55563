/*
 * Reserves space under each qualifying item in getItemOffsets and paints the divider into that
 * space in onDraw. Both use the same hasDivider test and height, so the gap and the drawn line
 * stay aligned. With a null drawable, no space is reserved and nothing is drawn.
 */
package com.minotro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 纵向列表的分隔线：画在每项下方，默认用主题的 android:listDivider；最后一项下方默认不画
 */
public class EbkDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean showLastDivider;

    public EbkDividerItemDecoration(Context context) {
        this(context, themeDivider(context), false);
    }

    public EbkDividerItemDecoration(Context context, @DrawableRes int drawableRes) {
        this(context, ContextCompat.getDrawable(context, drawableRes), false);
    }

    /**
     * @param showLastDivider 最后一项下方是否也画分隔线
     */
    public EbkDividerItemDecoration(Context context, Drawable divider, boolean showLastDivider) {
        this.divider = divider;
        this.showLastDivider = showLastDivider;
    }

    private static Drawable themeDivider(Context context) {
        // Reads the theme's listDivider, which may be null when the theme defines none.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        try {
            return a.getDrawable(0);
        } finally {
            // Recycled in finally, so the TypedArray is returned even if getDrawable throws.
            a.recycle();
        }
    }

    private int dividerHeight() {
        if (divider == null) return 0;
        int height = divider.getIntrinsicHeight();
        // Drawables with no intrinsic height, such as a plain ColorDrawable that reports -1, still
        // get a 1-pixel line.
        return height > 0 ? height : 1;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        // Views being removed, or not yet bound to an adapter position, get no divider.
        if (position == RecyclerView.NO_POSITION) return false;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // For example, with 5 items, positions 0 to 3 qualify, and position 4, the last, qualifies
        // only when showLastDivider is true.
        return showLastDivider || position < count - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom offset is set; top, left and right stay zero.
        outRect.set(0, 0, 0, divider != null && hasDivider(parent, view) ? dividerHeight() : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int height = dividerHeight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and any running translation, so the line follows the item
            // while it animates; the line spans the parent's width minus its horizontal padding.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
